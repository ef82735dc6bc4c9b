// Stand-in for AndEngine's MathUtils: the angle helpers the game calls.
package org.andengine.util.math;

public final class MathUtils {
    private MathUtils() {
    }

    public static float radToDeg(float pRad) {
        return (float) Math.toDegrees(pRad);
    }

    public static float degToRad(float pDegree) {
        return (float) Math.toRadians(pDegree);
    }

    public static float atan2(float pY, float pX) {
        return (float) Math.atan2(pY, pX);
    }
}
