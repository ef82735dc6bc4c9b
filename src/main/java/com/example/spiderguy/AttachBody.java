package com.example.spiderguy;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The point a rope hangs from: a small mark at the touched point over a static sensor body, which
 * MyScene moves with setTransform for later ropes.
 */
public class AttachBody extends Rectangle {
    private static final float SIZE = 8;

    private final Body mBody;

    public AttachBody(float pX, float pY, VertexBufferObjectManager pVbom, PhysicsWorld pPhysicsWorld) {
        super(pX, pY, SIZE, SIZE, pVbom);
        mBody = PhysicsFactory.createBoxBody(pPhysicsWorld, this, BodyDef.BodyType.StaticBody, PhysicsFactory.createFixtureDef(0, 0, 0, true));
        pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, mBody));
    }

    public Body getBody() {
        return mBody;
    }
}
