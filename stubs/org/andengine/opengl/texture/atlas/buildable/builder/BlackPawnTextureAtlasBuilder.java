// Stand-in for AndEngine's BlackPawnTextureAtlasBuilder. Packing the regions into the texture is
// a renderer's work and is not rebuilt, so the spacing and padding are not kept.
package org.andengine.opengl.texture.atlas.buildable.builder;

public class BlackPawnTextureAtlasBuilder<T, A> implements ITextureAtlasBuilder<T, A> {
    public BlackPawnTextureAtlasBuilder(int pTextureAtlasBorderSpacing, int pTextureAtlasSourceSpacing, int pTextureAtlasSourcePadding) {
    }
}
