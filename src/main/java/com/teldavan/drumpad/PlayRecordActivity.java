/*
 * Plays recorded files on one pager page and lists them on the other. The activity's public
 * methods forward calls to the fragment instances held in its fields. The records to play live in
 * static lists that the fragments read. The MediaPlayer lives in a static field of
 * PlayRecordFragment, and this activity releases it on destroy.
 */
package com.teldavan.drumpad;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.teldavan.drumpad.adapter.FragmentListAdapter;
import com.teldavan.drumpad.fragment.PlayRecordFragment;
import com.teldavan.drumpad.fragment.RecordListFragment;
import com.teldavan.drumpad.model.Triplet;

import java.util.ArrayList;
import java.util.List;

/**
 * The record player: PlayRecordFragment plays recordList and RecordListFragment lists it, one page
 * each. recordList is the one record named by the intent's extras, or playList for Play All.
 */
public class PlayRecordActivity extends AppCompatActivity {
    /**
     * Shared by reference with recordList when no single file is named.
     */
    public static List<Triplet> playList = new ArrayList<>();
    public static List<Triplet> recordList = new ArrayList<>();
    private PlayRecordFragment playRecordFragment;
    private RecordListFragment recordListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_record);
        ViewPager viewPager = findViewById(R.id.viewPager);
        ImageButton backButton = findViewById(R.id.ibtnBack);
        ImageButton deleteButton = findViewById(R.id.ibtnDelete);

        // A "filename" extra means a single record. Its duration and size come from their own
        // extras and are null when those are absent.
        if (getIntent().getStringExtra("filename") != null) {
            Triplet record = new Triplet();
            record.setFileName(getIntent().getStringExtra("filename"));
            record.setDuration(getIntent().getStringExtra("fileduration"));
            record.setSize(getIntent().getStringExtra("filesize"));
            // A fresh list, so playing a single record leaves playList untouched.
            recordList = new ArrayList<>();
            recordList.add(record);
        } else {
            // The same list object, not a copy, so removing a record from recordList also removes
            // it from playList.
            recordList = playList;
        }

        playRecordFragment = new PlayRecordFragment();
        recordListFragment = new RecordListFragment();
        // Page order follows the addFragment calls: page 0 plays and page 1 lists.
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager());
        adapter.addFragment(playRecordFragment);
        adapter.addFragment(recordListFragment);
        viewPager.setAdapter(adapter);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playRecordFragment.deleteCurrentFile();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
    }

    public void playTrackByName(String fileName) {
        // Forwards to the same player fragment instance that was given to the pager.
        playRecordFragment.playTrackByName(fileName);
    }

    /**
     * The list marks the record now playing.
     */
    public void onTrackChanged() {
        recordListFragment.refresh();
    }

    /**
     * The list drops a deleted record.
     */
    public void refreshRecordList() {
        recordListFragment.loadRecords();
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    /**
     * However the screen ends, the player is released; a null player also ends the fragment's progress
     * updates.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (PlayRecordFragment.mediaPlayer != null) {
            // Released before the field is cleared so the player's resources are freed. Clearing
            // it means a later check finds no player and nothing is released twice.
            PlayRecordFragment.mediaPlayer.release();
            PlayRecordFragment.mediaPlayer = null;
        }
    }

    private void leave() {
        finish();
        overridePendingTransition(R.anim.activity_in_left, R.anim.activity_out_right);
    }
}
