/*
 * Builds AdMob request extras and places ad views in layouts. loadAd checks the removed-ads flag
 * in AdSettings before doing anything else, so once that flag is set, no new ad view is created on
 * later loads.
 */
package com.teldavan.drumpad;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The AdMob request extras and the ad views placed in the screens' layouts.
 */
public class AdExtras {

    /**
     * The network extras that ask AdMob for non-personalized ads.
     */
    public static Bundle nonPersonalizedExtras() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * Unless ads are removed, puts an ad view into the layout and requests an ad: a banner when
     * banner is true, the drawer header's larger one when false.
     */
    public static void loadAd(LinearLayout layout, Context context, boolean banner) {
        if (AdSettings.isAdsRemoved(context)) {
            return;
        }
        // Each call creates a new AdView and appends it, so calling loadAd twice on one layout
        // leaves two ads in it.
        AdView adView = new AdView(context);
        adView.setAdSize(banner ? AdSize.BANNER : AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(context.getString(R.string.BANNER_G));
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
