// Stand-in for AndEngine's Vector2Pool: hands on to libgdx's Pool.
package org.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public final class Vector2Pool {
    private static final Pool<Vector2> POOL = new Pool<Vector2>() {
        @Override
        protected Vector2 newObject() {
            return new Vector2();
        }
    };

    private Vector2Pool() {
    }

    public static Vector2 obtain(float pX, float pY) {
        return POOL.obtain().set(pX, pY);
    }

    public static void recycle(Vector2 pVector2) {
        POOL.free(pVector2);
    }
}
