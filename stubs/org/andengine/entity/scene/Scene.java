// Stand-in for AndEngine's Scene: runs its background, update handlers and children; hands a touch
// to a modal child scene, else to the registered touch areas under it (front to back), else to its
// IOnSceneTouchListener. A child scene with modal update stops the scene's own update.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;

public class Scene extends Entity {
    private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private IOnSceneTouchListener mOnSceneTouchListener;
    private Background mBackground;
    private boolean mBackgroundEnabled = true;
    private Scene mChildScene;
    private boolean mChildSceneModalUpdate;
    private boolean mChildSceneModalTouch;

    public void registerTouchArea(ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public void unregisterTouchArea(ITouchArea pTouchArea) {
        mTouchAreas.remove(pTouchArea);
    }

    public ArrayList<ITouchArea> getTouchAreas() {
        return mTouchAreas;
    }

    public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
        mOnSceneTouchListener = pOnSceneTouchListener;
    }

    public Background getBackground() {
        return mBackground;
    }

    public void setBackground(Background pBackground) {
        mBackground = pBackground;
    }

    public void setBackgroundEnabled(boolean pEnabled) {
        mBackgroundEnabled = pEnabled;
    }

    public Scene getChildScene() {
        return mChildScene;
    }

    /**
     * pModalDraw is ignored because nothing is drawn.
     */
    public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
        mChildScene = pChildScene;
        mChildSceneModalUpdate = pModalUpdate;
        mChildSceneModalTouch = pModalTouch;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (mChildScene == null || !mChildSceneModalUpdate) {
            super.onUpdate(pSecondsElapsed);
        }
        if (mChildScene != null) {
            mChildScene.onUpdate(pSecondsElapsed);
        }
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        if (mBackground != null && mBackgroundEnabled) {
            mBackground.onUpdate(pSecondsElapsed);
        }
        super.onManagedUpdate(pSecondsElapsed);
    }

    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        if (mChildScene != null && (mChildScene.onSceneTouchEvent(pSceneTouchEvent) || mChildSceneModalTouch)) {
            return true;
        }
        float x = pSceneTouchEvent.getX();
        float y = pSceneTouchEvent.getY();
        for (int i = mTouchAreas.size() - 1; i >= 0; i--) {
            ITouchArea area = mTouchAreas.get(i);
            if (area.contains(x, y)) {
                float[] local = area.convertSceneCoordinatesToLocalCoordinates(x, y);
                if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
                    return true;
                }
            }
        }
        return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }
}
