/*
 * Exercises the music flow end to end: the music button opens ListMusicActivity, a tapped row
 * closes the list and starts MediaServices, and the test then builds the service by hand from the
 * started intent. AsyncTask work goes to a paused executor, so the storage walk runs only when
 * finishScan asks and tests can see the list both before and after it. ShadowMediaPlayer gives
 * every source a 5 s length, so a track can be played to its end by advancing the looper. Players
 * are read from the service's private mediaPlayer field by reflection after each start, because a
 * start can replace them.
 */
package com.teldavan.drumpad;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Background music: the list opened from the main screen, and MediaServices playing the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    private Application app;
    private MainActivity main;
    private PausedExecutorService storageScan;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Keeps each AsyncTask's background work queued until runAll instead of running it at
        // once.
        storageScan = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(storageScan);
        RecordListTest.grantPermissions(app);
        // Every data source reports a 5000 ms duration and no preparation delay, which is why the
        // 5 s idle in builtInTrackPlays reaches the end of the track.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Opens the music list from the main screen and shows the given tab.
     */
    private ListMusicActivity openList(int tab) {
        main.findViewById(R.id.ibtnMusic).performClick();
        // musicLoadingDialog is a static on MainActivity; tap later checks that picking a row
        // dismisses it.
        assertTrue(MainActivity.musicLoadingDialog.isShowing());
        Intent intent = shadowOf(main).getNextStartedActivity();
        ListMusicActivity list = Robolectric.buildActivity(ListMusicActivity.class, intent).setup().get();
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(tab);
        // Runs posted work so the chosen page builds its list and, on the mp3 page, queues its
        // walk.
        ShadowLooper.idleMainLooper();
        return list;
    }

    /**
     * Lets the storage walk that the mp3 page started run to its end, and shows its rows.
     */
    private void finishScan() {
        storageScan.runAll();
        // The walk's result is delivered on the main looper, so rows appear only after this idle.
        ShadowLooper.idleMainLooper();
    }

    private static RecyclerView rows(ListMusicActivity list, int id) {
        return list.findViewById(id);
    }

    /**
     * Taps a row and starts the service with the intent it sent.
     */
    private ServiceController<MediaServices> tap(ListMusicActivity list, RecyclerView rows, int position) {
        // The row must already be laid out; position is an adapter index.
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertFalse(MainActivity.musicLoadingDialog.isShowing());
        assertTrue(list.isFinishing());
        Intent service = shadowOf(app).getNextStartedService();
        // Start id 1; a later startCommand with id 2 acts as a second request to the same running
        // service.
        ServiceController<MediaServices> controller = Robolectric.buildService(MediaServices.class, service).create().startCommand(0, 1);
        assertEquals("Music is running", ShadowToast.getTextOfLatestToast());
        return controller;
    }

    private static ShadowMediaPlayer player(MediaServices service) {
        // Call again after every start, since a new start can swap the field for a new player.
        return shadowOf((MediaPlayer) ReflectionHelpers.getField(service, "mediaPlayer"));
    }

    @Test
    public void builtInTrackPlays() {
        ListMusicActivity list = openList(0);
        RecyclerView rows = rows(list, R.id.rcvListDefault);
        // Two built-in tracks; row 0 sends R.raw.ascence as the int extra resId.
        assertEquals(2, rows.getAdapter().getItemCount());
        ServiceController<MediaServices> controller = tap(list, rows, 0);
        assertEquals(R.raw.ascence, controller.getIntent().getIntExtra("resId", 0));
        assertEquals(ShadowMediaPlayer.State.STARTED, player(controller.get()).getState());
        // The track plays to its end, and the service stops itself.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void storageMp3InSubfolderIsListedAndPlaysFromItsPath() throws Exception {
        // The mp3 sits two levels below the storage root, next to a non-mp3 file, so a single row
        // shows the walk enters subfolders and leaves the text file out.
        File folder = new File(Environment.getExternalStorageDirectory(), "Music/beats");
        assertTrue(folder.mkdirs());
        File song = new File(folder, "song.mp3");
        assertTrue(song.createNewFile());
        assertTrue(new File(folder, "notes.txt").createNewFile());

        ListMusicActivity list = openList(1);
        RecyclerView rows = rows(list, R.id.rcvListMP3);
        // The walk does not hold up the screen: rows come when it ends.
        assertEquals(0, rows.getAdapter().getItemCount());
        finishScan();
        assertEquals(1, rows.getAdapter().getItemCount());
        TextView name = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtFileName);
        assertEquals("song.mp3", name.getText().toString());
        ServiceController<MediaServices> controller = tap(list, rows, 0);
        // Storage rows pass the file's absolute path as the string extra filepath, where built-in
        // rows pass resId.
        assertEquals(song.getAbsolutePath(), controller.getIntent().getStringExtra("filepath"));
        ShadowMediaPlayer first = player(controller.get());
        assertEquals(ShadowMediaPlayer.State.STARTED, first.getState());
        // Started again while playing: the first player is let go, the new one plays.
        controller.startCommand(0, 2);
        // END is the state after release, so the old player is not left running beside the new
        // one.
        assertEquals(ShadowMediaPlayer.State.END, first.getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, player(controller.get()).getState());
    }

    @Test
    public void storageThatCannotBeListedGivesAnEmptyList() {
        // Points storage at a folder that is never created; the walk must end with no rows rather
        // than fail.
        ShadowEnvironment.setExternalStorageDirectory(new File(app.getCacheDir(), "missing").toPath());
        ListMusicActivity list = openList(1);
        finishScan();
        assertEquals(0, rows(list, R.id.rcvListMP3).getAdapter().getItemCount());
    }

    @Test
    public void musicButtonStopsTheRunningService() {
        ListMusicActivity list = openList(0);
        ServiceController<MediaServices> controller = tap(list, rows(list, R.id.rcvListDefault), 1);
        // Fakes MediaServices in the running-services list, which onResume reads to pick the pause
        // icon.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MediaServices.class);
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setServices(Collections.singletonList(running));
        // Called directly so the screen reads the running services again after the fake list is
        // set.
        main.onResume();
        ImageButton music = main.findViewById(R.id.ibtnMusic);
        assertEquals(R.drawable.music_pause, shadowOf(music.getDrawable()).getCreatedFromResId());

        music.performClick();
        // While the service runs, the button stops it and switches back to the music icon.
        assertEquals(R.drawable.ic_music, shadowOf(music.getDrawable()).getCreatedFromResId());
        assertEquals(MediaServices.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        ShadowMediaPlayer player = player(controller.get());
        // Destroying the service releases its player and announces the stop by toast.
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertEquals("Music is stopped", ShadowToast.getTextOfLatestToast());
    }
}
