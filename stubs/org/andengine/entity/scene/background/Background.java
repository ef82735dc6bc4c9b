// Stand-in for AndEngine's Background: a colour behind the scene, updated with it. Drawing is not
// rebuilt, so it keeps nothing.
package org.andengine.entity.scene.background;

public class Background {
    public Background(float pRed, float pGreen, float pBlue) {
    }

    public void onUpdate(float pSecondsElapsed) {
    }
}
