// Stand-in for AndEngine's Entity (GLES2-AnchorCenter): y grows upwards, the position is where the
// anchor centre sits in the parent, whose bottom-left corner is (0, 0). The rotation, in degrees,
// turns the same way as a Box2D angle, around the anchor. Drawing is not rebuilt.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.util.adt.color.Color;

import java.util.ArrayList;

public class Entity implements IEntity {
    private float mX;
    private float mY;
    private float mWidth;
    private float mHeight;
    private float mAnchorCenterX = 0.5f;
    private float mAnchorCenterY = 0.5f;
    private float mRotation;
    private boolean mVisible = true;
    private boolean mChildrenIgnoreUpdate;
    private Color mColor = Color.WHITE;
    private IEntity mParent;
    private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

    public Entity() {
        this(0, 0);
    }

    public Entity(float pX, float pY) {
        this(pX, pY, 0, 0);
    }

    public Entity(float pX, float pY, float pWidth, float pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setX(float pX) {
        mX = pX;
    }

    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setHeight(float pHeight) {
        mHeight = pHeight;
    }

    public float getRotation() {
        return mRotation;
    }

    public void setRotation(float pRotation) {
        mRotation = pRotation;
    }

    public void setAnchorCenter(float pAnchorCenterX, float pAnchorCenterY) {
        mAnchorCenterX = pAnchorCenterX;
        mAnchorCenterY = pAnchorCenterY;
    }

    public void setAnchorCenterY(float pAnchorCenterY) {
        mAnchorCenterY = pAnchorCenterY;
    }

    public void setOffsetCenter(float pOffsetCenterX, float pOffsetCenterY) {
        setAnchorCenter(pOffsetCenterX, pOffsetCenterY);
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean pVisible) {
        mVisible = pVisible;
    }

    public Color getColor() {
        return mColor;
    }

    public void setColor(Color pColor) {
        mColor = pColor;
    }

    public void setColor(int pARGBPackedInt) {
        mColor = new Color(pARGBPackedInt);
    }

    public void setChildrenIgnoreUpdate(boolean pChildrenIgnoreUpdate) {
        mChildrenIgnoreUpdate = pChildrenIgnoreUpdate;
    }

    @Override
    public void setParent(IEntity pEntity) {
        mParent = pEntity;
    }

    @Override
    public void attachChild(IEntity pEntity) {
        // No parent check: AndEngine throws IllegalStateException for a child that already has a
        // parent, where this stub re-parents it while the old parent still lists it.
        pEntity.setParent(this);
        mChildren.add(pEntity);
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public IEntity getChildByIndex(int pIndex) {
        return mChildren.get(pIndex);
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        onManagedUpdate(pSecondsElapsed);
    }

    protected void onManagedUpdate(float pSecondsElapsed) {
        for (int i = 0; i < mUpdateHandlers.size(); i++) {
            mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
        }
        if (!mChildrenIgnoreUpdate) {
            for (int i = 0; i < mChildren.size(); i++) {
                mChildren.get(i).onUpdate(pSecondsElapsed);
            }
        }
    }

    @Override
    public float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY) {
        double angle = Math.toRadians(mRotation);
        float dx = pX - mAnchorCenterX * mWidth;
        float dy = pY - mAnchorCenterY * mHeight;
        float x = mX + (float) (dx * Math.cos(angle) - dy * Math.sin(angle));
        float y = mY + (float) (dx * Math.sin(angle) + dy * Math.cos(angle));
        return mParent == null ? new float[] {x, y} : mParent.convertLocalCoordinatesToSceneCoordinates(x, y);
    }

    @Override
    public float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY) {
        float[] inParent = mParent == null ? new float[] {pX, pY} : mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
        double angle = Math.toRadians(mRotation);
        float dx = inParent[0] - mX;
        float dy = inParent[1] - mY;
        return new float[] {(float) (dx * Math.cos(angle) + dy * Math.sin(angle)) + mAnchorCenterX * mWidth,
                (float) (-dx * Math.sin(angle) + dy * Math.cos(angle)) + mAnchorCenterY * mHeight};
    }

    @Override
    public float[] getSceneCenterCoordinates() {
        return convertLocalCoordinatesToSceneCoordinates(mWidth / 2, mHeight / 2);
    }
}
