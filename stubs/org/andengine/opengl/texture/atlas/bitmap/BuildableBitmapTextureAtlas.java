// Stand-in for AndEngine's BuildableBitmapTextureAtlas: the texture that regions are cut from.
// Packing and uploading the bitmaps are a renderer's work and are not rebuilt.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;

public class BuildableBitmapTextureAtlas implements ITexture {
    public BuildableBitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight) {
    }

    @Override
    public void load() {
    }
}
