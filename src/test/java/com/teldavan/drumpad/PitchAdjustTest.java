/*
 * Covers the pitch screen CaoDo and its PitchDao presets. A seek bar per pad sets a semitone
 * offset, which is written at once as a playback rate into the "DrumPadRate" preferences that
 * MainActivity reads when it resumes. Presets save all pads under one name, with at most five rows
 * counting Default. Tests reach CaoDo through the drawer's menu item or build it alone, drive its
 * save and presets dialogs through ShadowDialog, and check both the database and the rates the
 * pads play at.
 */
package com.teldavan.drumpad;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teldavan.drumpad.database.DatabaseHelper;
import com.teldavan.drumpad.model.Pitch;
import com.teldavan.drumpad.store.PitchDao;
import com.teldavan.drumpad.store.SoundPackageDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pitch adjust with presets, opened from the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class PitchAdjustTest {
    private Application app;
    private SharedPreferences prefs;
    private PitchDao dao;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("DrumPadRate", Context.MODE_PRIVATE);
        dao = new PitchDao(app);
        dao.openDatabase();
    }

    private static CaoDo open(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.itemPitchadjust, 0);
        return Robolectric.buildActivity(CaoDo.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static SeekBar pitchBar(CaoDo pitch, int pad) {
        LinearLayout rows = pitch.findViewById(R.id.llPitches);
        // Rows follow pad order: child 0 is a1 and child 2 is a3, as the later asserts show.
        return rows.getChildAt(pad).findViewById(R.id.skbPitch);
    }

    /**
     * Depth-first search for the first EditText in the dialog, since the name field is reached
     * without an id.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void save(CaoDo pitch, String name) {
        pitch.findViewById(R.id.btnSave).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive button.
        ShadowLooper.idleMainLooper();
    }

    private static String shownPreset(CaoDo pitch) {
        return ((TextView) pitch.findViewById(R.id.txtPresetName)).getText().toString();
    }

    @Test
    public void pitchPresetReachesPadsAndRecordings() {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        CaoDo pitch = open(main);
        assertEquals("Default", shownPreset(pitch));

        // Progress is semitones plus 12: 24 means +12 and a rate of 2.0, while Default puts the
        // bar at 12.
        pitchBar(pitch, 2).setProgress(24);
        assertEquals("+12", ((TextView) ((View) pitchBar(pitch, 2).getParent()).findViewById(R.id.txtPitch)).getText().toString());
        assertEquals(2.0F, prefs.getFloat("rate_a3", 0), 0.0001);
        save(pitch, "Bright");
        assertFalse(dao.isPitchNameAvailable("Bright"));
        // Presets store semitones as text, here "12", not the rate.
        assertEquals("12", dao.getPitchByName("Bright").getPitchA3());
        assertEquals("Bright", prefs.getString("preset", ""));

        pitch.onBackPressed();
        // Pausing and resuming main makes it reload the rates and the preset name from
        // preferences.
        mainController.pause().resume();
        SoundPool soundPool = ReflectionHelpers.getField(main, "soundPool");
        ShadowSoundPool pool = shadowOf(soundPool);
        // Reports the last sample loaded so the pads can play.
        pool.notifyResourceLoaded(R.raw.dubstep_club_b_snare_b12, true);
        View padA3 = main.findViewById(R.id.ibtn_a3);
        padA3.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(2.0F, pool.getResourcePlaybacks(R.raw.dubstep_club_a_bassfill_a3).get(0).rate, 0.0001);
        assertEquals("Bright", ReflectionHelpers.getField(main, "preset"));

        // Choosing Default puts every pad back to 1.0.
        pitch = open(main);
        assertEquals("Bright", shownPreset(pitch));
        pitch.findViewById(R.id.btnPresets).performClick();
        AlertDialog presets = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the presets list is Default.
        presets.getListView().performItemClick(null, 0, 0);
        assertEquals("Default", shownPreset(pitch));
        assertEquals(12, pitchBar(pitch, 2).getProgress());
        for (String pad : new String[]{"a1", "a3", "a12", "b1", "b12"}) {
            assertEquals(1.0F, prefs.getFloat("rate_" + pad, 0), 0.0001);
        }
    }

    @Test
    public void savingRefusesEmptyNameOverwritesExistingAndStopsAtFivePresets() {
        CaoDo pitch = Robolectric.buildActivity(CaoDo.class).setup().get();
        // A name of only spaces counts as empty, so nothing beyond the Default row is stored.
        save(pitch, "  ");
        assertEquals("Please enter a preset name", ShadowToast.getTextOfLatestToast());
        assertEquals(1, dao.getAllPitches().size());

        pitchBar(pitch, 0).setProgress(0);
        pitch.savePreset("Low");
        pitchBar(pitch, 0).setProgress(13);
        // Saving under the same name again overwrites rather than adds; progress 13 is +1, so a1
        // reads "1".
        pitch.savePreset("Low");
        assertEquals(2, dao.getAllPitches().size());
        assertEquals("1", dao.getPitchByName("Low").getPitchA1());

        pitch.savePreset("Two");
        pitch.savePreset("Three");
        pitch.savePreset("Four");
        assertEquals(5, dao.getAllPitches().size());
        // Default plus four saved names fill the five slots, so a sixth is refused and the shown
        // preset stays the last one saved.
        pitch.savePreset("Six");
        assertEquals("No room for another preset", ShadowToast.getTextOfLatestToast());
        assertEquals(5, dao.getAllPitches().size());
        assertEquals("Four", shownPreset(pitch));
    }

    @Test
    public void semitonesAndRatesConvertBothWays() {
        // The asserted values fit rate = 2^(semitones / 12), and toPitch inverts it; 7 survives
        // the round trip through an inexact rate.
        assertEquals(0.5F, CaoDo.toRate(-12), 0.0001);
        assertEquals(1.0F, CaoDo.toRate(0), 0.0001);
        assertEquals(2.0F, CaoDo.toRate(12), 0.0001);
        assertEquals(-12, CaoDo.toPitch(0.5F));
        assertEquals(0, CaoDo.toPitch(1.0F));
        assertEquals(12, CaoDo.toPitch(2.0F));
        assertEquals(7, CaoDo.toPitch(CaoDo.toRate(7)));
    }

    @Test
    public void findPitchNameMatchesAllSlotsOrAnswersDefault() {
        Pitch pitch = dao.getPitchByName("Default");
        assertEquals("Default", dao.findPitchName(pitch));
        pitch.setPitchB12("3");
        // When no stored row matches every slot, the answer is lowercase "default", which differs
        // from the stored "Default" row's name.
        assertEquals("default", dao.findPitchName(pitch));
        pitch.setPitchName("Up");
        dao.insertPitch(pitch);
        // Once inserted under Up, the same values match that row.
        assertEquals("Up", dao.findPitchName(pitch));
    }

    @Test
    public void upgradeRebuildsEveryTableWithItsFirstRows() {
        DatabaseHelper helper = new DatabaseHelper(app);
        // Upgrading from 1 to 2 rebuilds the tables and puts back their first rows: Default comes
        // first, and there are three packages.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        assertEquals("Default", dao.getAllPitches().get(0).getPitchName());
        SoundPackageDao packages = new SoundPackageDao(app);
        packages.openDatabase();
        assertEquals(3, packages.getSoundPackageCount());
    }
}
