/*
 * Shows a splash screen for three seconds while an interstitial ad loads, trying Facebook first
 * and switching to AdMob only when Facebook reports an error. Both ads sit in static fields so
 * showInterstitialAd can be called without an instance. When the timer ends it starts
 * MainActivity, shows an ad only if this is not the first launch, sets flags in AdSettings, and
 * finishes. Loading is skipped when AdSettings reports ads removed, though the ad objects are
 * still created.
 */
package com.teldavan.drumpad;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class WelcomeActivity extends AppCompatActivity {
    /**
     * Static so the ads outlive this activity; adMobAd stays null unless the Facebook ad has
     * reported an error.
     */
    public static InterstitialAd adMobAd;
    public static com.facebook.ads.InterstitialAd facebookAd;
    /**
     * The 3 s splash countdown, cancelled when the screen goes before it ends.
     */
    private CountDownTimer splashTimer;

    private void initFacebookAd() {
        try {
            // Errors while creating or loading are only logged, leaving the splash flow to go on
            // without an ad.
            facebookAd = new com.facebook.ads.InterstitialAd(WelcomeActivity.this, getString(R.string.INTER_FB));
            facebookAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Fall back to AdMob when the Facebook ad fails
                    initAdMobAd();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            loadFacebookAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdMobAd() {
        try {
            adMobAd = new InterstitialAd(this);
            adMobAd.setAdUnitId(getString(R.string.INTER_G));
            adMobAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                }


            });
            loadAdMobAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadFacebookAd() {
        try {
            // When ads are removed the object exists but never loads, so showInterstitialAd finds
            // it not loaded and shows nothing.
            if (!AdSettings.isAdsRemoved(WelcomeActivity.this)) {
                facebookAd.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAdMobAd() {
        try {
            if (!AdSettings.isAdsRemoved(WelcomeActivity.this)) {
                // Consent state is read on each load, so a consent change takes effect on the next
                // request.
                AdRequest adRequest;
                // Non-personalized ads for EEA users without personalized consent
                if (!ConsentInformation.getInstance(WelcomeActivity.this).getConsentStatus().equals(ConsentStatus.PERSONALIZED)
                        && ConsentInformation.getInstance(WelcomeActivity.this).isRequestLocationInEeaOrUnknown()) {
                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, AdExtras.nonPersonalizedExtras()).build();
                } else {
                    adRequest = new AdRequest.Builder().build();
                }
                adMobAd.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showInterstitialAd() {
        try {
            // AdMob is preferred when loaded, then Facebook; if neither has loaded, nothing is
            // shown and no retry is made.
            if (adMobAd != null && adMobAd.isLoaded()) {
                adMobAd.show();
            } else if (facebookAd != null && facebookAd.isAdLoaded()) {
                facebookAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wellcom);
        initFacebookAd();
        MainActivity.adPending = true;
        // Runs 3000 ms with 1000 ms ticks; onTick does nothing, so only onFinish matters.
        splashTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                // On the first launch no ad is shown; the first-launch mark is stored and flags 1
                // and 2 are set instead.
                if (!AdSettings.isFirstLaunch(WelcomeActivity.this)) {
                    AdSettings.setAdFlag(WelcomeActivity.this, 1, true);
                    showInterstitialAd();
                } else {
                    AdSettings.setFirstLaunchDone(WelcomeActivity.this, true);
                    AdSettings.setAdFlag(WelcomeActivity.this, 1, true);
                    AdSettings.setAdFlag(WelcomeActivity.this, 2, true);
                }
                // Finishing the splash keeps it out of the back stack, so back from MainActivity
                // does not return here.
                finish();
                overridePendingTransition(R.anim.activity_in_right, R.anim.activity_out_left);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this cancel, onFinish would still start MainActivity after the splash has been
        // closed.
        splashTimer.cancel();
    }
}
