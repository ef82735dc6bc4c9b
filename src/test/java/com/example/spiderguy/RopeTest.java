/*
 * Builds a Rope between two static bodies in a fresh world, using an 8×16 texture region, and
 * checks how many segments it makes. It also checks that each segment is a scene child and a body
 * jointed to the one before. At 32 px per metre a 16 px segment covers 0.5 m.
 */
package com.example.spiderguy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.JointEdge;

import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RopeTest {
    /**
     * Gravity −10 on y, with sleeping off.
     */
    private final PhysicsWorld world = new PhysicsWorld(new Vector2(0, -10), false);
    private final Entity scene = new Entity();

    private Rope ropeBetween(float fromX, float toX, float toY) {
        BodyDef def = new BodyDef();
        // The start body sits at (fromX, 10) and the end at (toX, toY).
        def.position.set(fromX, 10);
        Body from = world.createBody(def);
        def.position.set(toX, toY);
        Body to = world.createBody(def);
        // Only the region's 8×16 size matters here; it has no texture.
        return new Rope(from, to, scene, new TextureRegion(null, 0, 0, 8, 16), world, new VertexBufferObjectManager());
    }

    @Test
    public void ropeHasOneJointedSegmentPerTextureHeightOfHorizontalGap() {
        Rope rope = ropeBetween(1, 5, 10);
        // A 4 m horizontal gap divided by 0.5 m per segment gives 8.
        assertEquals(8, rope.numRopeSegments);
        assertEquals(8, scene.getChildCount());
        // The two end bodies plus eight segment bodies, with one joint per segment.
        assertEquals(2 + 8, world.getBodyCount());
        assertEquals(8, world.getJointCount());
        // The first segment's first joint leads to the start body at x 1.
        Body previous = rope.ropeSegmentsBodies[0].getJointList().get(0).other;
        assertEquals(1, previous.getPosition().x, 0);
        for (int i = 0; i < 8; i++) {
            assertSame(rope.ropeSegments[i], scene.getChildByIndex(i));
            JointEdge toPrevious = rope.ropeSegmentsBodies[i].getJointList().get(0);
            assertSame(previous, toPrevious.other);
            previous = rope.ropeSegmentsBodies[i];
        }
    }

    @Test
    public void ropeHangingStraightDownCountsItsWholeLength() {
        // A straight 4 m drop (10 to 6) also gives 8, so vertical length counts too.
        Rope rope = ropeBetween(1, 1, 6);
        assertEquals(8, rope.numRopeSegments);
        assertEquals(8, world.getJointCount());
    }

    @Test
    public void gapShorterThanOneSegmentMakesNoRope() {
        // A 0.4 m gap is shorter than one 0.5 m segment, so nothing is made.
        Rope rope = ropeBetween(1, 1.4f, 10);
        assertEquals(0, rope.numRopeSegments);
        assertEquals(0, scene.getChildCount());
        assertEquals(0, world.getJointCount());
    }
}
