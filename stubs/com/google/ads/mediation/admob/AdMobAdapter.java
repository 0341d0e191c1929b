// Stand-in for the Google Mobile Ads SDK, which needs its ad servers: see README.
// Only its class names the network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
