// Stand-in for AndEngine's BuildableBitmapTextureAtlas: the texture that regions are cut from.
// It loads only once built, as its regions are placed only then. Packing and uploading the
// bitmaps are a renderer's work and are not rebuilt.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;

public class BuildableBitmapTextureAtlas implements ITexture {
    private boolean mBuilt;

    public BuildableBitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight) {
    }

    public BuildableBitmapTextureAtlas build(ITextureAtlasBuilder<?, ?> pTextureAtlasBuilder) throws ITextureAtlasBuilder.TextureAtlasBuilderException {
        mBuilt = true;
        return this;
    }

    @Override
    public void load() {
        if (!mBuilt) {
            throw new IllegalStateException("The atlas was not built, so its regions are not placed");
        }
    }
}
