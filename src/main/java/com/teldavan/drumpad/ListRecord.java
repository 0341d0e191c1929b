/*
 * Lists the .mp3 files found at the top level of a storage directory, and lets the user play them
 * all or pick some to delete. The records list is shared with the adapter, filled by loadRecords
 * in onCreate, and cleared and refilled with a fresh adapter in onResume. Selection mode has no
 * flag of its own: optionButton being GONE marks it, and the back, tap and delete handlers all
 * test or restore that visibility. Deleting reads the selection from the adapter, removes matching
 * entries from records, and deletes the matching entries of recordFiles from the last scan.
 */
package com.teldavan.drumpad;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.teldavan.drumpad.adapter.RecordAdapter;
import com.teldavan.drumpad.model.Triplet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListRecord extends AppCompatActivity {
    /**
     * Shared with the adapter and, for "play all", handed to PlayRecordActivity as the same list
     * object, so removals here are visible to both.
     */
    private List<Triplet> records;
    /**
     * File names of the records picked for deletion. It is re-read from the adapter at several
     * points rather than kept only here.
     */
    private List<String> selectedNames;
    private RecordAdapter recordAdapter;
    private RecyclerView recordList;
    private ImageButton optionButton, deleteButton, checkAllButton;
    private File storageDir;
    /**
     * Result of the last directory scan; deletion looks files up here by name, so only files seen
     * by the latest loadRecords can be deleted.
     */
    private File[] recordFiles;
    private LinearLayout recordsLayout, dialogBackground;
    /**
     * Tracks the check-all toggle; every path that leaves selection mode resets it to false along
     * with the check-all icon.
     */
    private boolean allSelected = false;
    private ImageButton backButton;

    @Override
    public void onBackPressed() {
        // A visible option button means the screen is not in selection mode, so the normal back
        // behaviour applies.
        if (optionButton.getVisibility() != View.GONE) {
            super.onBackPressed();
        } else {
            // Leave selection mode instead of closing the screen
            optionButton.setVisibility(View.VISIBLE);
            checkAllButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            checkAllButton.setImageResource(R.drawable.ic_selectall);
            recordAdapter.setSelectionMode(false);
            recordAdapter.setAllSelected(false);
            allSelected = false;
            recordList.setAdapter(recordAdapter);
            recordAdapter.clearSelected();
            recordAdapter.notifyDataSetChanged();
            selectedNames = recordAdapter.getSelected();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these two calls have to stay
        // ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_list_record);
        dialogBackground = findViewById(R.id.llBehindDialog);
        recordsLayout = findViewById(R.id.llRecords);
        deleteButton = findViewById(R.id.ibtnDelete);
        checkAllButton = findViewById(R.id.ibtnCheckAll);
        backButton = findViewById(R.id.ibtnBack);
        optionButton = findViewById(R.id.ibtnOption);
        recordList = findViewById(R.id.rcvListRecord);
        selectedNames = new ArrayList<String>();
        records = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ListRecord.this, LinearLayoutManager.VERTICAL, false);
        recordList.setLayoutManager(layoutManager);
        // The list is filled before the adapter is built, so the first layout already has the
        // rows.
        loadRecords(records);
        recordAdapter = new RecordAdapter(ListRecord.this, records);
        recordList.setAdapter(recordAdapter);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.activity_in_left, R.anim.activity_out_right);
                MainActivity.showInterstitial();
            }
        });
        optionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(ListRecord.this, optionButton);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.custom_popup_option_list_record, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {
                            case R.id.itemPlayAll:
                                // With no records, "play all" does nothing; otherwise the list
                                // goes through a static field rather than through the intent.
                                if (records.size() > 0) {
                                    Intent intent = new Intent(ListRecord.this, PlayRecordActivity.class);
                                    PlayRecordActivity.playList = records;
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.activity_in_right, R.anim.activity_out_left);
                                }
                                break;
                            case R.id.itemDelete:
                                // Hiding the option button is what later marks selection mode for
                                // onBackPressed, the layout tap and onKeyDown.
                                deleteButton.setVisibility(View.VISIBLE);
                                checkAllButton.setVisibility(View.VISIBLE);
                                optionButton.setVisibility(View.GONE);
                                recordAdapter.setSelectionMode(true);
                                recordList.setAdapter(recordAdapter);
                                recordAdapter.notifyDataSetChanged();
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
                popup.show();
            }
        });
        checkAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the state: from false it adds every record's file name and marks
                // all selected; from true it clears the names and unmarks all.
                allSelected = !allSelected;

                if (allSelected) {
                    checkAllButton.setImageResource(R.drawable.ic_selectall_on);
                    for (int i = 0; i < records.size(); i++) {
                        selectedNames.add(records.get(i).getFileName());
                    }
                    recordAdapter.setAllSelected(true);
                    recordAdapter.setSelected(selectedNames);
                    recordList.setAdapter(recordAdapter);
                    recordAdapter.notifyDataSetChanged();
                } else {
                    checkAllButton.setImageResource(R.drawable.ic_selectall);
                    selectedNames.clear();
                    recordAdapter.setAllSelected(false);
                    recordAdapter.setSelected(selectedNames);
                    recordList.setAdapter(recordAdapter);
                    recordAdapter.notifyDataSetChanged();
                }
            }
        });

        // Tapping the records layout while in selection mode leaves it, with the same reset steps
        // as onBackPressed.
        recordsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionButton.getVisibility() == View.GONE) {
                    optionButton.setVisibility(View.VISIBLE);
                    checkAllButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    checkAllButton.setImageResource(R.drawable.ic_selectall);
                    recordAdapter.setSelectionMode(false);
                    recordAdapter.setAllSelected(false);
                    allSelected = false;
                    recordAdapter.clearSelected();
                    recordList.setAdapter(recordAdapter);
                    selectedNames = recordAdapter.getSelected();
                    recordAdapter.notifyDataSetChanged();
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selection is taken from the adapter; with nothing selected the tap does
                // nothing and no dialog opens.
                selectedNames = recordAdapter.getSelected();
                if (selectedNames.size() > 0) {
                    showDeleteDialog();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Outside selection mode the back key finishes here with the slide-out animation; in
        // either case the key is then passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            if (optionButton.getVisibility() != View.GONE) {
                finish();
                overridePendingTransition(R.anim.activity_in_left, R.anim.activity_out_right);
                MainActivity.showInterstitial();
            }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first start the directory is scanned
        // twice; each resume rebuilds the list and the adapter from disk.
        records.clear();
        selectedNames.clear();
        loadRecords(records);
        // A new adapter is built, so any selection held by the previous adapter is dropped.
        recordAdapter = new RecordAdapter(ListRecord.this, records);
        recordList.setAdapter(recordAdapter);
    }

    /**
     * Scans only the top level of the storage directory. Each .mp3 becomes a Triplet: its file
     * name, its duration in milliseconds as text (possibly null if the file has no such metadata),
     * and its size in bytes as text, e.g. a 245760-byte file gives "245760".
     */
    private void loadRecords(List<Triplet> records) {
        // The external storage root is used whenever the state string is non-null; the data
        // directory is used otherwise.
        if (Environment.getExternalStorageState() == null) {
            storageDir = new File(Environment.getDataDirectory().getAbsolutePath());

        } else if (Environment.getExternalStorageState() != null) {
            storageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        // Only direct children are listed, and the suffix test is case-sensitive: "beat.mp3" is
        // kept, "beat.MP3" and files in subfolders are not.
        recordFiles = storageDir.listFiles();
        // listFiles() returns null when the directory cannot be read
        if (recordFiles == null) {
            recordFiles = new File[0];
        }
        for (int i = 0; i < recordFiles.length; i++) {
            if (recordFiles[i].getName().endsWith(".mp3")) {
                // A file whose metadata cannot be read is logged and skipped, and the loop moves
                // on; the inner finally frees the retriever on success and failure alike.
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(recordFiles[i].getAbsolutePath());
                        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        String size = recordFiles[i].length() + "";
                        Triplet triplet = new Triplet();
                        triplet.setFileName(recordFiles[i].getName());
                        triplet.setDuration(duration);
                        triplet.setSize(size);
                        records.add(triplet);
                    } finally {
                        retriever.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showDeleteDialog() {
        // Shows the dimming layer behind the dialog; confirm, cancel and the dismiss listener each
        // hide it again.
        dialogBackground.setVisibility(View.VISIBLE);
        final Dialog deleteDialog = new Dialog(ListRecord.this);
        deleteDialog.setContentView(R.layout.custom_dialog_delete);
        Window window = deleteDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView btnConfirm, btnCancel;
        btnConfirm = deleteDialog.findViewById(R.id.txtDelete);
        btnCancel = deleteDialog.findViewById(R.id.txtCancel);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedNames = recordAdapter.getSelected();
                // For each selected name, the last matching record is removed and the adapter
                // told, then the matching scanned file is deleted. Example: selection ["a.mp3"],
                // records [a.mp3, b.mp3] gives pos 0, leaving [b.mp3], and a.mp3 is deleted from
                // disk.
                for (int i = 0; i < selectedNames.size(); i++) {
                    // Remove the entry from the list, then delete its file
                    int pos = -1;
                    for (int j = 0; j < records.size(); j++) {
                        if (records.get(j).getFileName().equals(selectedNames.get(i)))
                            pos = j;
                    }
                    if (pos > -1) {
                        records.remove(pos);
                        recordAdapter.notifyItemRemoved(pos);
                        recordAdapter.notifyDataSetChanged();
                    }
                    pos = -1;
                    for (int x = 0; x < recordFiles.length; x++) {
                        if (recordFiles[x].getName().equals(selectedNames.get(i)))
                            pos = x;
                    }
                    if (pos > -1)
                        recordFiles[pos].delete();
                }
                selectedNames.clear();
                // Once no records remain, the buttons switch back to normal mode; with records
                // left, the screen stays in selection mode.
                if (records.size() == 0) {
                    checkAllButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    optionButton.setVisibility(View.VISIBLE);
                }
                dialogBackground.setVisibility(View.GONE);
                deleteDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBackground.setVisibility(View.GONE);
                deleteDialog.dismiss();
            }
        });

        // Also runs when the dialog closes by back press or outside touch, so the dimming layer is
        // hidden on those paths too.
        deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogBackground.setVisibility(View.GONE);
                dialogInterface.dismiss();
            }
        });
        deleteDialog.show();
    }
}
