/*
 * Checks the drum pads and the sound-package switching on MainActivity. It reads the activity's
 * private soundPool by reflection, and the "DrumPadRate" preferences that hold per-pad rates, the
 * chosen package index and trial start stamps. Package lock state lives in the SoundPackageDao
 * database, while purchase, VIP and ads-removed flags go through AdSettings. Tests set one side
 * and start the activity to see how the other side is reconciled. Dialogs are found through
 * ShadowDialog and tapped directly, and the looper is idled after taps whose effects are posted.
 */
package com.teldavan.drumpad;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.teldavan.drumpad.store.SoundPackageDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import b.b.a.a.a.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pads and the sound packages of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PadsAndPackagesTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The same file the activity reads, with keys rate_<pad>, soundpackage and
        // timecurrent<index>.
        prefs = app.getSharedPreferences("DrumPadRate", Context.MODE_PRIVATE);
    }

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static void touch(View view, int action) {
        // A zero-time event at (1, 1), which lies inside any pad; pads react to DOWN and UP
        // separately.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private SoundPackageDao packages() {
        SoundPackageDao dao = new SoundPackageDao(app);
        // Each call opens a fresh DAO, so reads see what the activity wrote in between.
        dao.openDatabase();
        return dao;
    }

    private static int nowSeconds() {
        // Whole seconds as an int, the same unit the trial stamps timecurrent<n> use.
        return (int) (System.currentTimeMillis() / 1000);
    }

    @Test
    public void padsPlayTheirSampleAtTheirRateOnceLoaded() {
        // commit writes synchronously, so the rates are stored before onCreate reads them.
        prefs.edit().putFloat("rate_a3", 2.0F).putFloat("rate_b5", 0.5F).commit();
        MainActivity main = start();
        SoundPool pool = ReflectionHelpers.getField(main, "soundPool");
        ShadowSoundPool shadowPool = shadowOf(pool);
        View padA3 = main.findViewById(R.id.ibtn_a3);
        View overlay = main.findViewById(R.id.llbackground);

        // No sample has reported loaded yet, so the press shows the overlay but plays nothing; the
        // release then hides the overlay.
        touch(padA3, MotionEvent.ACTION_DOWN);
        assertFalse("nothing plays before a load completes", shadowPool.wasResourcePlayed(R.raw.dubstep_club_a_bassfill_a3));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        touch(padA3, MotionEvent.ACTION_UP);
        assertEquals(View.GONE, overlay.getVisibility());

        // The 24th load of a package closes the loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Only b12 is reported loaded here, and that is enough to close the dialog.
        shadowPool.notifyResourceLoaded(R.raw.dubstep_club_b_snare_b12, true);
        ShadowLooper.idleMainLooper();
        assertFalse(loading.isShowing());

        touch(padA3, MotionEvent.ACTION_DOWN);
        List<ShadowSoundPool.Playback> plays = shadowPool.getResourcePlaybacks(R.raw.dubstep_club_a_bassfill_a3);
        assertEquals(1, plays.size());
        // The rate of 2.0 comes from rate_a3, stored before start.
        assertEquals(2.0F, plays.get(0).rate, 0);

        ViewFlipper flipper = main.findViewById(R.id.vfp);
        main.findViewById(R.id.ibtnSwitch).performClick();
        // One switch shows the second page with the ic_switchb icon; a second switch goes back to
        // page 0.
        assertEquals(1, flipper.getDisplayedChild());
        assertEquals(R.drawable.ic_switchb, shadowOf(((android.widget.ImageButton) main.findViewById(R.id.ibtnSwitch)).getDrawable()).getCreatedFromResId());
        touch(main.findViewById(R.id.ibtn_b5), MotionEvent.ACTION_DOWN);
        // b5 on the second page plays at its own stored rate of 0.5.
        assertEquals(0.5F, shadowPool.getResourcePlaybacks(R.raw.dubstep_club_b_bass_b5).get(0).rate, 0);
        main.findViewById(R.id.ibtnSwitch).performClick();
        assertEquals(0, flipper.getDisplayedChild());
    }

    @Test
    public void nextAndPrevShowPackagesWrappingAround() {
        MainActivity main = start();
        main.findViewById(R.id.ibtnNext).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Next from package 0 opens package 1, which is locked, so the trial button shows.
        assertTrue(text(dialog, R.id.txtSoundPackageName).contains("NEON HIP HOP"));
        assertTrue(text(dialog, R.id.txtSoundPackageContent).startsWith("Create music with your own style."));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnTrial).getVisibility());
        dialog.findViewById(R.id.ibtnCancel).performClick();
        ShadowLooper.idleMainLooper();

        // Cancel stepped back to package 0, so prev wraps to the last package.
        packages().updateUnlock(2, "yes");
        // Unlocking package 2 in the database before this dialog opens is what makes it read GET.
        main.findViewById(R.id.ibtnPrev).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog, R.id.txtSoundPackageName).contains("DJ EDM FIRE"));
        // An unlocked package reads GET, offers no trial, and GET loads it.
        assertEquals("GET", text(dialog, R.id.btnGet));
        assertEquals(View.GONE, dialog.findViewById(R.id.btnTrial).getVisibility());
        dialog.findViewById(R.id.btnGet).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("DJ EDM FIRE", ((TextView) main.findViewById(R.id.txtPresetName)).getText().toString());
        // GET stores index 2 and shows the package's name as the preset.
        assertEquals(2, prefs.getInt("soundpackage", 0));

        // From the last package, next wraps to the first.
        main.findViewById(R.id.ibtnNext).performClick();
        // There are three packages, so next from index 2 wraps to 0.
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.txtSoundPackageName).contains("TRAP DRUM PAD"));
    }

    @Test
    public void lockedPackageOffersTrialAndPurchase() {
        MainActivity main = start();
        main.findViewById(R.id.ibtnNext).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("BUY", text(dialog, R.id.btnGet));
        dialog.findViewById(R.id.btnTrial).performClick();
        // A trial without a connection only toasts and loads nothing.
        assertEquals("Please connect internet!", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.btnGet).performClick();
        ShadowLooper.idleMainLooper();
        // The purchase ends cancelled here, and the shown package stays package 0.
        assertEquals(app.getString(R.string.purchase_cancel), ShadowToast.getTextOfLatestToast());
        assertEquals("TRAP DRUM PAD", ((TextView) main.findViewById(R.id.txtPresetName)).getText().toString());
    }

    @Test
    public void rewardUnlocksPackageAndEarlyCloseRestoresPrevious() {
        MainActivity main = start();
        main.findViewById(R.id.ibtnNext).performClick();
        // A video started and closed without onRewarded counts as an early close: nothing unlocks
        // and the stored index goes back to 0.
        main.onRewardedVideoStarted();
        main.onRewardedVideoAdClosed();
        assertEquals("Why are you not watching full ad", ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs.getInt("soundpackage", -1));
        assertEquals("no", packages().getSoundPackage(1).getUnlock());

        main.findViewById(R.id.ibtnNext).performClick();
        main.onRewardedVideoStarted();
        // onRewarded between start and close marks package 1 unlocked, selects it and stamps
        // timecurrent1 with the current second.
        main.onRewarded(null);
        main.onRewardedVideoAdClosed();
        assertEquals("yes", packages().getSoundPackage(1).getUnlock());
        assertEquals(1, prefs.getInt("soundpackage", 0));
        // A delta of 2 allows for seconds passing between the stamp and this read.
        assertEquals(nowSeconds(), prefs.getInt("timecurrent1", 0), 2);
        assertEquals("NEON HIP HOP", ((TextView) main.findViewById(R.id.txtPresetName)).getText().toString());
    }

    @Test
    public void startRelocksTrialsOlderThan72HoursAndUnlocksPurchases() {
        packages().updateUnlock(1, "yes");
        packages().updateUnlock(2, "yes");
        int now = nowSeconds();
        // The stamps are whole seconds of the real clock; a few seconds inside the trial leave room
        // for the time the start takes.
        prefs.edit().putInt("timecurrent1", now - 259195).putInt("timecurrent2", now - 259201).commit();
        // 72 h is 259200 s: package 1's stamp is 5 s inside that window and stays unlocked, while
        // package 2's is 1 s past it and is locked again.
        start();
        assertEquals("yes", packages().getSoundPackage(1).getUnlock());
        assertEquals("no", packages().getSoundPackage(2).getUnlock());

        // An AdSettings purchase keeps package 2 unlocked even though its stale stamp would lock
        // it.
        AdSettings.setPackageUnlocked(app, 2, true);
        start();
        assertEquals("yes", packages().getSoundPackage(2).getUnlock());

        packages().updateUnlock(1, "no");
        packages().updateUnlock(2, "no");
        AdSettings.setPackageUnlocked(app, 2, false);
        // VIP unlocks both packages at start, whatever the database and purchase flags say.
        AdSettings.setVip(app, true);
        start();
        assertEquals("yes", packages().getSoundPackage(1).getUnlock());
        assertEquals("yes", packages().getSoundPackage(2).getUnlock());
    }

    @Test
    public void purchaseCallbackStoresWhatIsOwned() {
        MainActivity main = start();
        c.setOwned(app.getString(R.string.ID_SOUNDPACKAGE3), true);
        c.setOwned(app.getString(R.string.ID_REMOVEADS), true);
        try {
            // With both ids owned, the call leaves package 2 unlocked and ads removed, while
            // package 1 and VIP stay unset.
            main.a(app.getString(R.string.ID_SOUNDPACKAGE3), new b.b.a.a.a.h());
            assertEquals(app.getString(R.string.thank_you_purchased), ShadowToast.getTextOfLatestToast());
            assertTrue(AdSettings.isPackageUnlocked(app, 2));
            assertFalse(AdSettings.isPackageUnlocked(app, 1));
            assertTrue(AdSettings.isAdsRemoved(app));
            assertFalse(AdSettings.isVip(app));
        } finally {
            // The owned ids are cleared even when an assertion above fails.
            c.setOwned(app.getString(R.string.ID_SOUNDPACKAGE3), false);
            c.setOwned(app.getString(R.string.ID_REMOVEADS), false);
        }
        // Called again with nothing owned, both stored flags fall back to false, so each call
        // rewrites the flags from what is owned, not just the id passed.
        main.a(app.getString(R.string.ID_REMOVEADS), new b.b.a.a.a.h());
        assertFalse(AdSettings.isPackageUnlocked(app, 2));
        assertFalse(AdSettings.isAdsRemoved(app));
    }
}
