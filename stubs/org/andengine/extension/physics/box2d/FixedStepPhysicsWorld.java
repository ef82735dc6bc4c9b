// Stand-in for AndEngine's FixedStepPhysicsWorld: steps the world in steps of 1/stepsPerSecond
// out of the elapsed time, carrying the rest over to the next update.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
    private final float mTimeStep;
    private float mSecondsElapsedAccumulator;

    public FixedStepPhysicsWorld(int pStepsPerSecond, Vector2 pGravity, boolean pAllowSleep) {
        super(pGravity, pAllowSleep);
        mTimeStep = 1.0f / pStepsPerSecond;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        mSecondsElapsedAccumulator += pSecondsElapsed;
        while (mSecondsElapsedAccumulator >= mTimeStep) {
            mWorld.step(mTimeStep, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
            mSecondsElapsedAccumulator -= mTimeStep;
        }
        updatePhysicsConnectors();
    }
}
