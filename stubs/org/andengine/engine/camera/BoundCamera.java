// Stand-in for AndEngine's BoundCamera: a camera whose centre is kept inside bounds when they are
// enabled.
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
    private boolean mBoundsEnabled;
    private float mBoundsXMin;
    private float mBoundsXMax;
    private float mBoundsYMin;
    private float mBoundsYMax;

    public BoundCamera(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

    public void setBounds(float pBoundsXMin, float pBoundsYMin, float pBoundsXMax, float pBoundsYMax) {
        mBoundsXMin = pBoundsXMin;
        mBoundsYMin = pBoundsYMin;
        mBoundsXMax = pBoundsXMax;
        mBoundsYMax = pBoundsYMax;
    }

    public void setBoundsEnabled(boolean pBoundsEnabled) {
        mBoundsEnabled = pBoundsEnabled;
    }

    @Override
    public void setCenter(float pCenterX, float pCenterY) {
        super.setCenter(pCenterX, pCenterY);
        if (mBoundsEnabled) {
            // When the bounds are smaller than the view, the view's left or bottom edge lines up
            // with them, where AndEngine centres the view in the bounds.
            float dx = Math.max(mBoundsXMin - mXMin, Math.min(0, mBoundsXMax - mXMax));
            float dy = Math.max(mBoundsYMin - mYMin, Math.min(0, mBoundsYMax - mYMax));
            super.setCenter(getCenterX() + dx, getCenterY() + dy);
        }
    }
}
