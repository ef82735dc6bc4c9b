// Stand-in for AndEngine's FontManager: font textures are a renderer's work, so it holds nothing.
package org.andengine.opengl.font;

public class FontManager {
}
