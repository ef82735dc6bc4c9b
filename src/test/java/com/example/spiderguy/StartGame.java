/*
 * Starts the launcher activity under Robolectric and lets three seconds of looper time pass. It
 * then prints the scene's class, any visible text among its direct children and the HUD score. It
 * also prints each building's x, height, visibility and whether it is touchable, and the banner
 * holder's size.
 */
package com.example.spiderguy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.galdaren.SpiderHero.R;

import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the launcher activity as Android does, runs the engine
 * for three seconds of game time and prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() {
        AndEngineActivity activity = Robolectric.buildActivity(AndEngineActivity.class).setup().get();
        // Idling the main looper for 3 s lets due engine work run before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Scene scene = activity.getEngine().getScene();
        System.out.println("Scene: " + scene.getClass().getSimpleName());
        for (int i = 0; i < scene.getChildCount(); i++) {
            IEntity child = scene.getChildByIndex(i);
            // Only visible Text children are printed, so hidden rules text stays out.
            if (child instanceof Text && ((Text) child).isVisible()) {
                System.out.println("Text in the middle: " + ((Text) child).getText());
            }
        }
        Text score = (Text) activity.getEngine().getCamera().getHUD().getChildByIndex(0);
        System.out.println("HUD: " + score.getText());
        // The scene's first child is taken to be the entity holding the buildings.
        Entity buildings = (Entity) scene.getChildByIndex(0);
        for (int i = 0; i < buildings.getChildCount(); i++) {
            Entity building = (Entity) buildings.getChildByIndex(i);
            System.out.println("Building " + i + " at x " + building.getX() + ", height " + building.getHeight()
                    + (building.isVisible() ? ", shown" : ", hidden")
                    + (scene.getTouchAreas().contains(building) ? ", touchable" : ""));
        }
        View banner = activity.findViewById(R.id.bannerPlaceholder);
        // The banner holder's size as laid out in the test environment.
        System.out.println("Banner holder: " + banner.getWidth() + " x " + banner.getHeight());
    }
}
