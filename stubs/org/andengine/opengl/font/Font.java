// Stand-in for AndEngine's Font: a typeface at a size. Rendering its glyphs is a renderer's work
// and is not rebuilt.
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font {
    private final Typeface mTypeface;
    private final float mSize;

    Font(Typeface pTypeface, float pSize) {
        mTypeface = pTypeface;
        mSize = pSize;
    }

    public void load() {
    }
}
