// Stand-in for AndEngine's Font: a typeface at a size. Rendering its glyphs is a renderer's work
// and is not rebuilt, so it keeps nothing.
package org.andengine.opengl.font;

public class Font {
    public void load() {
    }
}
