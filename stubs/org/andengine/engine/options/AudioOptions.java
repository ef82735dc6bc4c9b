// Stand-in for AndEngine's AudioOptions: whether the engine is to make a SoundManager.
package org.andengine.engine.options;

public class AudioOptions {
    private boolean mNeedsSound;

    public boolean needsSound() {
        return mNeedsSound;
    }

    public void setNeedsSound(boolean pNeedsSound) {
        mNeedsSound = pNeedsSound;
    }
}
