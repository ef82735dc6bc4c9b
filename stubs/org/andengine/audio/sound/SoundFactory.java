// Stand-in for AndEngine's SoundFactory: the sound's asset is opened, so a missing file fails.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class SoundFactory {
    private static String sAssetBasePath = "";

    private SoundFactory() {
    }

    public static void setAssetBasePath(String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath) throws IOException {
        InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath);
        in.close();
        return new Sound();
    }
}
