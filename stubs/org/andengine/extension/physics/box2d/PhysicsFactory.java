// Stand-in for AndEngine's PhysicsFactory: fixture definitions, box and circle bodies made from an
// entity's centre, size and rotation, and a line body as an edge in a body at the origin.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.Entity;
import org.andengine.util.math.MathUtils;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

public final class PhysicsFactory {
    private PhysicsFactory() {
    }

    public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction) {
        return createFixtureDef(pDensity, pElasticity, pFriction, false);
    }

    public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction, boolean pSensor) {
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        fixtureDef.isSensor = pSensor;
        return fixtureDef;
    }

    public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction, boolean pSensor, short pCategoryBits, short pMaskBits, short pGroupIndex) {
        FixtureDef fixtureDef = createFixtureDef(pDensity, pElasticity, pFriction, pSensor);
        fixtureDef.filter.categoryBits = pCategoryBits;
        fixtureDef.filter.maskBits = pMaskBits;
        fixtureDef.filter.groupIndex = pGroupIndex;
        return fixtureDef;
    }

    public static Body createBoxBody(PhysicsWorld pPhysicsWorld, Entity pEntity, BodyType pBodyType, FixtureDef pFixtureDef) {
        PolygonShape box = new PolygonShape();
        box.setAsBox(pEntity.getWidth() / 2 / PIXEL_TO_METER_RATIO_DEFAULT, pEntity.getHeight() / 2 / PIXEL_TO_METER_RATIO_DEFAULT);
        return createBody(pPhysicsWorld, pEntity, pBodyType, pFixtureDef, box);
    }

    public static Body createCircleBody(PhysicsWorld pPhysicsWorld, Entity pEntity, BodyType pBodyType, FixtureDef pFixtureDef) {
        CircleShape circle = new CircleShape();
        circle.setRadius(pEntity.getWidth() / 2 / PIXEL_TO_METER_RATIO_DEFAULT);
        return createBody(pPhysicsWorld, pEntity, pBodyType, pFixtureDef, circle);
    }

    public static Body createLineBody(PhysicsWorld pPhysicsWorld, float pX1, float pY1, float pX2, float pY2, FixtureDef pFixtureDef) {
        BodyDef lineBodyDef = new BodyDef();
        lineBodyDef.type = BodyType.StaticBody;
        Body line = pPhysicsWorld.createBody(lineBodyDef);
        EdgeShape edge = new EdgeShape();
        edge.set(pX1 / PIXEL_TO_METER_RATIO_DEFAULT, pY1 / PIXEL_TO_METER_RATIO_DEFAULT, pX2 / PIXEL_TO_METER_RATIO_DEFAULT, pY2 / PIXEL_TO_METER_RATIO_DEFAULT);
        pFixtureDef.shape = edge;
        line.createFixture(pFixtureDef);
        edge.dispose();
        return line;
    }

    private static Body createBody(PhysicsWorld pPhysicsWorld, Entity pEntity, BodyType pBodyType, FixtureDef pFixtureDef, Shape pShape) {
        float[] center = pEntity.getSceneCenterCoordinates();
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        bodyDef.position.set(center[0] / PIXEL_TO_METER_RATIO_DEFAULT, center[1] / PIXEL_TO_METER_RATIO_DEFAULT);
        bodyDef.angle = MathUtils.degToRad(pEntity.getRotation());
        Body body = pPhysicsWorld.createBody(bodyDef);
        pFixtureDef.shape = pShape;
        body.createFixture(pFixtureDef);
        pShape.dispose();
        return body;
    }
}
