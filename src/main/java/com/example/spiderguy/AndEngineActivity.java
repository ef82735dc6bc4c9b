/*
 * Sets up a fixed-landscape 1280×720 game with sound and overlays a banner holder layout on the
 * engine's view. It loads every texture, font and sound into one shared Resources object, puts a
 * score Text on a camera HUD and hands Resources, camera and vertex buffer manager to a new
 * MyScene. SimpleBaseGameActivity calls onCreateEngineOptions, onSetContentView, onCreateResources
 * and onCreateScene in that order, so mCamera and mRes exist before the scene is built. Resources
 * carries a reference back to this activity, so code holding it can reach setScoreText,
 * showScoreboard and recreateScene.
 */
package com.example.spiderguy;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.ViewGroup.LayoutParams;

import com.galdaren.SpiderHero.R;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

import java.io.IOException;

import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.RatioResolutionPolicy;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * The launcher activity: loads the game's resources, puts the score on the HUD and runs MyScene.
 */
public class AndEngineActivity extends SimpleBaseGameActivity {

    /**
     * The camera's size also feeds RatioResolutionPolicy, which keeps the 16:9 ratio on any
     * screen, and places the HUD score text.
     */
    private static final int CAMERA_WIDTH = 1280;
    private static final int CAMERA_HEIGHT = 720;
    /**
     * buildings.png is cut into this many equal columns in one row, giving one tile per building
     * look.
     */
    private static final int BUILDING_TILES = 4;

    private BoundCamera mCamera;
    private Resources mRes;
    private Text mScoreText;

    @Override
    public EngineOptions onCreateEngineOptions() {
        // The first view spans x 0..1280 and y 0..720, so its centre is (640, 360); the retry test
        // expects the camera back there.
        mCamera = new BoundCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
        // The four sounds made in onCreateResources need the engine's sound manager, which this
        // option enables.
        engineOptions.getAudioOptions().setNeedsSound(true);
        return engineOptions;
    }

    @Override
    protected void onSetContentView() {
        super.onSetContentView();
        // the banner holder lies over the engine's view
        addContentView(getLayoutInflater().inflate(R.layout.activity_main, null), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        PublishTools.setupAdHolder(this);
    }

    @Override
    protected void onCreateResources() throws IOException {
        // One Resources per activity; recreateScene passes the same object to every later MyScene,
        // so assets are loaded only once.
        mRes = new Resources();
        mRes.andEngineActivity = this;

        // Asset names below are relative to assets/gfx/.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // Packs all ten single images into one 2048×2048 atlas; createFromAsset only queues each
        // image, and buildAndLoad places them.
        BuildableBitmapTextureAtlas atlas = new BuildableBitmapTextureAtlas(getTextureManager(), 2048, 2048);
        mRes.backgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, "background.png");
        mRes.floorTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, "floor.png");
        mRes.popupBackTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, "popup_back.png");
        mRes.scoresButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, "scores_button.png");
        mRes.retryButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, "retry_button.png");
        mRes.playerBodyTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, "player_body.png");
        mRes.playerHeadTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, "player_head.png");
        mRes.playerArmTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, "player_arm.png");
        mRes.playerUpperLegTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, "player_upper_leg.png");
        mRes.playerLowerLegTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, "player_lower_leg.png");
        // Building places only the sources added so far, so it must follow the last
        // createFromAsset for this atlas.
        buildAndLoad(atlas);

        // Buildings get their own 2048×1024 atlas, kept on mRes alongside its tiled region.
        mRes.buildingsBitmapTextureAtlas = new BuildableBitmapTextureAtlas(getTextureManager(), 2048, 1024);
        mRes.buildingsTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mRes.buildingsBitmapTextureAtlas, this, "buildings.png", BUILDING_TILES, 1);
        buildAndLoad(mRes.buildingsBitmapTextureAtlas);

        // A 512×512 glyph texture for the default typeface at size 36; the HUD score text draws
        // with it.
        mRes.lightFont = FontFactory.create(getFontManager(), getTextureManager(), 512, 512, Typeface.DEFAULT, 36);
        mRes.lightFont.load();

        // Sound assets are read from assets/mfx/.
        SoundFactory.setAssetBasePath("mfx/");
        mRes.soundRope = SoundFactory.createSoundFromAsset(getSoundManager(), this, "rope.wav");
        mRes.soundTap = SoundFactory.createSoundFromAsset(getSoundManager(), this, "tap.wav");
        mRes.soundLose = SoundFactory.createSoundFromAsset(getSoundManager(), this, "lose.wav");
        mRes.soundSwinging = SoundFactory.createSoundFromAsset(getSoundManager(), this, "swinging.wav");
    }

    /** Places the atlas's regions, then loads it. */
    private static void buildAndLoad(BuildableBitmapTextureAtlas atlas) throws IOException {
        try {
            // Black-pawn packing with no atlas border, 1 px between regions and no padding inside
            // them.
            atlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 0));
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            // A packing failure, such as images that do not fit, surfaces as the IOException that
            // onCreateResources declares.
            throw new IOException(e);
        }
        // Loading comes after build so the texture is uploaded with the regions already placed.
        atlas.load();
    }

    @Override
    protected Scene onCreateScene() {
        HUD hud = new HUD();
        // room for the score text and any int score
        int scoreTextMaximum = getString(R.string.score_text).length() + String.valueOf(Integer.MIN_VALUE).length();
        // The text's centre sits horizontally centred, 30 px below the top edge. It starts empty
        // and can hold scoreTextMaximum characters; with the label "Score: " the tests expect,
        // that is 7 + 11 ("-2147483648") = 18.
        mScoreText = new Text(CAMERA_WIDTH / 2, CAMERA_HEIGHT - 30, mRes.lightFont, "", scoreTextMaximum, getVertexBufferObjectManager());
        hud.attachChild(mScoreText);
        // On the camera's HUD the score stays fixed on screen while the camera chases the hero.
        mCamera.setHUD(hud);
        return new MyScene(mRes, mCamera, getVertexBufferObjectManager());
    }

    public void setScoreText(int score) {
        // Label plus the decimal score; this always fits in the capacity set in onCreateScene.
        mScoreText.setText(getString(R.string.score_text) + score);
    }

    public void showScoreboard() {
        // Opens the Scoreloop leaderboard screen as a separate activity.
        startActivity(new Intent(this, LeaderboardsScreenActivity.class));
    }

    public void recreateScene() {
        // The HUD stays on the camera and is not rebuilt, so the same score Text serves the fresh
        // scene.
        mEngine.setScene(new MyScene(mRes, mCamera, getVertexBufferObjectManager()));
    }
}
