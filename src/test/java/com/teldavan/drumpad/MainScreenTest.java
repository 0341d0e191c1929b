/*
 * Drives MainActivity and GoodbyeActivity under Robolectric, moving the main looper's clock by
 * hand so timed behaviour can be checked at exact moments. Each test builds fresh activities. The
 * consent test reads the static MainActivity.interstitialAd and the stored consent and ad
 * settings, which carry over between starts within the test. The gift-card test pauses the
 * choreographer so layout and the card's timers run only as the looper clock moves. The exit test
 * follows back, the confirm dialog and the started intent into the goodbye screen, which closes on
 * its own.
 */
package com.teldavan.drumpad;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Consent and ads, the gift card, and leaving the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // interstitialAd is static, so clearing it keeps an ad left by one start from satisfying a
        // later assertNotNull.
        MainActivity.interstitialAd = null;
    }

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the activity posted during setup, so the ad views are added before the
        // counts are read.
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void consentStatusDecidesTheInterstitial() {
        // Unknown consent asks for the form, which cannot load: no interstitial.
        MainActivity main = start();
        assertNull(MainActivity.interstitialAd);
        // With ads allowed, the banner and native containers each hold one child; the same counts
        // drop to zero once ads are removed.
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.llBanner)).getChildCount());
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.lnNative)).getChildCount());

        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
        start();
        assertNotNull(MainActivity.interstitialAd);

        // Cleared again, or the ad left by the PERSONALIZED start would pass the next check
        // whatever NON_PERSONALIZED does.
        MainActivity.interstitialAd = null;
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        start();
        assertNotNull(MainActivity.interstitialAd);
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());

        AdSettings.setAdsRemoved(app, true);
        main = start();
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.llBanner)).getChildCount());
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.lnNative)).getChildCount());
    }

    @Test
    public void giftCardShowsInTopLeftQuarterDragsHidesAndReturns() {
        ShadowChoreographer.setPaused(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 100 ms of looper time lets the paused choreographer lay out the card before its position
        // is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View card = main.findViewById(R.id.llgiftcard);
        View button = main.findViewById(R.id.ibtnGiftcard);
        int width = main.getWindowManager().getDefaultDisplay().getWidth();
        int height = main.getWindowManager().getDefaultDisplay().getHeight();
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(card.getX() >= 0 && card.getX() < width / 2.0F);
        assertTrue(card.getY() >= 0 && card.getY() < height / 2.0F);

        float startX = card.getX();
        float startY = card.getY();
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 110, 60, 0));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The card follows the finger's move of (100, 50) and centres on it: a start of 20 with
        // width 80 gives 20 + 100 - 40 = 80; getWidth() / 2 is integer division, hence the 0.5
        // tolerance.
        assertEquals(startX + 100 - card.getWidth() / 2, card.getX(), 0.5);
        assertEquals(startY + 50 - card.getHeight() / 2, card.getY(), 0.5);

        // A click on the button hides it at once, with no looper time needed.
        button.performClick();
        assertEquals(View.GONE, button.getVisibility());

        // Untouched, the card hides itself after 5 s and comes back every 5 min.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        button = main.findViewById(R.id.ibtnGiftcard);
        // At 4.9 s the 5 s hide has not fired; 200 ms more crosses it, and 295 s after that, 300.1
        // s from start, the button shows again.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, button.getVisibility());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, button.getVisibility());
        ShadowLooper.idleMainLooper(295, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void backAsksBeforeLeavingToGoodbye() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Returning true means back is consumed and a confirm dialog opens instead of the activity
        // finishing.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtYes).performClick();
        assertTrue(main.isFinishing());
        // Yes both finishes the main screen and starts GoodbyeActivity; that intent is then used
        // to build the goodbye screen below.
        Intent goodbye = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodbyeActivity.class.getName(), goodbye.getComponent().getClassName());

        GoodbyeActivity bye = Robolectric.buildActivity(GoodbyeActivity.class, goodbye).setup().get();
        assertFalse(bye.isFinishing());
        // The goodbye screen finishes itself within 1.5 s of looper time.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(bye.isFinishing());
    }
}
