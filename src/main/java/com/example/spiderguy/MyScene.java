/*
 * Runs one round of a side-scrolling swing game as an AndEngine scene: the first touch creates the
 * player, a touch on a building fires a rope that hangs the player from a motorised pivot, and the
 * next touch releases it. A fixed-step Box2D world drives the swing. Its contact listener ends the
 * round the first time the player's collision body touches a floor line, which is moved under the
 * camera every frame. Sixteen building sprites form a ring: onManagedUpdate moves those far from
 * the camera to the other end of the row, and shows and registers for touch only those near it.
 * Score is the furthest distance the chased entity has gone past its starting x; losing submits it
 * and opens a popup with scoreboard and retry buttons.
 */
package com.example.spiderguy;

import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.galdaren.SpiderHero.R;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import java.util.Random;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteGroup;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;
import org.andengine.util.math.MathUtils;

public class MyScene extends Scene implements IOnSceneTouchListener {

    // ===========================================================
    // Constants
    // ===========================================================

    private static final int MOTOR_SPEED = 2;
    /**
     * Motor speed is in radians per second and torque is the joint's cap; both apply only to the
     * anchor-to-rope joint.
     */
    private static final int MOTOR_TORQUE = 200;
    private static final float ROPE_WIDTH = 3;
    private static final float FLOOR_Y = 0;
    private static final int DISTANCE_BETWEEN_BUILDINGS = 850;// distance between each building
    /**
     * Also the zero point of the score, which is measured as x minus this value.
     */
    private static final float PLAYER_STARTING_X = 576;
    private static final float PLAYER_STARTING_Y = 1080;
    private static final int PADDING = 10;
    /**
     * Size of the building ring; the same sprites are reused instead of new ones being created as
     * the camera moves.
     */
    private static final int BUILDINGS_TO_REMEMBER = 16;
    private static final int DISTANCE_TO_SHOW = 2560;// Building and textures will be displayed further than visible area
    /**
     * 16 × 850 = 13600 px. A recycled building is shifted by exactly this amount, so the 850 px
     * spacing stays unbroken across the wrap.
     */
    private static final int DISTANCE_TO_REMEMBER = BUILDINGS_TO_REMEMBER * DISTANCE_BETWEEN_BUILDINGS;// Length of the area covered by remembered buildings

    // ===========================================================
    // Fields
    // ===========================================================

    private Resources mRes;
    private BoundCamera mCam;
    private VertexBufferObjectManager mVbom;
    private PhysicsWorld mPhysicsWorld;
    private Random random = new Random();
    /**
     * Ring of buildings: starting at mostLeftIndex and stepping forward with wrap-around, each
     * sprite sits 850 px right of the previous one, ending at mostRightIndex. Both show and
     * generate loops depend on this order.
     */
    private Sprite[] mBuildings = new Sprite[BUILDINGS_TO_REMEMBER];
    private Player player = null;
    /**
     * Set by the first touch down; until then touches create the player instead of acting on the
     * rope.
     */
    private boolean isStarted = false;
    protected boolean popupButtonPressed;

    /**
     * Centre-based window of length DISTANCE_TO_REMEMBER that the ring was last laid out for. It
     * is compared with the camera edges to decide when to recycle.
     */
    private float generatedFromX;
    private float generatedToX;
    /**
     * Ring indices of the buildings with the smallest and largest x.
     */
    private int mostLeftIndex;
    private int mostRightIndex;
    /**
     * Window of width DISTANCE_TO_SHOW whose buildings are visible and touchable; it is recentred
     * on the camera each time showBuildings runs.
     */
    private int showFromX;
    private int showToX;
    /**
     * Ring indices of the first and last visible building.
     */
    private int showFromIndex;
    private int showToIndexOfBuilding;
    private SpriteGroup mBuildingsGroup;

    /**
     * Latches after the first floor contact, so onLose runs at most once per scene.
     */
    private boolean lost = false;
    private Text initialText;
    /**
     * Best score so far; it only grows, so swinging back left never lowers it.
     */
    private int score = 0;
    private Body ropeBody;
    private PhysicsConnector ropeConnector;
    private Rectangle rope;
    /**
     * Created on the first rope and then only moved, so later ropes reuse one anchor body.
     */
    private AttachBody ropeAnchor;
    /**
     * Non-null exactly while a rope is attached.
     */
    private RevoluteJoint anchorJoint;
    /**
     * One definition serves both joints; the second initialize call overwrites the first joint's
     * settings.
     */
    private RevoluteJointDef jointDef;
    private Body floor;
    private Joint playerJoint;

    // ===========================================================
    // Constructors
    // ===========================================================

    public MyScene(Resources pRes, BoundCamera pCamera, VertexBufferObjectManager pVbom) {
        mRes = pRes;
        mCam = pCamera;
        mVbom = pVbom;

        // Attach order sets draw order, so the building group is drawn under the rope rectangle
        // added after it.
        initPhysics();

        createBackground();

        initBuildings();

        // Width 3, height 0; createRope sets its position, length and rotation per swing.
        rope = new Rectangle(0, 0, ROPE_WIDTH, 0, mVbom);// position and height will be changed
        rope.setColor(Color.WHITE);
        rope.setVisible(false);// will be visible later, when player creates it
        attachChild(rope);

        // Camera will not go out of the world
        mCam.setBounds(0, 0, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        mCam.setBoundsEnabled(true);
        mCam.setCenter(640, 360);// Initial camera position

        // Rules text is shown until the first touch hides it.
        initialText = new Text(mCam.getCenterX(), mCam.getCenterY(), mRes.lightFont, mRes.andEngineActivity.getString(R.string.rules), mVbom);
        attachChild(initialText);

        mRes.andEngineActivity.setScoreText(0);
        // Scene-level touches handle starting the round and releasing the rope.
        setOnSceneTouchListener(this);
    }

    /**
     * Lays out the 16 buildings at x 0, 850, … 12750, each with a random tile and height. Only the
     * first few are made visible and touchable, and the ring and window fields are set to match.
     */
    private void initBuildings() {
        //Will use sprite group to optimize work of OpenGL
        mBuildingsGroup = new SpriteGroup(0, 0, mRes.buildingsBitmapTextureAtlas, mBuildings.length, mVbom);
        mBuildingsGroup.setChildrenIgnoreUpdate(true);// will reduce load of processor
        attachChild(mBuildingsGroup);

        for (int i = 0; i < mBuildings.length; i++) {
            // Each building picks a random tile; its touch handler is what fires the rope.
            Sprite buildingSprite = new Sprite(i * DISTANCE_BETWEEN_BUILDINGS, 0, mRes.buildingsTextureRegion.getTextureRegion(random.nextInt(mRes.buildingsTextureRegion.getTileCount())), mVbom) {
                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    // Returns false before the player exists or while a rope is attached, so that
                    // touch is not consumed here.
                    if (pSceneTouchEvent.isActionDown() && player != null && anchorJoint == null) {
                        //Creates rope only with one touch down
                        createRope(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
                        return true;
                    }
                    return false;
                }
            };

            // Height falls in the range [720, 1440).
            buildingSprite.setHeight(random.nextFloat() * 720 + 720);// Random building height in Y value
            buildingSprite.setOffsetCenter(0, 0);// building will be attached to the floor, that is why coordinates increase upwards

            // Only buildings at x ≤ 2560 start visible: x 0, 850, 1700 and 2550, so
            // showToIndexOfBuilding ends as 3.
            if (buildingSprite.getX() <= DISTANCE_TO_SHOW) {// building to will be shown on the scene
                registerTouchArea(buildingSprite);
                showToIndexOfBuilding = i;
            } else {// building shouldn't be shown on the scene, as it's out of close zone
                buildingSprite.setVisible(false);
            }
            mBuildingsGroup.attachChild(buildingSprite);
            mBuildings[i] = buildingSprite;
        }

        //variables for creating items
        generatedFromX = 0;
        generatedToX = DISTANCE_TO_REMEMBER;// Limit of creation

        // Ring starts in index order: leftmost 0, rightmost 15.
        mostLeftIndex = 0;
        mostRightIndex = mBuildings.length - 1;

        //variables for showing items
        showFromX = 0;
        showToX = DISTANCE_TO_SHOW;
        showFromIndex = 0;
        //showToIndexOfBuilding already set in the loop
    }

    /**
     * Moves the visible span to [centre − 1280, centre + 1280) by walking the ring from one end of
     * the current span. It hides buildings that left the window and shows those that entered it,
     * updating both span indices and touch registration.
     */
    private void showBuildings(boolean toRight) {
        //Building will be visible, but only considering how much buildings can be remembered on the scene
        if (toRight) {
            // Hides from the left end while buildings lie left of the window; the body increments
            // the index and the update clause wraps 16 back to 0.
            for (; mBuildings[showFromIndex].getX() < (mCam.getCenterX() - DISTANCE_TO_SHOW / 2); showFromIndex = showFromIndex == mBuildings.length ? 0 : showFromIndex) {
                mBuildings[showFromIndex].setVisible(false);
                unregisterTouchArea(mBuildings[showFromIndex]);
                showFromIndex++;
            }
            int i;
            // Starts just past the last shown building, wrapping to 0, and shows buildings until
            // one lies at or beyond the window's right edge.
            for (i = ++showToIndexOfBuilding == mBuildings.length ? 0 : showToIndexOfBuilding; mBuildings[i].getX() < (mCam.getCenterX() + DISTANCE_TO_SHOW / 2); ) {
                mBuildings[i].setVisible(true);
                registerTouchArea(mBuildings[i]);
                i++;
                if (i == mBuildings.length)
                    i = 0;
            }
            // i is the first building not shown, so the last visible one is the index before it,
            // wrapping 0 back to 15.
            showToIndexOfBuilding = i == 0 ? mBuildings.length - 1 : i - 1;
        } else {
            // Mirror of the right-hand case: hides from the right end, stepping the index
            // backwards with wrap, while buildings lie past the window's right edge.
            for (; mBuildings[showToIndexOfBuilding].getX() > (mCam.getCenterX() + DISTANCE_TO_SHOW / 2); showToIndexOfBuilding = showToIndexOfBuilding == 0 ? mBuildings.length - 1 : showToIndexOfBuilding - 1) {
                mBuildings[showToIndexOfBuilding].setVisible(false);
                unregisterTouchArea(mBuildings[showToIndexOfBuilding]);
            }
            int i;
            // Stopping at mostRightIndex keeps the backward walk from wrapping onto the far right
            // end of the ring.
            for (i = showFromIndex == 0 ? mBuildings.length - 1 : showFromIndex - 1; i != mostRightIndex && mBuildings[i].getX() > (mCam.getCenterX() - DISTANCE_TO_SHOW / 2); ) {
                mBuildings[i].setVisible(true);
                registerTouchArea(mBuildings[i]);
                i = i == 0 ? mBuildings.length - 1 : i - 1;
            }
            // i stopped on the first building left of the window, or past the ring's leftmost
            // building, so the first shown one is the one after it.
            showFromIndex = i == mBuildings.length - 1 ? 0 : i + 1;
        }
        // Cast before subtracting, so the window edges are whole pixels.
        showFromX = (int) mCam.getCenterX() - DISTANCE_TO_SHOW / 2;
        showToX = showFromX + DISTANCE_TO_SHOW;
    }

    /**
     * Recycles buildings by 13600 px to keep the ring around the camera. For example, from the
     * initial layout with generatedFromX 0, a call toward the right moves the buildings at 0, 850,
     * 1700 and 2550 (under 0 + 3400) to 13600 to 16150. mostRightIndex becomes 3 and mostLeftIndex
     * becomes 4.
     */
    private void generateBuildings(boolean toRight) {
        //Buildings will be created, but only considering how much building can be remembered on the scene
        if (toRight) {//Moves the most left buildings to the far right
            int i = mostLeftIndex;
            // Walks forward from the leftmost building and moves each one that lies in the first
            // quarter of the old window.
            for (; mBuildings[i].getX() < (generatedFromX + DISTANCE_TO_REMEMBER / 4); ) {
                mBuildings[i].setX(mBuildings[i].getX() + DISTANCE_TO_REMEMBER);// buildings out of the screen will be generated in far right side
                // Each moved building becomes the new rightmost, so the ring order holds.
                mostRightIndex = i;
                i++;
                if (i == mBuildings.length)
                    i = 0;
            }
            mostLeftIndex = i;// most left will go next to most right building built before
        } else {
            int i = mostRightIndex;
            // Mirror case: walks backward from the rightmost building and moves each one in the
            // last quarter of the old window to the far left.
            for (; mBuildings[i].getX() > (generatedToX - DISTANCE_TO_REMEMBER / 4); ) {
                mBuildings[i].setX(mBuildings[i].getX() - DISTANCE_TO_REMEMBER);// buildings out of the screen will be generated in far left side
                mostLeftIndex = i;
                i = i == 0 ? mBuildings.length - 1 : i - 1;
            }
            mostRightIndex = i;// most right changed and will go next to most left building
        }
        // Recentres the window on the camera after recycling.
        generatedFromX = mCam.getCenterX() - DISTANCE_TO_REMEMBER / 2;
        generatedToX = generatedFromX + DISTANCE_TO_REMEMBER;
    }

    /**
     * Runs each frame before the physics step and children update. It drags the floor, steers the
     * rope motor, updates the score, then recycles and shows buildings.
     */
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // setTransform takes meters. The floor line is one camera width long, so keeping its start
        // at the camera's left edge keeps it under the whole visible area.
        floor.setTransform(mCam.getXMin() / PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT, FLOOR_Y / PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT, 0);// floor will always touch left corner of the screen

        // Following the sign of the joint speed makes the motor push the swing the way it already
        // moves. A speed of exactly 0 falls to the negative branch.
        if (anchorJoint != null) {
            // keep the motor turning in the direction of the swing
            if (anchorJoint.getJointSpeed() > 0) {
                anchorJoint.setMotorSpeed(MOTOR_SPEED);
            } else {
                anchorJoint.setMotorSpeed(-MOTOR_SPEED);
            }
        }

        if (player != null) {
            // Both values are truncated to int before subtracting, so the score is in whole
            // pixels.
            int tempScore = (int) player.getChaseEntity().getX() - (int) PLAYER_STARTING_X;
            if (tempScore > score) {
                score = tempScore;
                mRes.andEngineActivity.setScoreText(score);
            }
            // Moving buildings that are far from the camera to the other side
            if (mCam.getXMax() > generatedToX - DISTANCE_TO_REMEMBER / 4.0) {
                // Triggers once the camera's right edge is within a quarter window, 3400 px, of
                // the window's right end.
                generateBuildings(true);
            }
            // The camera cannot go below x 0, so once the ring reaches x 0 no building goes
            // further left.
            if (mBuildings[mostLeftIndex].getX() > 0 && (mCam.getXMin() < generatedFromX + DISTANCE_TO_REMEMBER / 4.0)) {
                // Triggers once the camera's left edge comes within a quarter window of the
                // window's left end.
                generateBuildings(false);
            }

            // Hiding/showing buildings around the visible area
            if (mCam.getXMax() > showToX - mCam.getWidth() * 0.25) {
                // The margin is a quarter of the camera width, so buildings appear before they
                // scroll into view.
                showBuildings(true);
            }
            if (mCam.getXMin() < showFromX + mCam.getWidth() * 0.25) {
                showBuildings(false);
            }
        }
        // Runs the registered physics world and children, after the floor and motor values above
        // were set.
        super.onManagedUpdate(pSecondsElapsed);
    }

    /**
     * Passes this scene to the player and makes the camera follow the player's chase entity.
     */
    private void createPlayer() {
        player = new Player(PLAYER_STARTING_X, PLAYER_STARTING_Y, mRes, mVbom, mPhysicsWorld, this);
        mCam.setChaseEntity(player.getChaseEntity());
    }

    /**
     * The first touch down starts the round; once started, a touch down releases an attached rope.
     * Other events return false.
     */
    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        if (pSceneTouchEvent.isActionDown()) {
            if (!isStarted) {
                initialText.setVisible(false);
                createPlayer();
                isStarted = true;
                return true;
            }
            if (anchorJoint != null) {
                destroyRope();
                return true;
            }
        }

        return false;
    }

    // ===========================================================
    // Grapple
    // ===========================================================

    private void createRope(float toX, float toY) {
        // Builds a rope from the player's rope point to the touch point, as a sensor body jointed
        // to the anchor and to the player.
        mRes.soundRope.play();
        mRes.soundSwinging.play();
        // The anchor body is created once; setTransform later takes meters, so pixels are divided
        // by the pixel-to-meter ratio.
        if (ropeAnchor == null) {
            //Rope will be attached to this body
            ropeAnchor = new AttachBody(toX, toY, mVbom, mPhysicsWorld);
            attachChild(ropeAnchor);
        } else {
            ropeAnchor.getBody().setTransform(toX / PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT, toY / PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT, 0);
        }

        // Example: rope point (100, 100) and touch (400, 500) give dx 300, dy 400, length 500,
        // centre (250, 300), angle about 53.13° and rotation about 143.13°.
        float dx = toX - player.getRopePointX();
        float dy = toY - player.getRopePointY();
        float angle = MathUtils.radToDeg(MathUtils.atan2(dy, dx));

        rope.setPosition((player.getRopePointX() + toX) / 2, (player.getRopePointY() + toY) / 2);
        // The rectangle's height is its length, so the rotation turns it from vertical onto the
        // dx, dy line.
        rope.setHeight((float) Math.sqrt(dx * dx + dy * dy));
        rope.setRotation(90 + angle);

        // Density 1, no bounce, friction 1, sensor; the rope is a sensor, so it gets no collision
        // response.
        ropeBody = PhysicsFactory.createBoxBody(mPhysicsWorld, rope, BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(1, 0, 1, true));

        // The connector makes the rectangle follow the rope body's position and angle.
        mPhysicsWorld.registerPhysicsConnector(ropeConnector = new PhysicsConnector(rope, ropeBody));

        jointDef = new RevoluteJointDef();

        // Pivot at the anchor's centre, so the rope swings around the touch point.
        jointDef.initialize(ropeAnchor.getBody(), ropeBody, ropeAnchor.getBody().getWorldCenter());

        // The jointed bodies do not collide with each other.
        jointDef.collideConnected = false;

        // enable motor
        jointDef.enableMotor = true;

        // start speed in radians/second
        jointDef.motorSpeed = 0;

        // The motor starts at speed 0; onManagedUpdate gives it a direction once the rope moves.
        jointDef.maxMotorTorque = MOTOR_TORQUE;

        // Set last, so the touch handlers and the motor update see a rope only after its joint
        // exists.
        anchorJoint = (RevoluteJoint) mPhysicsWorld.createJoint(jointDef);

        // second joint
        jointDef.initialize(ropeBody, player.getBodyToAttachRope(), player.getWorldPointToAttachRope());

        // do NOT enable motor
        jointDef.enableMotor = false;

        // Reuses jointDef with collideConnected still false; the anchor here is the player's
        // attach point.
        playerJoint = mPhysicsWorld.createJoint(jointDef);

        rope.setVisible(true);
    }

    /**
     * Undoes createRope: joints first, then connector and rope body. The anchor body is kept for
     * reuse.
     */
    private void destroyRope() {
        mRes.soundSwinging.stop();

        mPhysicsWorld.destroyJoint(anchorJoint);
        mPhysicsWorld.destroyJoint(playerJoint);
        mPhysicsWorld.unregisterPhysicsConnector(ropeConnector);

        // The body is destroyed later on the update thread, after the joints that used it were
        // already removed.
        destroyPhysObj(ropeBody);

        rope.setVisible(false);
        // anchorJoint being null is what means "no rope" to the touch handlers and the motor update.
        anchorJoint = null;
    }

    // ===========================================================
    // Physics
    // ===========================================================

    private void initPhysics() {
        // Sixty steps per second, with gravity pointing toward negative y.
        mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, -SensorManager.GRAVITY_EARTH), false);
        registerUpdateHandler(mPhysicsWorld);

        // Line one camera width long at y 0; density 10, no bounce, friction 0.5. onManagedUpdate
        // moves it every frame.
        floor = PhysicsFactory.createLineBody(mPhysicsWorld, 0, FLOOR_Y, mCam.getWidth(), FLOOR_Y, PhysicsFactory.createFixtureDef(10, 0, 0.5f));

        // Only beginContact acts; the other callbacks are empty.
        ContactListener contactListener = new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Fixture fixtureA;
                Fixture fixtureB;
                if (!lost) {
                    fixtureA = contact.getFixtureA();
                    fixtureB = contact.getFixtureB();

                    // Either fixture may be the player's body, so both orders are checked.
                    if ((fixtureB.getBody().equals(player.getBodyToCollide()) && fixtureA.getBody().equals(floor)) || (fixtureA.getBody().equals(player.getBodyToCollide()) && fixtureB.getBody().equals(floor))) {
                        lost = true;
                        onLose();
                    }
                }
            }

            @Override
            public void endContact(Contact contact) {

            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {

            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {

            }
        };

        mPhysicsWorld.setContactListener(contactListener);
    }

    /**
     * Gives outside code access to the same world that runs this scene's bodies and joints.
     */
    public PhysicsWorld getPhysicsWorld() {
        return mPhysicsWorld;
    }

    // ===========================================================
    // Background
    // ===========================================================

    private void createBackground() {

        // Each frame the layers are offset by how far the camera centre moved since the last
        // frame, on both axes.
        ParallaxBackground2d parallaxBackground = new ParallaxBackground2d(1, 1, 1) {
            // Seeded with the camera centre at creation, so the first update moves nothing unless
            // the camera already moved.
            float cameraPreviousX = mCam.getCenterX();
            float cameraPreviousY = mCam.getCenterY();

            @Override
            public void onUpdate(final float pSecondsElapsed) {

                final float cameraCurrentX = mCam.getCenterX();
                final float cameraCurrentY = mCam.getCenterY();

                // Skips the offset when the camera has not moved.
                if (this.cameraPreviousX != cameraCurrentX || this.cameraPreviousY != cameraCurrentY) {
                    this.offsetParallaxValue(cameraCurrentX - this.cameraPreviousX, cameraCurrentY - this.cameraPreviousY);
                    this.cameraPreviousX = cameraCurrentX;
                    this.cameraPreviousY = cameraCurrentY;
                }

                super.onUpdate(pSecondsElapsed);
            }
        };

        //ParallaxBackground2d will use camera to move
        Sprite backgroundSprite = new Sprite(0, 0, mCam.getWidth(), mCam.getHeight(), mRes.backgroundTextureRegion, mVbom);
        // Background sprite is camera-sized and placed from its bottom-left corner.
        backgroundSprite.setAnchorCenter(0, 0);// left bottom
        parallaxBackground.attachParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(0, 0, backgroundSprite));

        Sprite floorPartSprite = new Sprite(0, 0, mRes.floorTextureRegion, mVbom);
        floorPartSprite.setAnchorCenter(0, 0);// left bottom
        // Floor strip layer, placed from its bottom-left corner like the background.
        parallaxBackground.attachParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(0, -1, floorPartSprite, true, false));

        setBackground(parallaxBackground);
    }

    // ===========================================================
    // Destroy body
    // ===========================================================

    private void destroyPhysObj(final Body body) {
        // Posts the destruction to the engine's update thread instead of destroying the body
        // within this call.
        mRes.andEngineActivity.runOnUpdateThread(new Runnable() {

            @Override
            public void run() {

                mPhysicsWorld.destroyBody(body);
            }
        });
    }

    // ===========================================================
    // Game end
    // ===========================================================

    private void onLose() {
        // Ends the round: stops the swing sound, submits the score on the UI thread, frees the
        // camera and opens the popup.
        mRes.soundSwinging.stop();
        mRes.soundLose.play();
        mRes.andEngineActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ScoreloopManagerSingleton.get().onGamePlayEnded((double) score, null);// Submit score on UI Thread
            }
        });
        // Clearing the chase leaves the camera where it is.
        mCam.setChaseEntity(null);

        showLoseDialog();
    }

    /**
     * Builds the popup as a child scene centred on the camera, with the score text above two
     * buttons stacked from the bottom.
     */
    private void showLoseDialog() {
        Scene loseDialog = new Scene();
        loseDialog.setBackgroundEnabled(false);

        Sprite popupBG = new Sprite(mCam.getCenterX(), mCam.getCenterY(), mRes.popupBackTextureRegion, mVbom);
        loseDialog.attachChild(popupBG);

        // Positions are in the popup's local coordinates: the text sits at 70% of its height.
        Text result = new Text(popupBG.getWidth() / 2, popupBG.getHeight() * 0.7f, mRes.lightFont, mRes.andEngineActivity.getString(R.string.score_text) + score, mVbom);
        result.setColor(mRes.andEngineActivity.getResources().getColor(R.color.dark_blue));
        popupBG.attachChild(result);

        // The button's bottom edge sits PADDING above the popup's bottom.
        Sprite scoresButton = new Sprite(popupBG.getWidth() / 2, PADDING, mRes.scoresButtonTextureRegion, mVbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // The shared flag stops either button from acting again while it stays set.
                if (!popupButtonPressed) {
                    popupButtonPressed = true;
                    mRes.soundTap.play();
                    mRes.andEngineActivity.showScoreboard();
                }
                return true;
            }
        };

        scoresButton.setAnchorCenterY(0);
        popupBG.attachChild(scoresButton);
        loseDialog.registerTouchArea(scoresButton);

        // Sits above the scores button, leaving PADDING between them.
        Sprite retryButton = new Sprite(popupBG.getWidth() / 2, scoresButton.getHeight() + PADDING*2, mRes.retryButtonTextureRegion, mVbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (!popupButtonPressed) {
                    popupButtonPressed = true;
                    mRes.soundTap.play();
                    mRes.andEngineActivity.recreateScene();
                }
                return true;
            }
        };

        retryButton.setAnchorCenterY(0);
        popupBG.attachChild(retryButton);
        loseDialog.registerTouchArea(retryButton);

        // The game scene stays drawn behind the popup, but it stops updating and taking touches
        // while the popup is open.
        setChildScene(loseDialog, false, true, true);
    }

}
