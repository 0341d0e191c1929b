/*
 * Plays the recordings in the list shared with PlayRecordActivity, one MediaPlayer at a time, with
 * play/pause, loop, next, previous, shuffle, seeking and deletion. playTrack is the common path:
 * it fills the labels from a Triplet, looks up the preset name through PitchDao, replaces the
 * static player, starts playback and starts a once-a-second progress updater. Next, Prev,
 * deleteCurrentFile and playTrackByName each change currentIndex, call playTrack, and then either
 * tell the activity through onTrackChanged or have it refresh its list. The public static player
 * and current file name outlive any single fragment instance.
 */
package com.teldavan.drumpad.fragment;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teldavan.drumpad.PlayRecordActivity;
import com.teldavan.drumpad.R;
import com.teldavan.drumpad.model.Triplet;
import com.teldavan.drumpad.store.PitchDao;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PlayRecordFragment extends Fragment implements View.OnClickListener{
    /**
     * Empty until a track plays. playTrack then sets it to the shown file name, and
     * deleteCurrentFile uses it to find both the file and its record.
     */
    public static String currentFileName = "";
    private TextView fileNameText, totalTimeText, presentTimeText, presetNameText, quantityText;
    private SeekBar seekBar;
    private ImageButton musicButton, replayButton, nextButton, prevButton, shuffleButton;
    /**
     * Also static. playTrack releases the player here and assigns a new one for each track.
     */
    public static MediaPlayer mediaPlayer = null;
    Handler handler;
    PlayRecordActivity activity;
    /**
     * Replaced in onCreateView by the activity's static recordList, so removals made through that
     * list are seen here.
     */
    private List<Triplet> records = new ArrayList<>();
    /**
     * Each new player is given this value, so the loop setting carries over from track to track.
     */
    private boolean replayEnabled = false;
    /**
     * Index into records of the loaded track. It starts at 0, so creating the view plays the first
     * record.
     */
    int currentIndex = 0;
    boolean shuffleEnabled = false;
    private PitchDao pitchDao;
    File directory;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play_record, container, false);
        // The database must be open before playTrack runs below, because playTrack reads the
        // preset name from it.
        pitchDao = new PitchDao(getContext());
        pitchDao.openDatabase();
        records = PlayRecordActivity.recordList;
        fileNameText = view.findViewById(R.id.txtFileName);
        totalTimeText = view.findViewById(R.id.txtTimeTotal);
        presentTimeText = view.findViewById(R.id.txtTimePresent);
        seekBar = view.findViewById(R.id.skbDrumPad);
        musicButton = view.findViewById(R.id.ibtnMusic);
        replayButton = view.findViewById(R.id.ibtnReplay);
        presetNameText = view.findViewById(R.id.txtPresetName);
        quantityText = view.findViewById(R.id.txtQuantity);
        nextButton = view.findViewById(R.id.ibtnNext);
        prevButton = view.findViewById(R.id.ibtnPrev);
        shuffleButton = view.findViewById(R.id.ibtnShuffle);
        // Every label and the music button are looked up before this call, since playTrack writes
        // to them. Click listeners are attached after it.
        playTrack(currentIndex);
        musicButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        shuffleButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Formats milliseconds as mm:ss
    private String formatTime(long milliseconds) {
        // Example: 125000 ms gives seconds 125000 % 60000 / 1000 = 5 and minutes 2, so the result
        // is "02:05". Minutes are not wrapped into hours, so 3600000 ms shows as "60:00".
        String seconds = String.valueOf(milliseconds % 60000 / 1000);
        Log.v("seconds", seconds);
        String minutes = String.valueOf(milliseconds / 60000);
        if (minutes.length() == 1) {
            if (seconds.length() == 1) {
                return "0" + minutes + ":" + "0" + seconds;
            }
            return "0" + minutes + ":" + seconds;
        }
        if (seconds.length() == 1) {
            return minutes + ":" + "0" + seconds;
        }
        return minutes + ":" + seconds;
    }

    private void playTrack(int index) {
        try {
            // An index equal to records.size() is ignored. Other out-of-range indexes and
            // an unparsable duration or size end in the outer catch.
            if (index != records.size()) {
                musicButton.setImageResource(R.drawable.ic_pause);

                fileNameText.setText(records.get(index).getFileName());
                // Duration is stored as a string of milliseconds; a value that fails to parse ends
                // in the outer catch after the name label has already changed.
                totalTimeText.setText(formatTime((Long.parseLong(records.get(index).getDuration()))));
                presetNameText.setText("Preset: " + pitchDao.getPresetName(records.get(index).getFileName()));

                // Size is stored as a string of bytes and shown in whole KB or MB.
                quantityText.setText("Quantity: " + formatSize(Long.parseLong(records.get(index).getSize())));
                currentFileName = fileNameText.getText().toString();
                // The player of the previous track is let go before the next one is made.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                // Looping is set from replayEnabled because each track gets a fresh player, which
                // does not keep the previous one's setting.
                mediaPlayer.setLooping(replayEnabled);
                if(Environment.getExternalStorageState() == null) {
                    directory = new File(Environment.getDataDirectory().getAbsolutePath());
                } else {
                    if (Environment.getExternalStorageState() != null) {
                        directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                    }
                }
                try {
                    // The file is expected directly in that root, named exactly as the record.
                    mediaPlayer.setDataSource(directory + "/" + records.get(index).getFileName());
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    // The bar's maximum is in milliseconds, the same unit as getCurrentPosition,
                    // so progress maps directly.
                    seekBar.setMax(mediaPlayer.getDuration());
                    handler = new Handler();
                    // The runnable reposts itself on the main thread every second while mediaPlayer
                    // is non-null. Each pass updates the seek bar and the elapsed time.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mediaPlayer != null) {
                                int currentPosition = mediaPlayer.getCurrentPosition();
                                seekBar.setProgress(currentPosition);
                                // Displaying current playback time
                                presentTimeText.setText(formatTime(mediaPlayer.getCurrentPosition()));
                                handler.postDelayed(this, 1000);
                            }
                        }
                    });
                    // A new listener is set for each track. Only releasing the thumb acts: the
                    // player jumps there and resumes, even if it was paused, which is why the
                    // pause icon is shown.
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            musicButton.setImageResource(R.drawable.ic_pause);
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                            }
                            mediaPlayer.seekTo(seekBar.getProgress());
                            mediaPlayer.start();
                        }
                    });
                    // While looping is on, MediaPlayer repeats the track rather than reporting
                    // completion, so this listener does not fire then.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            musicButton.setImageResource(R.drawable.ic_play);
                            // With more than one record, advancing goes through the Next button,
                            // so its shuffle and wrap rules apply. A single record just stops.
                            // The Next press comes a second later, without holding up the main
                            // thread.
                            if (records.size() > 1) {
                                nextButton.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        nextButton.performClick();
                                    }
                                }, 1000);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // The labels already show the new track, but the icon returns to play because
                    // nothing started.
                    musicButton.setImageResource(R.drawable.ic_play);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Integer division drops fractions. Example: 3000000 bytes gives 2929 KB, which is above 1024,
     * so 2929 / 1024 = 2 and the result is "2MB". 1048576 bytes gives exactly 1024 KB and stays
     * "1024KB". Anything under 1024 bytes shows "0KB".
     */
    private String formatSize(long size) {
        String suffix = null;
        long kb = size / 1024;

        if (kb > 1024) {
            suffix = "MB";
            kb = kb / 1024;
        } else {
            suffix = "KB";
        }
        String result = String.valueOf(kb);
        return result + suffix;
    }

    /**
     * Stops playback, then removes the record and the file whose name matches currentFileName. If
     * more than one name matches, the last match wins in each search. Afterwards it refreshes the
     * activity's list and plays the record now at currentIndex, or closes the activity when no
     * records are left.
     */
    public void deleteCurrentFile() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if(Environment.getExternalStorageState() == null) {
            directory = new File(Environment.getDataDirectory().getAbsolutePath());
        } else {
            if (Environment.getExternalStorageState() != null) {
                directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            }
        }
        File[] list = directory.listFiles();
        int fileIndex = -1;
        for (int i = 0; i < list.length; i++) {
            if (list[i].getName().equals(currentFileName)) {
                fileIndex = i;
            }
        }
        int recordIndex = -1;
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).getFileName().equals(currentFileName)) {
                recordIndex = i;
            }
        }
        // Only deleting the last record wraps to 0. Otherwise currentIndex is kept, so the next
        // record slides into the freed slot and plays. Example: A, B, C with B at 1; deleting B
        // leaves A, C and index 1 plays C.
        if (recordIndex == records.size() - 1) {
            currentIndex = 0;
        }
        if (recordIndex != -1) {
            // Removing from the static list also changes what RecordListFragment and this fragment
            // see, since both hold that same list.
            PlayRecordActivity.recordList.remove(recordIndex);
            records = PlayRecordActivity.recordList;
        }
        // With no matching file in the storage root, the record is still removed from the list.
        if (fileIndex != -1) {
            list[fileIndex].delete();
        }
        // This cast and the ones below require the fragment to be hosted by PlayRecordActivity.
        PlayRecordActivity playRecordActivity = (PlayRecordActivity) getContext();
        playRecordActivity.refreshRecordList();
        if (records.size() != 0) {
            playTrack(currentIndex);
        } else {
            ((Activity) getContext()).overridePendingTransition(R.anim.activity_in_left, R.anim.activity_out_right);
            ((PlayRecordActivity) getContext()).finish();
        }
    }

    /**
     * Stops the current track and plays the record with the given file name, searching linearly
     * with the last match winning. When no record matches, currentIndex becomes -1 and nothing
     * plays; an unshuffled Next then moves to index 0.
     */
    public void playTrackByName(String fileName) {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        int tmpIndex = -1;
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).getFileName().equals(fileName)) {
                tmpIndex = i;
            }
        }
        currentIndex = tmpIndex;
        if (currentIndex != -1) {
            playTrack(currentIndex);
            activity = (PlayRecordActivity) getContext();
            activity.onTrackChanged();
        }
    }
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ibtnMusic:
                // Pause and resume act on the same player, so the position is kept between taps.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    musicButton.setImageResource(R.drawable.ic_play);
                } else {
                    mediaPlayer.start();
                    musicButton.setImageResource(R.drawable.ic_pause);
                }
                break;
            case R.id.ibtnReplay:
                if (!replayEnabled) {
                    replayEnabled = true;
                    replayButton.setImageResource(R.drawable.ic_replay);
                    // The change applies to the playing track at once and to every later track
                    // through replayEnabled.
                    mediaPlayer.setLooping(true);
                } else {
                    replayEnabled = false;
                    replayButton.setImageResource(R.drawable.ic_replay_off);
                    mediaPlayer.setLooping(false);
                }
                break;
            case R.id.ibtnNext:
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                if (shuffleEnabled) {
                    Random random = new Random();
                    // A draw equal to the current index is redrawn only once, so a repeat can
                    // still happen. With two records the chance is 1/2 × 1/2 = 1/4.
                    int tmpIndex = random.nextInt(records.size());
                    if (tmpIndex == currentIndex) {
                        tmpIndex = random.nextInt(records.size());
                    }
                    currentIndex = tmpIndex;
                } else {
                    // Unshuffled, Next wraps from the last record to index 0. Example: with 3
                    // records, index 2 goes to 0.
                    if (currentIndex < records.size() - 1) {
                        currentIndex += 1;
                    } else {
                        currentIndex = 0;
                    }
                }
                playTrack(currentIndex);
                musicButton.setImageResource(R.drawable.ic_pause);
                // The activity is told after playTrack, so it sees the new currentFileName.
                activity = (PlayRecordActivity) getContext();
                activity.onTrackChanged();
                break;
            case R.id.ibtnPrev:
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                if (shuffleEnabled) {
                    Random random = new Random();
                    int tmpIndex = random.nextInt(records.size());
                    if (tmpIndex == currentIndex) {
                        tmpIndex = random.nextInt(records.size());
                    }
                    currentIndex = tmpIndex;
                } else {
                    // Unshuffled, Prev wraps from index 0 to the last record.
                    if (currentIndex == 0) {
                        currentIndex = records.size() - 1;
                    } else {
                        currentIndex -= 1;
                    }
                }
                playTrack(currentIndex);
                musicButton.setImageResource(R.drawable.ic_pause);
                activity = (PlayRecordActivity) getContext();
                activity.onTrackChanged();
                break;
            case R.id.ibtnShuffle:
                // This only sets a flag. It changes how Next and Prev pick a track, including the
                // automatic Next after a track ends.
                if (!shuffleEnabled) {
                    shuffleEnabled = true;
                    shuffleButton.setImageResource(R.drawable.ic_shuffle);
                } else {
                    shuffleEnabled = false;
                    shuffleButton.setImageResource(R.drawable.ic_shuffle_off);
                }
                break;
        }
    }
}
