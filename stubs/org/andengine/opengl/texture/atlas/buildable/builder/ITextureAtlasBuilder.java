// Stand-in for AndEngine's ITextureAtlasBuilder: what places a buildable atlas's regions, and the
// exception that tells they do not fit.
package org.andengine.opengl.texture.atlas.buildable.builder;

public interface ITextureAtlasBuilder<T, A> {
    class TextureAtlasBuilderException extends Exception {
    }
}
