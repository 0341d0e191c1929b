/*
 * Checks MainActivity's record button and the ways of leaving the screen during a take.
 * ReflectionHelpers reads and replaces the private recorder field by name, so renaming that field
 * breaks these tests. Its ShadowMediaRecorder state tells whether a take is running or released.
 * startTake presses record and returns the output file name. presetOf reads the preset name
 * PitchDao stored under that name once the take ends.
 */
package com.teldavan.drumpad;

import android.app.Application;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import com.teldavan.drumpad.store.PitchDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recording from the main screen, stored with the preset in use.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Starts a take and returns its file name.
     */
    private String startTake() {
        main.findViewById(R.id.ibtnRecord).performClick();
        // The field holds a recorder only after permissions are granted; with none it stays null.
        MediaRecorder recorder = ReflectionHelpers.getField(main, "recorder");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        // Only the name part of the output path is kept, the form presetOf looks the preset up by.
        return new File(shadowOf(recorder).getOutputPath()).getName();
    }

    private String presetOf(String recordName) {
        PitchDao dao = new PitchDao(app);
        dao.openDatabase();
        return dao.getPresetName(recordName);
    }

    @Test
    public void recordButtonRecordsMicrophoneWithTimerAndStoresPreset() throws Exception {
        // Permissions must come first, or the press only requests them.
        RecordListTest.grantPermissions(app);
        String name = startTake();
        MediaRecorder recorder = ReflectionHelpers.getField(main, "recorder");
        assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(recorder).getAudioSource());
        // The take goes to the top of external storage, where the record list reads its files.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + name, shadowOf(recorder).getOutputPath());
        assertTrue(name.endsWith("-record.mp3"));
        assertEquals("Recording:", text(R.id.txtTimeRecordName));
        assertEquals("00 : 00 : 00", text(R.id.txtTimeRecord));
        // The timer ticks once a second on its own thread.
        Thread.sleep(1300);
        ShadowLooper.idleMainLooper();
        assertEquals("00 : 00 : 01", text(R.id.txtTimeRecord));

        // A second press stops the take, releases the recorder and hides the timer.
        main.findViewById(R.id.ibtnRecord).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertEquals("No record now", text(R.id.txtTimeRecordName));
        assertEquals(View.GONE, main.findViewById(R.id.txtTimeRecord).getVisibility());
        // With no preset chosen in preferences, the take is stored under default.
        assertEquals("default", presetOf(name));
    }

    @Test
    public void withoutPermissionsRecordOnlyRequestsThem() {
        main.findViewById(R.id.ibtnRecord).performClick();
        // The request uses code 1000, and no recorder is made.
        assertEquals(1000, shadowOf(main).getLastRequestedPermission().requestCode);
        assertNull(ReflectionHelpers.getField(main, "recorder"));
        assertEquals("No record now", text(R.id.txtTimeRecordName));
    }

    @Test
    public void loopButtonRecordListAndPitchScreenEndTheTakeBeforeLeaving() throws Exception {
        RecordListTest.grantPermissions(app);
        // commit writes at once. onResume is called again so the screen reads the new preset
        // before the take starts.
        app.getSharedPreferences("DrumPadRate", 0).edit().putString("preset", "Bright").commit();
        main.onResume();
        String first = startTake();
        // Leaving by the loop button ends the take first, so its preset row exists when
        // LoopActivity is started.
        main.findViewById(R.id.ibtnLoop).performClick();
        assertEquals("Bright", presetOf(first));
        Intent loop = shadowOf(main).getNextStartedActivity();
        assertEquals(LoopActivity.class.getName(), loop.getComponent().getClassName());

        Thread.sleep(1100);
        String second = startTake();
        NavigationView navigation = main.findViewById(R.id.navigationView);
        // The drawer's list item ends the take the same way before starting ListRecord.
        navigation.getMenu().performIdentifierAction(R.id.itemListRecord, 0);
        assertEquals("Bright", presetOf(second));
        assertEquals(ListRecord.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("No record now", text(R.id.txtTimeRecordName));

        // A take too short to hold audio: the device's recorder refuses stop(). The take still
        // ends, its recorder is let go and the pitch screen opens.
        startTake();
        // This recorder throws from stop, as the device recorder does for a take with no audio. It
        // replaces the screen's recorder through the field.
        MediaRecorder refusing = new MediaRecorder() {
            @Override
            public void stop() {
                throw new RuntimeException("stop failed.");
            }
        };
        ReflectionHelpers.setField(main, "recorder", refusing);
        navigation.getMenu().performIdentifierAction(R.id.itemPitchadjust, 0);
        // The recorder is released even though stop threw.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(refusing).getState());
        assertEquals(CaoDo.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("No record now", text(R.id.txtTimeRecordName));
    }
}
