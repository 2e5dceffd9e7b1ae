// Stand-in for the maker's ad network (com.ts.social.TiddaAdUtility): no ads are fetched; the ad
// slot gets one plain placeholder view.
package com.ts.social;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TiddaAdUtility {

	public static void initBannerNativeAd(Activity activity, FrameLayout frame, String appName, int refresh,
			String adUnitId, String mediaCode, String zoneCode, String flurryAdId) {
		TextView ad = new TextView(activity);
		ad.setText("Ad");
		ad.setGravity(Gravity.CENTER);
		ad.setBackgroundColor(Color.LTGRAY);
		ad.setTextColor(Color.BLACK);
		frame.removeAllViews();
		frame.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}
}
