// Stand-in for AndEngine's Background: a colour behind the scene, updated with it. Drawing is not
// rebuilt.
package org.andengine.entity.scene.background;

import org.andengine.util.adt.color.Color;

public class Background {
    private final Color mColor;

    public Background(float pRed, float pGreen, float pBlue) {
        mColor = new Color(pRed, pGreen, pBlue);
    }

    public void onUpdate(float pSecondsElapsed) {
    }
}
