/*
 * Checks the record player that Play All opens by building PlayRecordActivity under Robolectric,
 * then reading its views and the shadow of the media player it holds. setUp writes two record
 * files of known size and duration through RecordListTest.record, and stores a preset for the
 * first one only. playAll fills the static PlayRecordActivity.playList and must run before any
 * view is read. The player in use is read through the static PlayRecordFragment.mediaPlayer each
 * time, because a track change puts a new player there.
 */
package com.teldavan.drumpad;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teldavan.drumpad.fragment.PlayRecordFragment;
import com.teldavan.drumpad.model.Preset;
import com.teldavan.drumpad.model.Triplet;
import com.teldavan.drumpad.store.PitchDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The record player, started by Play All.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private Application app;
    private File first, second;
    private ActivityController<PlayRecordActivity> controller;
    private PlayRecordActivity player;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every data source gets a 120000 ms duration and no preparation delay, so the shadow
        // player accepts whichever record path the fragment opens. The times on screen come from
        // the Triplet durations, not from this value.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(120000, 0));
        // 2048 bytes shows as 2KB and 125000 ms as 02:05. The second file is 1572864 bytes, or 1.5
        // MiB, which shows as 1MB.
        first = RecordListTest.record("first-record.mp3", 2048, "125000");
        second = RecordListTest.record("second-record.mp3", 1572864, "1000");
        // Only the first record gets a preset, so the second shows an empty name after the label.
        PitchDao dao = new PitchDao(app);
        dao.openDatabase();
        Preset preset = new Preset();
        preset.setRecordName("first-record.mp3");
        preset.setPresetName("Bright");
        dao.insertPreset(preset);
    }

    /**
     * Play All with the two records in this order.
     */
    private void playAll() {
        List<Triplet> records = new ArrayList<>();
        for (File file : new File[]{first, second}) {
            Triplet record = new Triplet();
            record.setFileName(file.getName());
            // These are the same duration strings as the metadata written in setUp.
            record.setDuration(file == first ? "125000" : "1000");
            record.setSize(String.valueOf(file.length()));
            records.add(record);
        }
        // setup() runs the create-to-resume steps at once, so the list has to be in place before
        // the activity is built.
        PlayRecordActivity.playList = records;
        controller = Robolectric.buildActivity(PlayRecordActivity.class, new Intent(app, PlayRecordActivity.class)).setup();
        player = controller.get();
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        player.findViewById(id).performClick();
    }

    /**
     * Read afresh after each track change, since prev lets the old player go and a new one takes
     * the static field.
     */
    private static ShadowMediaPlayer current() {
        return shadowOf(PlayRecordFragment.mediaPlayer);
    }

    @Test
    public void playAllPlaysInOrderWithPresetAndSize() {
        playAll();
        assertEquals("first-record.mp3", text(R.id.txtFileName));
        // 125000 ms is 125 s, that is 2 min 5 s.
        assertEquals("02:05", text(R.id.txtTimeTotal));
        assertEquals("Preset: Bright", text(R.id.txtPresetName));
        assertEquals("Quantity: 2KB", text(R.id.txtQuantity));
        assertEquals(ShadowMediaPlayer.State.STARTED, current().getState());
        assertEquals(DataSource.toDataSource(first.getAbsolutePath()), current().getDataSource());

        // ibtnMusic toggles between pause and start on the same player.
        click(R.id.ibtnMusic);
        assertEquals(ShadowMediaPlayer.State.PAUSED, current().getState());
        click(R.id.ibtnMusic);
        assertEquals(ShadowMediaPlayer.State.STARTED, current().getState());

        // A tap on the list page plays that record, and the list marks it.
        RecyclerView rows = player.findViewById(R.id.rcvListRecord);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Runs the work the row tap posted to the main looper before the labels are read.
        ShadowLooper.idleMainLooper();
        assertEquals("second-record.mp3", text(R.id.txtFileName));
        // 1572864 / 1048576 = 1.5, shown as whole MB.
        assertEquals("Quantity: 1MB", text(R.id.txtQuantity));
        assertEquals("Preset: ", text(R.id.txtPresetName));
        assertTrue(rows.findViewHolderForAdapterPosition(1).itemView.isSelected());
        assertFalse(rows.findViewHolderForAdapterPosition(0).itemView.isSelected());

        click(R.id.ibtnBack);
        assertTrue(player.isFinishing());
        // Finishing alone does not destroy the activity here, so the controller drives pause, stop
        // and destroy before the static player is checked for null.
        controller.pause().stop().destroy();
        assertNull(PlayRecordFragment.mediaPlayer);
    }

    @Test
    public void nextAndPrevWrapAtBothEndsAndKeepReplay() {
        playAll();
        ShadowMediaPlayer first = current();
        // Replay is turned on before the track changes, to show that looping carries over to the
        // next player.
        click(R.id.ibtnReplay);
        // Prev from the first track wraps to the last one.
        click(R.id.ibtnPrev);
        assertEquals("second-record.mp3", text(R.id.txtFileName));
        // The first track's player is let go, and replay goes on with the new one.
        assertEquals(ShadowMediaPlayer.State.END, first.getState());
        assertTrue(PlayRecordFragment.mediaPlayer.isLooping());
        // Next from the last track wraps back to the first, and so on around a ring of two.
        click(R.id.ibtnNext);
        assertEquals("first-record.mp3", text(R.id.txtFileName));
        click(R.id.ibtnNext);
        assertEquals("second-record.mp3", text(R.id.txtFileName));
        click(R.id.ibtnNext);
        assertEquals("first-record.mp3", text(R.id.txtFileName));
    }

    @Test
    public void deletingTheCurrentRecordPlaysTheNextAndTheLastClosesThePlayer() {
        playAll();
        // Deleting removes the playing record's file from storage. The looper run lets the posted
        // list update land before the checks.
        click(R.id.ibtnDelete);
        ShadowLooper.idleMainLooper();
        assertFalse(first.exists());
        assertEquals("second-record.mp3", text(R.id.txtFileName));
        assertEquals(ShadowMediaPlayer.State.STARTED, current().getState());
        RecyclerView rows = player.findViewById(R.id.rcvListRecord);
        assertEquals(1, rows.getAdapter().getItemCount());

        // With one record left, deleting it finishes the player.
        click(R.id.ibtnDelete);
        assertFalse(second.exists());
        assertTrue(player.isFinishing());
    }

    @Test
    public void oneRecordFromTheListPlaysAlone() {
        // Extras for a single record take the place of playList, the same extras a row tap in the
        // list sends.
        Intent intent = new Intent(app, PlayRecordActivity.class);
        intent.putExtra("filename", "second-record.mp3");
        intent.putExtra("fileduration", "1000");
        intent.putExtra("filesize", "1572864");
        player = Robolectric.buildActivity(PlayRecordActivity.class, intent).setup().get();
        assertEquals("second-record.mp3", text(R.id.txtFileName));
        // 1000 ms is 1 s, so it shows as 00:01.
        assertEquals("00:01", text(R.id.txtTimeTotal));
        // The single record forms a list of one, so next below wraps onto the same record.
        assertEquals(1, PlayRecordActivity.recordList.size());
        click(R.id.ibtnNext);
        assertEquals("second-record.mp3", text(R.id.txtFileName));
        assertEquals(View.VISIBLE, player.findViewById(R.id.ibtnDelete).getVisibility());
    }
}
