/*
 * Builds a ragdoll player from eight sprite-and-body pairs: torso, head, two upper arms, two
 * thighs and two calves. Each pair is a dynamic Box2D box kept in step with its sprite by a
 * PhysicsConnector. The constructor sizes every part from its texture region scaled by
 * PLAYER_SCALE and places the parts in scene pixels around the given torso centre. It then
 * converts the joint anchors to meters and links the parts with revolute joints. Once built, the
 * getters hand out the torso sprite for the camera, the torso body for collision checks, and the
 * right upper arm plus a local point for attaching a rope.
 */
package com.example.spiderguy;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class Player {
	private static final float PLAYER_SCALE = .3f;

	/**
	 * Each category is a distinct power of two, so adding them below equals a bitwise OR; for
	 * example MASKBITS_CENTER is 1 + 2 = 3.
	 */
	public final static short CATEGORYBIT_WORLD = 1;
	public final static short CATEGORYBIT_CENTER = 2;
	public final static short CATEGORYBIT_LEFT_HAND = 4;
	public final static short CATEGORYBIT_RIGHT_HAND = 8;
	public final static short CATEGORYBIT_LEFT_LEG = 16;
	public final static short CATEGORYBIT_RIGHT_LEG = 32;

	// торс сталкивается с миром и с частями своей категории
	public final static short MASKBITS_CENTER = CATEGORYBIT_WORLD + CATEGORYBIT_CENTER;

	// каждая конечность сталкивается с миром и со своей категорией
	public final static short MASKBITS_LEFT_HAND = CATEGORYBIT_LEFT_HAND + CATEGORYBIT_WORLD;

	/**
	 * A limb's mask holds only its own bit and the world bit, so limbs pass through the torso and
	 * through each other, including the left and right copies built on the same spot.
	 */
	public final static short MASKBITS_LEFT_LEG = CATEGORYBIT_LEFT_LEG
			+ CATEGORYBIT_WORLD;

	public final static short MASKBITS_RIGHT_LEG = CATEGORYBIT_RIGHT_LEG
			+ CATEGORYBIT_WORLD;

	public final static short MASKBITS_RIGHT_HAND = CATEGORYBIT_RIGHT_HAND
			+ CATEGORYBIT_WORLD;

	/**
	 * Torso body, returned for collision checks; set at the end of the constructor.
	 */
	private Body bodyToCollide;
	// тело, к которому крепится веревка, и точка крепления в его локальных координатах
	private Body bodyToAttachRope;
	/**
	 * Meters in the right upper arm's local frame; unlike the joint anchors, it stays in use for
	 * the player's lifetime and is not returned to Vector2Pool.
	 */
	private Vector2 localRopePoint;

	// за этой сущностью следит камера (торс)
	private Entity entityToChase;

	private VertexBufferObjectManager mVbom;
	private PhysicsWorld mPhysicsWorld;

	// параметры держателей,(их физика)
	final FixtureDef headFixtureDef = PhysicsFactory.createFixtureDef(3.0f,
			0.1f, 0.9f, false, CATEGORYBIT_CENTER, MASKBITS_CENTER, (short) 0);

	/**
	 * Arguments are density, elasticity, friction, sensor flag, category bits, mask bits and group
	 * index; group 0 leaves filtering to the category and mask bits. The torso is the densest part
	 * at 5.
	 */
	final FixtureDef torsoFixtureDef = PhysicsFactory.createFixtureDef(5.0f,
			.7f, 0.9f, false, CATEGORYBIT_CENTER, MASKBITS_CENTER, (short) 0);

	final FixtureDef rightArmFixtureDef = PhysicsFactory.createFixtureDef(2.0f,
			.5f, 0.9f, false, CATEGORYBIT_RIGHT_HAND, MASKBITS_RIGHT_HAND,
			(short) 0);

	final FixtureDef leftArmFixtureDef = PhysicsFactory.createFixtureDef(2.0f,
			.5f, 0.9f, false, CATEGORYBIT_LEFT_HAND, MASKBITS_LEFT_HAND,
			(short) 0);

	final FixtureDef rightLegFixtureDef = PhysicsFactory.createFixtureDef(3.0f,
			.5f, 0.9f, false, CATEGORYBIT_RIGHT_LEG, MASKBITS_RIGHT_LEG,
			(short) 0);

	/**
	 * Same as the right leg except for friction 0.7 instead of 0.9.
	 */
	final FixtureDef leftLegFixtureDef = PhysicsFactory.createFixtureDef(3.0f,
			.5f, 0.7f, false, CATEGORYBIT_LEFT_LEG, MASKBITS_LEFT_LEG, (short) 0);

	public Body getBodyToAttachRope() {
		return bodyToAttachRope;
	}

	public Body getBodyToCollide() {
		return bodyToCollide;
	}

	// это узнать точку прикрепления веревки в мире
	public float getRopePointX() {
		// getWorldPoint turns the local point into world meters from the arm's current position
		// and angle; multiplying by the ratio gives scene pixels.
		return (getBodyToAttachRope().getWorldPoint(localRopePoint).x * PIXEL_TO_METER_RATIO_DEFAULT);
	}

	public float getRopePointY() {
		return (getBodyToAttachRope().getWorldPoint(localRopePoint).y * PIXEL_TO_METER_RATIO_DEFAULT);
	}
	
	/**
	 * Returns the same point in meters, without the pixel conversion the two getters above apply.
	 */
	public Vector2 getWorldPointToAttachRope() {
		return bodyToAttachRope.getWorldPoint(localRopePoint);
	}
	
	public Entity getChaseEntity() {
		return entityToChase;
	}

	/**
	 * x and y are the torso centre in scene pixels. The head is placed at larger y and the legs at
	 * smaller y. Every sprite, body and joint is added to scene and physicsWorld here.
	 */
	public Player(float x, float y, Resources res,
			VertexBufferObjectManager vbom, PhysicsWorld physicsWorld,
			Scene scene) {
		this.mVbom = vbom;
		this.mPhysicsWorld = physicsWorld;

		// это размеры тела, ноги, башки, поэтому выставим размеры в соотвествии
		// с родным текстурным регионом
		float bodyWidth = PLAYER_SCALE
				* res.playerBodyTextureRegion.getWidth();
		float bodyHeight = PLAYER_SCALE
				* res.playerBodyTextureRegion.getHeight();

		float headWidth = PLAYER_SCALE
				* res.playerHeadTextureRegion.getWidth();
		float headHeight = PLAYER_SCALE
				* res.playerHeadTextureRegion.getHeight();

		// тут надо посчитать положение элементов, т.е. верх нижний правый и т п
		float headPositionY = y + bodyHeight / 2 + .0f * headHeight;

		// точка шеи в метрах
		Vector2 torsoWithHead = Vector2Pool.obtain(x / PIXEL_TO_METER_RATIO_DEFAULT,
				(y + bodyHeight / 2) / PIXEL_TO_METER_RATIO_DEFAULT);
		// далее руки
		float upperarmWidth = PLAYER_SCALE
				* res.playerArmTextureRegion.getWidth();
		float upperarmHeight = PLAYER_SCALE
				* res.playerArmTextureRegion.getHeight();

		// The shoulder sits 0.2 of the torso height above its centre and 0.1 of its width to the
		// left, and both arms share it. Example: a 100 by 200 pixel torso texture scales to 30 by
		// 60, giving a shoulder 12 pixels up and 3 pixels left.
		float shoulderPositionY = y + .2f * bodyHeight;
		float shoulderPositionX = x - .10f * bodyWidth;
		// The arm's centre is 0.4 of its length above the shoulder, so the shoulder lies 0.1 of
		// the length above the arm's lower end.
		float upperarmPositionY = shoulderPositionY + .4f
				* upperarmHeight;
		float upperarmPositionX = shoulderPositionX;

		// точка места прикрепления рук(у плеча)
		Vector2 axisShoulder = Vector2Pool.obtain(shoulderPositionX
				/ PIXEL_TO_METER_RATIO_DEFAULT, shoulderPositionY
				/ PIXEL_TO_METER_RATIO_DEFAULT);

		// ноги
		// бедро
		float upperLegWidth = PLAYER_SCALE
				* res.playerUpperLegTextureRegion.getWidth();
		float upperLegHeight = PLAYER_SCALE
				* res.playerUpperLegTextureRegion.getHeight();

		// The hip lies on the torso's bottom edge.
		float hipPositionY = y - bodyHeight / 2;
		float hipPositionX = x - .10f * bodyWidth;
		// Lowering the centre by half the thigh length but raising it by half its width puts the
		// thigh's top half a width above the hip, so the hip anchor falls inside the thigh rather
		// than on its edge.
		float thighPositionY = hipPositionY - upperLegHeight	/ 2 + upperLegWidth / 2;
		float thighPositionX = hipPositionX;
		
		// точка тазобедренного сустава в метрах
		Vector2 axisHip = Vector2Pool.obtain(thighPositionX
				/ PIXEL_TO_METER_RATIO_DEFAULT, hipPositionY
				/ PIXEL_TO_METER_RATIO_DEFAULT);
		
		// а это нижняя нога
		float lowerLegWidth = PLAYER_SCALE
				* res.playerLowerLegTextureRegion.getWidth();
		float lowerLegHeight = PLAYER_SCALE
				* res.playerLowerLegTextureRegion.getHeight();

		// положение колена
		float kneePositionY = hipPositionY - .75f
				* upperLegHeight;
		// The knee is 0.75 of the thigh length below the hip, moved toward larger x by 0.05 of the
		// calf width.
		float kneePositionX = thighPositionX + .05f
				* lowerLegWidth;
		
		// центр нижней ноги висит под коленом
		float calfPositionY = kneePositionY - lowerLegHeight/2;
		float calfPositionX = kneePositionX;

		// точка на стыке коленки в мир.еденицах
		Vector2 axisKnee = Vector2Pool.obtain(	kneePositionX / PIXEL_TO_METER_RATIO_DEFAULT,
				kneePositionY / PIXEL_TO_METER_RATIO_DEFAULT);

		// The point is 0.45 of the arm length from the arm body's centre along its local y axis,
		// just inside the 0.5 end. It uses the arm height because the rope is attached to the
		// right upper arm.
		localRopePoint = Vector2Pool.obtain(0,
				-upperarmHeight * 0.45F / PIXEL_TO_METER_RATIO_DEFAULT);

		// левая рука
		Sprite leftUpperarmRect = new Sprite(upperarmPositionX,
				upperarmPositionY, upperarmWidth,
				upperarmHeight, res.playerArmTextureRegion, this.mVbom);

		leftUpperarmRect.setRotation(180);

		// Parts are attached in this order, so under the scene's default child order the left arm
		// and left leg are drawn behind the torso and the right leg and right arm in front.
		scene.attachChild(leftUpperarmRect);

		// createBoxBody sizes and places the body from the sprite. The connector then copies the
		// body's position and rotation back to the sprite on each physics step, so any position
		// set on the sprite afterwards is overwritten.
		Body leftUpperarmBody = PhysicsFactory.createBoxBody(mPhysicsWorld,
				leftUpperarmRect, BodyDef.BodyType.DynamicBody, leftArmFixtureDef);

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				leftUpperarmRect, leftUpperarmBody));

		// LEFT thigh

		Sprite leftThighRect = new Sprite(thighPositionX,
				thighPositionY,
				upperLegWidth, upperLegHeight,
				res.playerUpperLegTextureRegion, this.mVbom);

		scene.attachChild(leftThighRect);

		Body leftThighBody = PhysicsFactory.createBoxBody(mPhysicsWorld,
				leftThighRect, BodyDef.BodyType.DynamicBody, leftLegFixtureDef);

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				leftThighRect, leftThighBody));

		// LEFT calf
		Sprite leftCalfRect = new Sprite(calfPositionX,
				calfPositionY,
				lowerLegWidth, lowerLegHeight,
				res.playerLowerLegTextureRegion, this.mVbom);

		scene.attachChild(leftCalfRect);

		Body leftCalfBody = PhysicsFactory.createBoxBody(mPhysicsWorld,
				leftCalfRect, BodyDef.BodyType.DynamicBody, leftLegFixtureDef);

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				leftCalfRect, leftCalfBody));

		// torso
		Sprite torsoRect = new Sprite(x, y, bodyWidth, bodyHeight,
				res.playerBodyTextureRegion, this.mVbom);

		scene.attachChild(torsoRect);

		Body torsoBody = PhysicsFactory.createBoxBody(mPhysicsWorld,
				torsoRect, BodyDef.BodyType.DynamicBody, torsoFixtureDef);

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(torsoRect,
				torsoBody));

		// head
		Sprite headRect = new Sprite(x, headPositionY, headWidth,
				headHeight, res.playerHeadTextureRegion, this.mVbom);

		scene.attachChild(headRect);

		Body headBody = PhysicsFactory.createBoxBody(mPhysicsWorld, headRect,
				BodyDef.BodyType.DynamicBody, headFixtureDef);

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(headRect,
				headBody));

		// the right thigh
		Sprite rightThighRect = new Sprite(thighPositionX,
				thighPositionY,
				upperLegWidth, upperLegHeight,
				res.playerUpperLegTextureRegion, this.mVbom);

		scene.attachChild(rightThighRect);

		Body rightThighBody = PhysicsFactory.createBoxBody(mPhysicsWorld,
				rightThighRect, BodyDef.BodyType.DynamicBody, rightLegFixtureDef);

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				rightThighRect, rightThighBody));

		// The right calf
		
		Sprite rightCalfRect = new Sprite(calfPositionX,
				calfPositionY, lowerLegWidth, lowerLegHeight,
				res.playerLowerLegTextureRegion, this.mVbom);

		scene.attachChild(rightCalfRect);

		Body rightCalfBody = PhysicsFactory.createBoxBody(mPhysicsWorld,
				rightCalfRect, BodyDef.BodyType.DynamicBody, rightLegFixtureDef);

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				rightCalfRect, rightCalfBody));

		// правая рука

		Sprite rightUpperarmRect = new Sprite(upperarmPositionX,
				upperarmPositionY, upperarmWidth,
				upperarmHeight, res.playerArmTextureRegion, this.mVbom);

		rightUpperarmRect.setRotation(180);

		scene.attachChild(rightUpperarmRect);

		Body rightUpperarmBody = PhysicsFactory.createBoxBody(mPhysicsWorld,
				rightUpperarmRect, BodyDef.BodyType.DynamicBody, rightArmFixtureDef);

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				rightUpperarmRect, rightUpperarmBody));

		/*------------------------------- суставы --------------------------------*/

		// torso head joint
		RevoluteJointDef reveluteJointDefHeadTorso = new RevoluteJointDef();

		// initialize converts the world anchor into each body's local frame and records the
		// current angle difference as the reference, so the limits below are measured from this
		// build pose.
		reveluteJointDefHeadTorso.initialize(headBody, torsoBody,
				torsoWithHead);

		// Head and torso share the centre category, so without this flag they would push against
		// each other at the neck.
		reveluteJointDefHeadTorso.collideConnected = false;

		reveluteJointDefHeadTorso.enableLimit = true;
		reveluteJointDefHeadTorso.upperAngle = MathUtils.degToRad(15);
		reveluteJointDefHeadTorso.lowerAngle = MathUtils.degToRad(-15);

		mPhysicsWorld.createJoint(reveluteJointDefHeadTorso);

		RevoluteJointDef reveluteJointDefArmLeft = new RevoluteJointDef();

		// The arm joints set no limit, so both arms turn freely around the shared shoulder anchor.
		reveluteJointDefArmLeft.initialize(leftUpperarmBody, torsoBody,
				axisShoulder);

		mPhysicsWorld.createJoint(reveluteJointDefArmLeft);

		RevoluteJointDef reveluteJointDefRightAmr = new RevoluteJointDef();

		reveluteJointDefRightAmr.initialize(rightUpperarmBody, torsoBody,
				axisShoulder);

		mPhysicsWorld.createJoint(reveluteJointDefRightAmr);

		// левое бедро
		RevoluteJointDef reveluteJointLeftThighJoint = new RevoluteJointDef();
		reveluteJointLeftThighJoint.initialize(leftThighBody, torsoBody,
				axisHip);
		// Only the lower limit is set; upperAngle keeps Box2D's default of 0, so the thigh turns
		// between -110 and 0 degrees relative to the torso.
		reveluteJointLeftThighJoint.enableLimit = true;
		reveluteJointLeftThighJoint.lowerAngle = MathUtils
				.degToRad(-110);

		mPhysicsWorld.createJoint(reveluteJointLeftThighJoint);

		// коленка
		RevoluteJointDef reveluteJointLeftKnee = new RevoluteJointDef();
		reveluteJointLeftKnee.initialize(leftCalfBody, leftThighBody,
				axisKnee);
		// Thigh and calf share the leg category, so this flag keeps them from colliding at the
		// knee.
		reveluteJointLeftKnee.collideConnected = false;
		reveluteJointLeftKnee.enableLimit = true;
		// lowerAngle stays at the default 0, giving the knee a 0 to 110 degree range that bends
		// one way only.
		reveluteJointLeftKnee.upperAngle = MathUtils.degToRad(110);

		mPhysicsWorld.createJoint(reveluteJointLeftKnee);

		// правое бедро
		RevoluteJointDef reveluteJointRightThighJoint = new RevoluteJointDef();
		reveluteJointRightThighJoint.initialize(rightThighBody, torsoBody,
				axisHip);
		reveluteJointRightThighJoint.enableLimit = true;
		reveluteJointRightThighJoint.lowerAngle = MathUtils
				.degToRad(-110);

		mPhysicsWorld.createJoint(reveluteJointRightThighJoint);

		// правая коленка
		RevoluteJointDef reveluteJointRightKnee = new RevoluteJointDef();
		reveluteJointRightKnee.initialize(rightCalfBody, rightThighBody,
				axisKnee);
		reveluteJointRightKnee.collideConnected = false;
		reveluteJointRightKnee.enableLimit = true;
		reveluteJointRightKnee.upperAngle = MathUtils.degToRad(110);

		// This is the last joint that reads an anchor, so the anchors can go back to the pool only
		// after this point.
		mPhysicsWorld.createJoint(reveluteJointRightKnee);

		// заводит в хранилище
		Vector2Pool.recycle(torsoWithHead);
		Vector2Pool.recycle(axisShoulder);
		Vector2Pool.recycle(axisHip);
		Vector2Pool.recycle(axisKnee);

		// The torso is what getChaseEntity and getBodyToCollide return, while the rope point
		// belongs to the right upper arm, the last part attached.
		entityToChase = torsoRect;
		bodyToAttachRope = rightUpperarmBody;
		bodyToCollide = torsoBody;
	}

}
