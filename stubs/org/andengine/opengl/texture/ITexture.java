// Stand-in for AndEngine's ITexture. Loading to the GPU is a renderer's work and is not rebuilt.
package org.andengine.opengl.texture;

public interface ITexture {
    void load();
}
