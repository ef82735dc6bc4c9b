/*
 * Puts the banner layout in an mdpi activity, then checks setupAdHolder in portrait and landscape
 * of a 720×1280 dp screen. Both should give a holder 720 px wide and 112 px high, centred
 * horizontally. Those values match 320×50 scaled by 720 / 320 = 2.25, with 112.5 truncated.
 */
package com.example.spiderguy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.galdaren.SpiderHero.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PublishToolsTest {

    @Test
    public void bannerHolderIs320By50AcrossTheShorterSide() {
        // mdpi fixes density at 1, so dp and px agree; the loop below changes only size and
        // orientation.
        RuntimeEnvironment.setQualifiers("w720dp-h1280dp-port-mdpi");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_main);
        for (String orientation : new String[] {"w720dp-h1280dp-port", "w1280dp-h720dp-land"}) {
            RuntimeEnvironment.setQualifiers(orientation);
            PublishTools.setupAdHolder(activity);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.findViewById(R.id.bannerPlaceholder).getLayoutParams();
            // 720 is the shorter side in both orientations.
            assertEquals(orientation, 720, params.width);
            assertEquals(orientation, 112, params.height);
            assertEquals(Gravity.CENTER_HORIZONTAL, params.gravity);
        }
    }
}
