// Stand-in for AndEngine's PhysicsWorld: hands on to libgdx's Box2D World, stepping it by the
// elapsed time on each update, then updating the physics connectors. Destroying a body that a
// registered connector still reads is refused, as that connector would read a freed body.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;

import org.andengine.engine.handler.IUpdateHandler;

import java.util.ArrayList;

public class PhysicsWorld implements IUpdateHandler {
    protected static final int VELOCITY_ITERATIONS = 8;
    protected static final int POSITION_ITERATIONS = 8;

    protected final World mWorld;
    private final ArrayList<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();

    public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep) {
        mWorld = new World(pGravity, pAllowSleep);
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        mWorld.step(pSecondsElapsed, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
        updatePhysicsConnectors();
    }

    protected void updatePhysicsConnectors() {
        for (int i = 0; i < mPhysicsConnectors.size(); i++) {
            mPhysicsConnectors.get(i).onUpdate();
        }
    }

    /**
     * Does nothing here, unlike AndEngine, whose reset also resets the registered physics
     * connectors.
     */
    @Override
    public void reset() {
    }

    public void registerPhysicsConnector(PhysicsConnector pPhysicsConnector) {
        mPhysicsConnectors.add(pPhysicsConnector);
    }

    public void unregisterPhysicsConnector(PhysicsConnector pPhysicsConnector) {
        mPhysicsConnectors.remove(pPhysicsConnector);
    }

    public Body createBody(BodyDef pDef) {
        return mWorld.createBody(pDef);
    }

    public void destroyBody(Body pBody) {
        // Throwing while a registered connector still holds the body is stub-only; AndEngine's
        // destroyBody passes any body straight on to the Box2D World.
        for (int i = mPhysicsConnectors.size() - 1; i >= 0; i--) {
            if (mPhysicsConnectors.get(i).getBody() == pBody) {
                throw new IllegalStateException("A registered physics connector still reads this body");
            }
        }
        mWorld.destroyBody(pBody);
    }

    public Joint createJoint(JointDef pJointDef) {
        return mWorld.createJoint(pJointDef);
    }

    public void destroyJoint(Joint pJoint) {
        mWorld.destroyJoint(pJoint);
    }

    public int getBodyCount() {
        return mWorld.getBodyCount();
    }

    public int getJointCount() {
        return mWorld.getJointCount();
    }

    public void setContactListener(ContactListener pListener) {
        mWorld.setContactListener(pListener);
    }
}
