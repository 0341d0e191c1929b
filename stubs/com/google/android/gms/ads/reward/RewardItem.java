// Stand-in for the Google Mobile Ads SDK, which needs its ad servers: see README.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
