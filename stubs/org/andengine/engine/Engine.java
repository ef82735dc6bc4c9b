// Stand-in for AndEngine's Engine. While started it runs a frame 60 times a second on the main
// Looper: the runOnUpdateThread queue, the camera's update, then the scene's. A touch on its view
// becomes a TouchEvent in scene coordinates through the camera (y grows upwards). It has a
// SoundManager only when its options ask for sound.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;

public class Engine implements View.OnTouchListener {
    private static final long FRAME_MILLIS = 1000 / 60;

    private final Camera mCamera;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final SoundManager mSoundManager;
    private Scene mScene;
    private boolean mRunning;
    private long mLastTickMillis;

    /**
     * Frames run on the main thread through this Handler, where AndEngine runs them on its own
     * update thread, so work passed to runOnUpdateThread also runs on the main thread here.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            onUpdate((now - mLastTickMillis) / 1000f);
            mLastTickMillis = now;
            mHandler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public Engine(EngineOptions pEngineOptions) {
        mCamera = pEngineOptions.getCamera();
        mSoundManager = pEngineOptions.getAudioOptions().needsSound() ? new SoundManager() : null;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastTickMillis = SystemClock.uptimeMillis();
            mHandler.postDelayed(mTick, FRAME_MILLIS);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public void onUpdate(float pSecondsElapsed) {
        ArrayList<Runnable> runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
        mUpdateThreadRunnables.clear();
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        mCamera.onUpdate(pSecondsElapsed);
        if (mScene != null) {
            mScene.onUpdate(pSecondsElapsed);
        }
    }

    public void runOnUpdateThread(Runnable pRunnable) {
        mUpdateThreadRunnables.add(pRunnable);
    }

    @Override
    public boolean onTouch(View pView, MotionEvent pMotionEvent) {
        // Each touch goes straight to the scene, where AndEngine first offers it to the camera's
        // HUD.
        if (mScene != null) {
            float x = mCamera.getXMin() + pMotionEvent.getX() / pView.getWidth() * mCamera.getWidth();
            float y = mCamera.getYMax() - pMotionEvent.getY() / pView.getHeight() * mCamera.getHeight();
            mScene.onSceneTouchEvent(new TouchEvent(x, y, pMotionEvent.getActionMasked()));
        }
        return true;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(Scene pScene) {
        mScene = pScene;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public FontManager getFontManager() {
        return mFontManager;
    }

    public SoundManager getSoundManager() {
        if (mSoundManager == null) {
            throw new IllegalStateException("Sound was not asked for in the EngineOptions");
        }
        return mSoundManager;
    }
}
