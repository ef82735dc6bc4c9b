/*
 * Plays the real launcher activity under Robolectric, with a fresh activity and camera for each
 * test. Taps are given in scene coordinates, turned into view pixels through the camera's current
 * bounds, and dispatched to the content view. Game time passes by idling the main looper.
 * MyScene's private state is read by reflection using its field names, so renaming those fields
 * breaks these tests. Expected numbers come from the game's layout: torso start x 576, buildings
 * 850 px apart, and 32 px per physics metre.
 */
package com.example.spiderguy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.JointEdge;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.galdaren.SpiderHero.R;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays the game's jobs from the launcher activity, tapping the screen as a player does. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private AndEngineActivity activity;
    private BoundCamera camera;

    @Before
    public void start() {
        // setup() runs the lifecycle through resume, so the engine, resources and first MyScene
        // exist before each test.
        activity = Robolectric.buildActivity(AndEngineActivity.class).setup().get();
        camera = (BoundCamera) activity.getEngine().getCamera();
    }

    private MyScene scene() {
        // Read every time, since retry swaps in a new MyScene.
        return (MyScene) activity.getEngine().getScene();
    }

    private void run(long millis) {
        // Advances the main looper's clock by millis and runs whatever falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Touches the screen where the scene point (x, y) is shown. */
    private void touch(int action, float x, float y) {
        View screen = activity.findViewById(android.R.id.content);
        // Scene x becomes the fraction of the camera's width from its left edge, scaled to the
        // view's width; with the camera at 0..1280 on a 1280-wide view, x 640 maps to 640.
        float viewX = (x - camera.getXMin()) / camera.getWidth() * screen.getWidth();
        // Scene y grows upward and view y downward, so the distance is measured from the camera's
        // top; y equal to YMax maps to view y 0.
        float viewY = (camera.getYMax() - y) / camera.getHeight() * screen.getHeight();
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, viewX, viewY, 0);
        screen.dispatchTouchEvent(event);
        // Returns the event to Android's pool once dispatched.
        event.recycle();
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void tapScreenCenter() {
        tap(camera.getCenterX(), camera.getCenterY());
    }

    private void tap(Entity entity) {
        float[] center = entity.getSceneCenterCoordinates();
        tap(center[0], center[1]);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Class<?> type, Object owner, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private <T> T sceneField(String name) {
        return field(MyScene.class, scene(), name);
    }

    private String score() {
        // HUD child 0 is the score Text that onCreateScene attaches.
        return ((Text) camera.getHUD().getChildByIndex(0)).getText().toString();
    }

    private Text rulesText() {
        return sceneField("initialText");
    }

    private Sprite[] buildings() {
        return sceneField("mBuildings");
    }

    private Player player() {
        return sceneField("player");
    }

    private Rectangle rope() {
        return sceneField("rope");
    }

    /** Begins the run and shoots a rope at a point high on building 1, up and right of the hero. */
    private void beginAndShootRope() {
        // The first tap starts the run; the next 50 ms let the ragdoll begin to fall.
        tap(100, 100);
        run(50);
        // Raising building 1 (x 850) to 1300 puts the touch point (1000, 1250) on it.
        buildings()[1].setHeight(1300);
        tap(1000, 1250);
    }

    /** Lets the hero fall to the floor; the lose dialog comes up. */
    private Scene fallAndLose() {
        tap(100, 100);
        // Four seconds is enough for an unheld hero to land on the floor; the lose dialog is then
        // the scene's child scene.
        run(4000);
        return scene().getChildScene();
    }

    private Sprite popupButton(Scene dialog, int index) {
        // The dialog's first child holds the result text at 0, the scores button at 1 and the
        // retry button at 2.
        return (Sprite) ((Entity) dialog.getChildByIndex(0)).getChildByIndex(index);
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    @Test
    public void startShowsRulesScoreZeroAndTheFirstBuildings() {
        assertTrue(rulesText().isVisible());
        assertEquals(activity.getString(R.string.rules), rulesText().getText());
        assertEquals("Score: 0", score());
        Sprite[] buildings = buildings();
        // Sixteen buildings stand 850 px apart from x 0; only the first four start shown and
        // touchable.
        assertEquals(16, buildings.length);
        for (int i = 0; i < buildings.length; i++) {
            assertEquals(i * 850f, buildings[i].getX(), 0);
            assertEquals(i <= 3, buildings[i].isVisible());
            assertEquals(i <= 3, scene().getTouchAreas().contains(buildings[i]));
        }
        assertTrue(scene().getBackground() instanceof ParallaxBackground2d);
        assertEquals(50, activity.findViewById(R.id.bannerPlaceholder).getLayoutParams().height);
    }

    @Test
    public void firstTapHidesRulesAndDropsRagdollThatCameraChases() {
        tap(300, 500);
        assertFalse(rulesText().isVisible());
        Entity torso = player().getChaseEntity();
        // The torso always starts at (576, 1080), whatever point the first tap hits.
        assertEquals(576, torso.getX(), 0.01);
        assertEquals(1080, torso.getY(), 0.01);
        // The eight ragdoll bodies plus one more, joined by seven joints.
        assertEquals(1 + 8, scene().getPhysicsWorld().getBodyCount());
        assertEquals(7, scene().getPhysicsWorld().getJointCount());

        for (int i = 0; i < 5; i++) {
            run(100);
            assertTrue(torso.getY() < 1080);
            // During the fall the camera's centre follows the torso's y within 10 px.
            assertEquals(torso.getY(), camera.getCenterY(), 10);
        }
    }

    @Test
    public void tapOnShownBuildingShootsRopeFromArmToTouchedPoint() {
        tap(100, 100);
        run(50);
        buildings()[1].setHeight(1300);
        // The arm point is read before the tap because the rope starts there.
        float armX = player().getRopePointX();
        float armY = player().getRopePointY();
        tap(1000, 1250);

        assertTrue(rope().isVisible());
        // The rope rectangle is centred on the midpoint of arm and touch point, and its height is
        // their distance.
        assertEquals((armX + 1000) / 2, rope().getX(), 0.5);
        assertEquals((armY + 1250) / 2, rope().getY(), 0.5);
        assertEquals(distance(armX, armY, 1000, 1250), rope().getHeight(), 0.5);
        Body ropeBody = sceneField("ropeBody");
        // Half the rope's height below the body's centre, in metres (px / 32), is the end at the
        // touched point.
        Vector2 ropeEnd = ropeBody.getWorldPoint(new Vector2(0, -rope().getHeight() / 2 / 32));
        assertEquals(1000, ropeEnd.x * 32, 0.5);
        assertEquals(1250, ropeEnd.y * 32, 0.5);
        AttachBody anchor = sceneField("ropeAnchor");
        // The anchor body sits at the touch point in metres: 1000 / 32 = 31.25.
        assertEquals(1000 / 32f, anchor.getBody().getPosition().x, 0.01);
        assertEquals(1250 / 32f, anchor.getBody().getPosition().y, 0.01);
        assertEquals(7 + 2, scene().getPhysicsWorld().getJointCount());

        for (int i = 0; i < 20; i++) {
            run(200);
            RevoluteJoint motor = sceneField("anchorJoint");
            // The motor speed is +2 or −2, and its sign follows the joint's current speed, so the
            // motor pushes the way the swing already goes.
            assertEquals(motor.getJointSpeed() > 0 ? 2 : -2, motor.getMotorSpeed(), 0);
        }
    }

    @Test
    public void ropeComesOnlyFromTouchDownAfterTheStartWhileNoRopeIsOut() {
        // This first tap only starts the run, even on a building, so no rope appears.
        tap(buildings()[1]);
        assertFalse(rope().isVisible());
        assertEquals(7, scene().getPhysicsWorld().getJointCount());

        buildings()[1].setHeight(1300);
        // A move event alone does not shoot; only a touch-down does.
        touch(MotionEvent.ACTION_MOVE, 1000, 700);
        assertFalse(rope().isVisible());
        tap(1000, 700);
        assertEquals(7 + 2, scene().getPhysicsWorld().getJointCount());
        // A tap while a rope is out lets go, even when it lands on a building.
        tap(1000, 600);
        assertEquals(7, scene().getPhysicsWorld().getJointCount());
        assertFalse(rope().isVisible());
    }

    @Test
    public void tapWhileRopeIsOutLetsGo() {
        beginAndShootRope();
        int bodies = scene().getPhysicsWorld().getBodyCount();
        tapScreenCenter();
        assertFalse(rope().isVisible());
        assertEquals(7, scene().getPhysicsWorld().getJointCount());
        // Right after letting go the joints are gone but the body count is unchanged; one body
        // disappears only after the next 20 ms of game time.
        assertEquals(bodies, scene().getPhysicsWorld().getBodyCount());
        run(20);
        assertEquals(bodies - 1, scene().getPhysicsWorld().getBodyCount());

        // A tap near the bottom of the view still shoots a fresh rope once the old one is gone.
        tap(1000, camera.getYMin() + 20);
        assertTrue(rope().isVisible());
        assertEquals(7 + 2, scene().getPhysicsWorld().getJointCount());
    }

    @Test
    public void scoreIsTheFurthestDistanceRightAndNeverFalls() {
        beginAndShootRope();
        float furthest = 0;
        int score = 0;
        for (int i = 0; i < 40; i++) {
            run(250);
            int shown = Integer.parseInt(score().substring("Score: ".length()));
            // The shown score never drops and is at least the furthest torso x so far minus the
            // start x 576.
            assertTrue(shown >= score && shown >= (int) furthest - 576);
            score = shown;
            furthest = Math.max(furthest, player().getChaseEntity().getX());
        }
        // The swing must carry the torso past 1000 and back more than 300 px, so the check also
        // covers a move to the left.
        assertTrue(furthest > 1000 && player().getChaseEntity().getX() < furthest - 300);
    }

    @Test
    public void cityMovesBuildingsAheadAndBackAndShowsThoseAroundTheCamera() {
        // A frame that never ends would stall the whole run, so the test JVM is stopped instead.
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(120000);
                System.err.println("The city never finished a frame");
                Runtime.getRuntime().halt(1);
            } catch (InterruptedException finished) {
            }
        });
        // As a daemon the watchdog never keeps the JVM alive once the tests are done.
        watchdog.setDaemon(true);
        watchdog.start();
        try {
            travelRightAndBack();
        } finally {
            // Interrupting ends the sleep; the empty catch lets the thread finish quietly.
            watchdog.interrupt();
        }
    }

    private void travelRightAndBack() {
        tap(100, 100);
        run(20);
        // With no chase entity, setCenter keeps the camera where the test puts it.
        camera.setChaseEntity(null);
        float x = 1640;
        // Steps 400 px right, giving one 17 ms frame per step.
        for (; x < 16000; x += 400) {
            camera.setCenter(x, 1000);
            run(17);
            assertCityAround(x, true);
        }
        float furthest = 0;
        for (Sprite building : buildings()) {
            furthest = Math.max(furthest, building.getX());
        }
        // The furthest building has moved past its starting 12750, at least to 13600 + 2550 =
        // 16150.
        assertTrue(furthest >= 13600 + 850 * 3);
        // Walks back left to 640, checking with the leftward edge rule.
        for (; x > 640; x -= 400) {
            camera.setCenter(x, 1000);
            run(17);
            assertCityAround(x, false);
        }
        camera.setCenter(640, 1000);
        run(17);
        assertCityAround(640, false);
        assertEquals(0, buildings()[0].getX(), 0);
        assertTrue(buildings()[0].isVisible() && scene().getTouchAreas().contains(buildings()[0]));
        assertNull(scene().getChildScene());
    }

    /** Buildings keep 850 px apart over the camera, and just those within 1280 px of it show. */
    private void assertCityAround(float centerX, boolean toRight) {
        List<Float> xs = new ArrayList<Float>();
        for (Sprite building : buildings()) {
            xs.add(building.getX());
            float dx = building.getX() - centerX;
            // The edge that counts as near depends on direction: moving right, dx of −1280 shows
            // and +1280 does not; moving left it is the other way round. At centre 1640 the
            // building at 2550 has dx 910 and shows.
            boolean near = toRight ? dx >= -1280 && dx < 1280 : dx > -1280 && dx <= 1280;
            assertEquals("building at " + building.getX() + ", camera " + centerX, near, building.isVisible());
            assertEquals(near, scene().getTouchAreas().contains(building));
        }
        Collections.sort(xs);
        for (int i = 1; i < xs.size(); i++) {
            assertEquals(850, xs.get(i) - xs.get(i - 1), 0);
        }
        // The row covers the camera ±1280, with the left end clamped at 0.
        assertTrue(xs.get(0) <= Math.max(0, centerX - 1280) && xs.get(15) >= centerX + 1280);
    }

    @Test
    public void backgroundShiftsWithCameraAndFloorStripStaysOnFloor() {
        // The floor is parallax layer 1, read by reflection from the background's list.
        Sprite floor = field(ParallaxBackground2d.ParallaxBackground2dEntity.class,
                ((List<?>) field(ParallaxBackground2d.class, scene().getBackground(), "mParallaxEntities")).get(1), "mEntity");
        beginAndShootRope();
        for (int i = 0; i < 8; i++) {
            run(500);
            assertTrue(camera.getCenterY() > 360);
            // The floor layer's y is minus the camera's bottom, so it stays at scene y 0.
            assertEquals(0, camera.getYMin() + floor.getY(), 0.01);
            // The repeating floor wraps within (−width, 0], so copies laid side by side cover the
            // view.
            assertTrue(floor.getX() <= 0 && floor.getX() > -floor.getWidth());
        }
    }

    @Test
    public void torsoOnFloorLosesOnceAndFreezesTheGameUnderTheScoreDialog() {
        Scene dialog = fallAndLose();
        assertNotNull(dialog);
        Text result = (Text) ((Entity) dialog.getChildByIndex(0)).getChildByIndex(0);
        // The dialog repeats the HUD's score text, drawn in the dark_blue colour.
        assertEquals(score(), result.getText());
        assertEquals(activity.getResources().getColor(R.color.dark_blue), result.getColor().getARGBPackedInt());

        float cameraY = camera.getCenterY();
        float torsoY = player().getChaseEntity().getY();
        // One more second changes neither the camera nor the torso, and the same dialog remains.
        run(1000);
        assertSame(dialog, scene().getChildScene());
        assertEquals(cameraY, camera.getCenterY(), 0);
        assertEquals(torsoY, player().getChaseEntity().getY(), 0);
    }

    @Test
    public void scoresButtonOpensLeaderboardBestFirstAndASecondTapDoesNothing() {
        Scene dialog = fallAndLose();
        Long first = Long.valueOf(score().substring("Score: ".length()));
        // Retry, then a second run that swings for three seconds, lets go and falls.
        tap(popupButton(dialog, 2));
        beginAndShootRope();
        run(3000);
        tapScreenCenter();
        run(4000);
        dialog = scene().getChildScene();
        MyScene lost = scene();
        Long second = Long.valueOf(score().substring("Score: ".length()));

        tap(popupButton(dialog, 1));
        Intent leaderboard = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeaderboardsScreenActivity.class.getName(), leaderboard.getComponent().getClassName());
        ListView list = (ListView) ((ViewGroup) Robolectric.buildActivity(LeaderboardsScreenActivity.class, leaderboard)
                .setup().get().findViewById(android.R.id.content)).getChildAt(0);
        List<Long> listed = new ArrayList<Long>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            listed.add(Long.valueOf((String) list.getAdapter().getItem(i)));
        }
        assertTrue(listed.contains(first) && listed.contains(second) && second > first);
        for (int i = 1; i < listed.size(); i++) {
            // Scores are listed best first.
            assertTrue(listed.get(i - 1) >= listed.get(i));
        }

        // After the scores button has been used once, retry and scores on that dialog do nothing:
        // the lost scene stays and no activity starts.
        tap(popupButton(dialog, 2));
        tap(popupButton(dialog, 1));
        assertSame(lost, scene());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void retryButtonSetsAFreshScene() {
        MyScene lost = scene();
        tap(popupButton(fallAndLose(), 2));
        assertNotSame(lost, scene());
        assertNull(scene().getChildScene());
        assertTrue(rulesText().isVisible());
        assertEquals("Score: 0", score());
        // Retry puts the camera back at the start centre.
        assertEquals(640, camera.getCenterX(), 0);
        assertEquals(360, camera.getCenterY(), 0);
        tap(100, 100);
        assertFalse(rulesText().isVisible());
        assertNotNull(player());
    }

    @Test
    public void limbsPassThroughTorsoAndOtherSideButEveryPartMeetsTheFloor() {
        tap(100, 100);
        Body torso = player().getBodyToCollide();
        List<Body> parts = new ArrayList<Body>();
        parts.add(torso);
        // Walks the joint graph from the torso, adding each unseen neighbour, to gather all eight
        // parts.
        for (int i = 0; i < parts.size(); i++) {
            for (JointEdge edge : parts.get(i).getJointList()) {
                if (!parts.contains(edge.other)) {
                    parts.add(edge.other);
                }
            }
        }
        assertEquals(8, parts.size());
        Filter floor = ((Body) sceneField("floor")).getFixtureList().get(0).getFilterData();
        Filter center = torso.getFixtureList().get(0).getFilterData();
        for (Body part : parts) {
            Filter filter = part.getFixtureList().get(0).getFilterData();
            assertTrue(collide(filter, floor));
            // Each limb, meaning any part whose category differs from the torso's, must miss the
            // torso and parts of any other limb category; parts that share a category are not
            // checked.
            if (filter.categoryBits != center.categoryBits) {
                assertFalse(collide(filter, center));
                for (Body other : parts) {
                    Filter otherFilter = other.getFixtureList().get(0).getFilterData();
                    if (otherFilter.categoryBits != filter.categoryBits && otherFilter.categoryBits != center.categoryBits) {
                        assertFalse(collide(filter, otherFilter));
                    }
                }
            }
        }
    }

    /** Box2D's rule for fixtures in group 0. */
    private static boolean collide(Filter a, Filter b) {
        return (a.maskBits & b.categoryBits) != 0 && (b.maskBits & a.categoryBits) != 0;
    }
}
