// Stand-in for the Google Mobile Ads SDK, which needs its ad servers: see README.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    /**
     * Width and height are discarded here, unlike the SDK.
     */
    private AdSize(int width, int height) {
    }
}
