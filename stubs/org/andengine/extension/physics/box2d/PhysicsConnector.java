// Stand-in for AndEngine's PhysicsConnector: after each step it copies its body's position, in
// pixels, and its angle, in degrees, into its entity.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.util.math.MathUtils;

public class PhysicsConnector implements PhysicsConstants {
    private final Entity mEntity;
    private final Body mBody;
    private final boolean mUpdatePosition;
    private final boolean mUpdateRotation;

    public PhysicsConnector(Entity pEntity, Body pBody) {
        this(pEntity, pBody, true, true);
    }

    public PhysicsConnector(Entity pEntity, Body pBody, boolean pUpdatePosition, boolean pUpdateRotation) {
        mEntity = pEntity;
        mBody = pBody;
        mUpdatePosition = pUpdatePosition;
        mUpdateRotation = pUpdateRotation;
    }

    public Body getBody() {
        return mBody;
    }

    public void onUpdate() {
        if (mUpdatePosition) {
            Vector2 position = mBody.getPosition();
            mEntity.setPosition(position.x * PIXEL_TO_METER_RATIO_DEFAULT, position.y * PIXEL_TO_METER_RATIO_DEFAULT);
        }
        if (mUpdateRotation) {
            mEntity.setRotation(MathUtils.radToDeg(mBody.getAngle()));
        }
    }
}
