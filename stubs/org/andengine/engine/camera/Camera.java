// Stand-in for AndEngine's Camera: the visible rectangle of the scene, which follows its chase
// entity on each update and carries the HUD.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

public class Camera {
    protected float mXMin;
    protected float mXMax;
    protected float mYMin;
    protected float mYMax;
    private IEntity mChaseEntity;
    private HUD mHUD;

    public Camera(float pX, float pY, float pWidth, float pHeight) {
        mXMin = pX;
        mXMax = pX + pWidth;
        mYMin = pY;
        mYMax = pY + pHeight;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    public float getWidth() {
        return mXMax - mXMin;
    }

    public float getHeight() {
        return mYMax - mYMin;
    }

    public float getCenterX() {
        return (mXMin + mXMax) / 2;
    }

    public float getCenterY() {
        return (mYMin + mYMax) / 2;
    }

    public void setCenter(float pCenterX, float pCenterY) {
        float halfWidth = getWidth() / 2;
        float halfHeight = getHeight() / 2;
        mXMin = pCenterX - halfWidth;
        mXMax = pCenterX + halfWidth;
        mYMin = pCenterY - halfHeight;
        mYMax = pCenterY + halfHeight;
    }

    public void setChaseEntity(IEntity pChaseEntity) {
        mChaseEntity = pChaseEntity;
    }

    public HUD getHUD() {
        return mHUD;
    }

    public void setHUD(HUD pHUD) {
        mHUD = pHUD;
    }

    /**
     * Only the chase entity is followed here, where AndEngine's camera also updates its HUD, so a
     * HUD's update handlers never run in this stub.
     */
    public void onUpdate(float pSecondsElapsed) {
        if (mChaseEntity != null) {
            float[] center = mChaseEntity.getSceneCenterCoordinates();
            setCenter(center[0], center[1]);
        }
    }
}
