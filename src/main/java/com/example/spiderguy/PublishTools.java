/*
 * Sizes an activity's banner placeholder to a 320 by 50 proportion whose width matches the
 * screen's shorter side, centred horizontally.
 */
package com.example.spiderguy;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.galdaren.SpiderHero.R;

public class PublishTools {
	public static void setupAdHolder(Activity activity) {
		// The view must already be in the activity's layout, or findViewById returns null.
		LinearLayout ad = activity.findViewById(R.id.bannerPlaceholder);
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		int displayWidth = metrics.widthPixels;
		int displayHeight = metrics.heightPixels;
		int adWidth;
		int adHeight;
		// баннер 320x50, растянутый по меньшей стороне экрана
		if (displayWidth <= displayHeight) {
			adWidth = displayWidth;
			// Integer maths truncates: a 1080 pixel side gives 1080 * 50 / 320 = 168 rather than
			// 168.75.
			adHeight = adWidth * 50 / 320;
		} else {
			adWidth = displayHeight;
			adHeight = adWidth * 50 / 320;
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(adWidth, adHeight);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		ad.setLayoutParams(layoutParams);
		ad.requestLayout();
	}
}
