// Stand-in for the Google Mobile Ads SDK, which needs its ad servers: see README.
// It answers as a device with no ad fill: nothing ever loads, and the listener hears of the failure
// a second later on the main looper, never from inside loadAd itself (its listener may load again).
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        }, 1000);
    }

    /**
     * This is always false here, while the SDK returns true once a video has loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
