// Stand-in for AndEngine's TextureManager: GPU textures are a renderer's work, so it holds nothing.
package org.andengine.opengl.texture;

public class TextureManager {
}
