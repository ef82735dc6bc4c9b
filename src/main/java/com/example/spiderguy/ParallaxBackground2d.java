package com.example.spiderguy;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;

/**
 * A background of layers that move with the parallax values: each layer is shifted from where it
 * was attached by the values times its factors. A layer that repeats along an axis is kept within
 * one of its own lengths left of (or below) the camera's edge, so that copies of it laid side by
 * side cover the camera along that axis.
 */
public class ParallaxBackground2d extends Background {

    private final ArrayList<ParallaxBackground2dEntity> mParallaxEntities = new ArrayList<ParallaxBackground2dEntity>();
    private float mParallaxValueX;
    private float mParallaxValueY;

    public ParallaxBackground2d(float pRed, float pGreen, float pBlue) {
        super(pRed, pGreen, pBlue);
    }

    public void attachParallaxEntity(ParallaxBackground2dEntity pParallaxEntity) {
        mParallaxEntities.add(pParallaxEntity);
    }

    public void offsetParallaxValue(float pOffsetX, float pOffsetY) {
        mParallaxValueX += pOffsetX;
        mParallaxValueY += pOffsetY;
        for (ParallaxBackground2dEntity parallaxEntity : mParallaxEntities) {
            parallaxEntity.shift(mParallaxValueX, mParallaxValueY);
        }
    }

    public static class ParallaxBackground2dEntity {
        private final float mFactorX;
        private final float mFactorY;
        private final Entity mEntity;
        private final boolean mRepeatX;
        private final boolean mRepeatY;
        private final float mStartX;
        private final float mStartY;

        public ParallaxBackground2dEntity(float pFactorX, float pFactorY, Entity pEntity) {
            this(pFactorX, pFactorY, pEntity, false, false);
        }

        public ParallaxBackground2dEntity(float pFactorX, float pFactorY, Entity pEntity, boolean pRepeatX, boolean pRepeatY) {
            mFactorX = pFactorX;
            mFactorY = pFactorY;
            mEntity = pEntity;
            mRepeatX = pRepeatX;
            mRepeatY = pRepeatY;
            mStartX = pEntity.getX();
            mStartY = pEntity.getY();
        }

        private void shift(float pParallaxValueX, float pParallaxValueY) {
            float x = mStartX + pParallaxValueX * mFactorX;
            float y = mStartY + pParallaxValueY * mFactorY;
            mEntity.setPosition(mRepeatX ? wrap(x, mEntity.getWidth()) : x, mRepeatY ? wrap(y, mEntity.getHeight()) : y);
        }

        private static float wrap(float pValue, float pLength) {
            float wrapped = pValue % pLength;
            return wrapped > 0 ? wrapped - pLength : wrapped;
        }
    }
}
