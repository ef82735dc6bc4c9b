// Stand-in for AndEngine's RatioResolutionPolicy. Letterboxing the view is a renderer's work and is
// not rebuilt: the engine's view fills the screen and touches are scaled to the camera.
package org.andengine.engine.options;

public class RatioResolutionPolicy {
    public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
    }
}
