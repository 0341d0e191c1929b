/*
 * Checks the record list screen. setUp writes records of chosen size and duration at the root of
 * external storage and grants the app's permissions. It then opens the list the way the drawer
 * does and builds ListRecord from the intent MainActivity started. record and grantPermissions are
 * static, so PlayerTest and RecordingTest make their files and grants the same way. Rows are found
 * by their file name text among the RecyclerView's attached children. Popup choices go straight to
 * the latest PopupMenu's listener, so each choose must follow the click that opened that popup.
 */
package com.teldavan.drumpad;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.RandomAccessFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The record list, opened from the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordListTest {
    private Application app;
    private File first, second;
    private ActivityController<ListRecord> controller;
    private ListRecord list;

    /**
     * A record of the given size and duration at the top of storage.
     */
    static File record(String name, long bytes, String millis) throws Exception {
        // Files sit at the top of external storage, where the list finds them.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength makes the file exactly that many bytes long without writing data, so this
            // length drives the size shown.
            out.setLength(bytes);
        }
        // The shadow retriever answers METADATA_KEY_DURATION for this path with millis, passed
        // through unchanged as a string.
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
        return file;
    }

    static void grantPermissions(Application app) {
        // These cover storage, microphone and audio settings; without them the record button only
        // asks for them, as RecordingTest checks.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        grantPermissions(app);
        // 1024 * 1024 = 1048576 bytes and 60000 ms. The second record is 1024 bytes more and 1 ms
        // less, so the two sit on either side of the MB and minute boundaries.
        first = record("first-record.mp3", 1024 * 1024, "60000");
        second = record("second-record.mp3", 1025 * 1024, "59999");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.itemListRecord, 0);
        controller = Robolectric.buildActivity(ListRecord.class, shadowOf(main).getNextStartedActivity()).setup();
        list = controller.get();
    }

    private RecyclerView rows() {
        return list.findViewById(R.id.rcvListRecord);
    }

    private View row(String name) {
        RecyclerView rows = rows();
        // Only attached children are searched. The method gives null when no row shows that name,
        // which the delete test relies on.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txtFileName)).getText().toString().equals(name)) {
                return row;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void choose(int itemId) {
        // Takes the most recently shown popup and runs its item listener directly, without drawing
        // the menu.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    @Test
    public void rowsShowDurationAndSizeAndOpenThePlayer() {
        assertEquals(2, rows().getAdapter().getItemCount());
        // mm:ss and KB/MB at their boundaries.
        assertEquals("Duration: 01:00", text(row("first-record.mp3"), R.id.txtDuration));
        // 1048576 bytes is exactly 1024 KB and still shows in KB.
        assertEquals("1024KB", text(row("first-record.mp3"), R.id.txtSize));
        // 59999 ms truncates to 59 s.
        assertEquals("Duration: 00:59", text(row("second-record.mp3"), R.id.txtDuration));
        // 1049600 bytes, just over 1024 KB, shows as a whole MB: 1.
        assertEquals("1MB", text(row("second-record.mp3"), R.id.txtSize));

        // A row tap starts the player with the file name, the raw duration string and the byte
        // count as a string.
        row("second-record.mp3").performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayRecordActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("second-record.mp3", play.getStringExtra("filename"));
        assertEquals("59999", play.getStringExtra("fileduration"));
        assertEquals(String.valueOf(1025 * 1024), play.getStringExtra("filesize"));

        // Play All in the header option menu puts both rows into the static playList before
        // starting the player.
        list.findViewById(R.id.ibtnOption).performClick();
        choose(R.id.itemPlayAll);
        assertEquals(PlayRecordActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, PlayRecordActivity.playList.size());
    }

    @Test
    public void rowMenuPlaysDeletesAndShares() {
        // Share wraps its intent in a chooser. The stream is a content URI under the app's file
        // provider authority, not a file path.
        row("first-record.mp3").findViewById(R.id.ibtnOption).performClick();
        choose(R.id.itemShare);
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(app.getString(R.string.file_provider), uri.getAuthority());

        // Each action reopens the row's popup, since choose acts on the latest one.
        row("first-record.mp3").findViewById(R.id.ibtnOption).performClick();
        choose(R.id.itemPlay);
        assertEquals("first-record.mp3", shadowOf(list).getNextStartedActivity().getStringExtra("filename"));

        row("first-record.mp3").findViewById(R.id.ibtnOption).performClick();
        choose(R.id.itemDelete);
        // Lets the posted list update land. Only the chosen file goes.
        ShadowLooper.idleMainLooper();
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals(1, rows().getAdapter().getItemCount());
        assertNull(row("first-record.mp3"));
    }

    @Test
    public void selectionModeDeletesOnlyTheChosenFilesAfterConfirming() throws Exception {
        // This file is added after the list was built; the pause and resume below make it show as
        // a third row.
        File third = record("third-record.mp3", 1024, "1000");
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        View option = list.findViewById(R.id.ibtnOption);
        ImageButton checkAll = list.findViewById(R.id.ibtnCheckAll);
        // Delete from the header menu enters selection mode: the option button hides, and the
        // delete button and each row's checkbox show.
        option.performClick();
        choose(R.id.itemDelete);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, option.getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.ibtnDelete).getVisibility());
        assertEquals(View.VISIBLE, row("first-record.mp3").findViewById(R.id.ibtnCheckDelete).getVisibility());
        // A checked row that is bound again still shows checked, and a second tap unchecks it.
        row("first-record.mp3").performClick();
        // Forces every row to bind again. The checkbox's tag holds the drawable resource id it
        // shows, so the asserts read the checked state from the tag.
        rows().getAdapter().notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.ic_checkbox_checked, (int) (Integer) row("first-record.mp3").findViewById(R.id.ibtnCheckDelete).getTag());
        row("first-record.mp3").performClick();
        assertEquals(R.drawable.ic_checkbox_uncheck, (int) (Integer) row("first-record.mp3").findViewById(R.id.ibtnCheckDelete).getTag());

        // Check all and leave selection mode, by back and then by a tap on the list: on the way
        // back in, one press of check-all checks every row again.
        for (int leave = 0; leave <= 2; leave++) {
            if (leave > 0) {
                // Every pass after the first must enter selection mode again from the header menu.
                option.performClick();
                choose(R.id.itemDelete);
                ShadowLooper.idleMainLooper();
            }
            checkAll.performClick();
            ShadowLooper.idleMainLooper();
            // After one press, the check-all button must show the on drawable, whatever state the
            // previous pass left.
            assertEquals(R.drawable.ic_selectall_on, shadowOf(checkAll.getDrawable()).getCreatedFromResId());
            // The third row, added late, is checked too.
            assertEquals(R.drawable.ic_checkbox_checked, (int) (Integer) row("third-record.mp3").findViewById(R.id.ibtnCheckDelete).getTag());
            if (leave == 0) {
                list.onBackPressed();
            } else if (leave == 1) {
                list.findViewById(R.id.llRecords).performClick();
            }
        }
        // Then uncheck one row: only its name leaves the selection.
        row("second-record.mp3").performClick();
        list.findViewById(R.id.ibtnDelete).performClick();
        // The confirm dialog is the most recent one shown. The llBehindDialog layer shows while it
        // is up and hides afterwards.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, list.findViewById(R.id.llBehindDialog).getVisibility());
        confirm.findViewById(R.id.txtDelete).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertFalse(third.exists());
        // Only the unchecked record remains.
        assertEquals(1, rows().getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.llBehindDialog).getVisibility());

        // Back leaves selection mode instead of the screen.
        list.onBackPressed();
        assertEquals(View.VISIBLE, option.getVisibility());
        assertFalse(list.isFinishing());
    }
}
