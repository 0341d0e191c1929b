/*
 * Robolectric tests that drive MainActivity's navigation drawer and purchase buttons, then check
 * the intents, dialogs, toasts and AdSettings flags they produce. Each test starts from an
 * activity that has been created, started and resumed, with its main looper idled, so startup
 * dialogs and posted work have already run. The helpers select a drawer item, register a Gmail
 * compose activity, or submit a rating, each returning the next activity MainActivity started.
 */
package com.teldavan.drumpad;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.widget.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer's items, the VIP offer and the purchases they start.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs tasks posted during startup, such as showing dialogs, before any test looks at
        // them.
        ShadowLooper.idleMainLooper();
    }

    private Intent select(int itemId) {
        NavigationView navigation = main.findViewById(R.id.navigationView);
        navigation.getMenu().performIdentifierAction(itemId, 0);
        // Returns null when the item started nothing, which the feedback check relies on.
        return shadowOf(main).getNextStartedActivity();
    }

    private void installGmail() throws Exception {
        ComponentName gmail = new ComponentName("com.google.android.gm", "com.google.android.gm.Compose");
        // Registers a compose activity with an ACTION_SEND filter for message/rfc822 in the shadow
        // package manager, so the feedback item no longer reports Gmail as missing.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gmail);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("message/rfc822");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gmail, send);
    }

    private Intent rate(float rating) {
        select(R.id.itemRateApp);
        // The rating dialog is the latest one shown, and its rate button reads the rating set on
        // the bar just before the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(rating);
        dialog.findViewById(R.id.ibtnRate).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void itemsOpenMailStorePolicyAndShare() throws Exception {
        // With no Gmail registered, nothing starts and a toast says why.
        assertEquals(null, select(R.id.itemFeedback));
        assertEquals("Gmail App is not installed", ShadowToast.getTextOfLatestToast());
        installGmail();

        Intent mail = select(R.id.itemFeedback);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The feedback mail carries two recipients, checked in order.
        assertArrayEquals(new String[]{"feedback@example.com", "support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        Intent policy = select(R.id.itemPolicy);
        assertEquals(Uri.parse(app.getString(R.string.LINK_POLICY)), policy.getData());

        Intent share = select(R.id.itemShareApp);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is read from the intent wrapped inside the chooser.
        assertEquals("http://play.google.com/store/apps/details?id=com.teldavan.drumpad", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ratingUpTo3_5MailsAboveOpensStore() throws Exception {
        installGmail();

        // 3.5 is the highest rating that still mails feedback, with the rating in the text; 4.0
        // opens the store page instead.
        Intent mail = rate(3.5F);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Rate app: 3.5", mail.getStringExtra(Intent.EXTRA_TEXT));
        Intent store = rate(4.0F);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.teldavan.drumpad"), store.getData());
    }

    @Test
    public void purchasesWaitForBillingAndEndUnpaid() {
        // This activity is only created, never resumed or idled, so billing has not finished
        // setting up and the purchase is refused with a toast.
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class).create().get();
        ((NavigationView) fresh.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.itemRemoveAds, 0);
        assertEquals(app.getString(R.string.billing_not_initialized), ShadowToast.getTextOfLatestToast());

        select(R.id.itemRemoveAds);
        // Here the purchase flow ends without payment, which gives the cancel toast and leaves the
        // flag false.
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.purchase_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(AdSettings.isAdsRemoved(app));

        // Clears the first purchase's toast so the next check sees only the VIP one.
        ShadowToast.reset();
        main.findViewById(R.id.ibtnVipuser).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.purchase_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(AdSettings.isVip(app));
    }

    @Test
    public void vipOfferShowsAtStartForNonVipOnly() {
        Dialog offer = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The offer has the trial button but no get button, which tells it apart from the
            // other dialogs shown at startup.
            if (dialog.findViewById(R.id.ibtnTrial) != null && dialog.findViewById(R.id.btnGet) == null) {
                offer = dialog;
            }
        }
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.ibtnCancel).performClick();
        assertFalse(offer.isShowing());

        ShadowDialog.reset();
        // Set before a new activity is built; that activity must then show no dialog containing
        // the trial button.
        AdSettings.setVip(app, true);
        Robolectric.buildActivity(MainActivity.class).setup();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertEquals(null, dialog.findViewById(R.id.ibtnTrial));
        }
    }
}
