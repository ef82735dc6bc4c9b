/*
 * Builds a chain of dynamic circle bodies, each with a sprite, from a start body toward an end
 * body. The constructor derives the direction angle and segment count, then builds segments in
 * index order. For each one it makes a sprite through createRopeSegment, wraps it in a body, joins
 * it to the previous segment (or to the start body), links sprite to body, and adds the sprite to
 * the scene. createRopeSegment reads attachFrom, ropeAngle and the previous sprite, so these must
 * be set before the loop runs. The end body only sets the angle and length; no joint is made to
 * it.
 */
package com.example.spiderguy;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.util.FloatMath;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class Rope {
	
	public final Sprite[] ropeSegments;
	public final Body[] ropeSegmentsBodies;
	
	public final float ropeSegmentsOverlap;
	public final int numRopeSegments;
	public final float ropeSegmentsLength;
	public FixtureDef ropeSegmentFixtureDef;
	
	private Body attachFrom;
	private float ropeAngle;
	
	private static final float MIN_DENSITY = 5.0f;
	private static final float MAX_DENSITY = 50.0f;
	
	public Rope(Body pAttachFrom, Body pAttachTo, IEntity pScene, ITextureRegion pRopeTextureRegion, final PhysicsWorld pPhysicsWorld, VertexBufferObjectManager pVertexBufferObjectManager) {
		
		float dy = pAttachTo.getPosition().y - pAttachFrom.getPosition().y;
		float dx = pAttachTo.getPosition().x - pAttachFrom.getPosition().x;
		// The angle is stored in degrees and drives both sprite placement and rotation; for
		// example dx = 0 and dy = 4 give 90.
		ropeAngle = MathUtils.radToDeg(MathUtils.atan2(dy, dx));
		
		ropeSegmentsLength = pRopeTextureRegion.getHeight();
		// Body positions are in metres, and the ratio converts them to pixels. The whole gap counts,
		// and the result is truncated. For example, a gap of 4 and a 16 px texture give 8 segments.
		// A gap shorter than one segment gives zero segments, so no joints are made.
		numRopeSegments = (int) (PIXEL_TO_METER_RATIO_DEFAULT * Math.hypot(dx, dy) / ropeSegmentsLength);
		Log.w("rope","parts="+numRopeSegments+" dx="+dx);
		ropeSegmentsOverlap = 2.0f;
		
		ropeSegments = new Sprite[numRopeSegments];
		ropeSegmentsBodies = new Body[numRopeSegments];

    	this.attachFrom = pAttachFrom;
    	// Every segment body shares this one definition: density 5, no elasticity, no friction,
    	// not a sensor.
    	ropeSegmentFixtureDef = PhysicsFactory.createFixtureDef(MIN_DENSITY, 0f, 0f, false);
    	
		for (int i = 0; i < numRopeSegments; i++) {
			RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
			
			this.createRopeSegment(i,pRopeTextureRegion,pVertexBufferObjectManager);
			
			// The circle body is sized from the sprite, so the sprite must exist before this call.
			ropeSegmentsBodies[i] = PhysicsFactory.createCircleBody(pPhysicsWorld, ropeSegments[i], BodyDef.BodyType.DynamicBody, ropeSegmentFixtureDef);
			
			ropeSegmentsBodies[i].setAngularDamping(3);
			ropeSegmentsBodies[i].setLinearDamping(0.75f);
			// Continuous collision detection keeps small, fast segments from passing through other
			// bodies.
			ropeSegmentsBodies[i].setBullet(true);

			if (i == 0) { // first joint case
				revoluteJointDef.initialize(pAttachFrom, ropeSegmentsBodies[i], pAttachFrom.getWorldCenter());
			} else {
				// The anchor is half a segment straight down in world y from the previous centre,
				// whatever ropeAngle is. Pixel length becomes metres: a 16 px segment with a ratio
				// of 32 gives 0.25.
				revoluteJointDef.initialize(ropeSegmentsBodies[i - 1], ropeSegmentsBodies[i], new Vector2(ropeSegmentsBodies[i - 1].getWorldCenter().x, ropeSegmentsBodies[i - 1].getWorldCenter().y - (ropeSegmentsLength/2/PIXEL_TO_METER_RATIO_DEFAULT)));
			}

			// Both flags let the body drive the sprite's position and rotation on every step.
			pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(ropeSegments[i], ropeSegmentsBodies[i], true, true));
			
			// Neighbouring jointed segments are not allowed to collide with each other.
			revoluteJointDef.collideConnected = false;
			pPhysicsWorld.createJoint(revoluteJointDef);
			
		
			pScene.attachChild(ropeSegments[i]);
		}
	}
	
	private void createRopeSegment(int i, ITextureRegion pRopeTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager){
		//origin
		if( i < 1){
			// The first sprite sits at the start body's centre in pixels, shifted a quarter
			// segment in y. Its height is 1.25 times the texture, so neighbouring sprites overlap.
			ropeSegments[i] = new Sprite(	attachFrom.getWorldCenter().x * PIXEL_TO_METER_RATIO_DEFAULT,
											attachFrom.getWorldCenter().y * PIXEL_TO_METER_RATIO_DEFAULT - (ropeSegmentsLength/4),
	                						pRopeTextureRegion.getWidth(),
	                						pRopeTextureRegion.getHeight() * 1.25f ,
	                						pRopeTextureRegion.deepCopy(),
	                						pVertexBufferObjectManager);
		}else{
			// Each sprite steps along ropeAngle by the previous sprite's scaled height; at angle 0
			// with height 20, x grows by 20 and y stays the same.
			float segmentX = ropeSegments[i-1].getX() + FloatMath.cos(MathUtils.degToRad(ropeAngle)) * ropeSegments[i-1].getHeight();
			float segmentY = ropeSegments[i-1].getY() + FloatMath.sin(MathUtils.degToRad(ropeAngle)) * ropeSegments[i-1].getHeight();
			ropeSegments[i] = new Sprite(segmentX,
											segmentY,
            								pRopeTextureRegion.getWidth(),
            								pRopeTextureRegion.getHeight() * 1.25f ,
            								pRopeTextureRegion.deepCopy(),
            								pVertexBufferObjectManager);
		}
		
		// Adding 90 degrees lines the sprite's height axis up with the rope direction.
		ropeSegments[i].setRotation(ropeAngle + 90);
	}
}
