/*
 * Sets up a step sequencer. A seek bar writes the tempo into a shared text view, one kick sample
 * is loaded into a SoundPool, and LoopAdapter plays that sample for four rows. Because the adapter
 * reads the tempo from the static tempoText, the text must be set before the adapter is attached.
 * onPause stops the loop and frees the pool only when the activity is really ending.
 */
package com.teldavan.drumpad;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teldavan.drumpad.adapter.LoopAdapter;
import com.teldavan.drumpad.model.SoundId;

import java.util.ArrayList;
import java.util.List;

/**
 * The loop sequencer: rows of 32 steps that LoopAdapter runs at the tempo set by the seek bar.
 */
public class LoopActivity extends AppCompatActivity {
    /**
     * Tempo runs from 40 to 240 and is kept on the seek bar as an offset from MIN_TEMPO.
     */
    private static final int MIN_TEMPO = 40, MAX_TEMPO = 240, START_TEMPO = 100;
    /**
     * LoopAdapter parses this text at every step. Only the seek bar writes it, so it always holds
     * a whole tempo from MIN_TEMPO to MAX_TEMPO.
     */
    public static TextView tempoText;
    private SoundPool soundPool;
    private LoopAdapter loopAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_loop);
        tempoText = findViewById(R.id.txtTempo);
        SeekBar tempoBar = findViewById(R.id.skbTempo);
        ImageButton stateButton = findViewById(R.id.ibtnLoopState);
        RecyclerView loopList = findViewById(R.id.rcvLoop);
        ImageButton backButton = findViewById(R.id.ibtnBack);

        // The tempo is set before the adapter, because the first holder reads it.
        tempoText.setText(String.valueOf(START_TEMPO));
        // A max of 200 covers tempos 40 to 240, and the start tempo of 100 is progress 60. The
        // listener is attached afterwards, so the text set above stays in place until the bar
        // moves.
        tempoBar.setMax(MAX_TEMPO - MIN_TEMPO);
        tempoBar.setProgress(START_TEMPO - MIN_TEMPO);
        tempoBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 160 gives tempo 200. The text changes at once, so the adapter's next
                // step uses the new tempo.
                tempoText.setText(String.valueOf(MIN_TEMPO + progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Allows up to five streams at once. load is asynchronous, so the returned id is handed to
        // the adapter before the sample may be ready.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        int sample = soundPool.load(this, R.raw.dubstep_club_a_kick_a10, 1);
        // One row per background colour.
        List<SoundId> rows = new ArrayList<>();
        rows.add(new SoundId(R.drawable.blue_click));
        rows.add(new SoundId(R.drawable.green_click));
        rows.add(new SoundId(R.drawable.purple_click));
        rows.add(new SoundId(R.drawable.yellow_click));
        // The adapter gets the pool, the sample id, the rows, and the state button whose image it
        // switches between mark and base.
        loopAdapter = new LoopAdapter(this, rows, soundPool, sample, stateButton, R.drawable.mark, R.drawable.base, 1f);
        loopList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        loopList.setAdapter(loopAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    /**
     * No step may run once the screen is gone for good; a pause that comes back lets them go on.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // A configuration change rebuilds the activity with a new pool, so the old loop and pool
        // are ended in that case too.
        if (isFinishing() || isChangingConfigurations()) {
            loopAdapter.stopLoop();
            soundPool.release();
        }
    }

    private void leave() {
        finish();
        overridePendingTransition(R.anim.activity_in_left, R.anim.activity_out_right);
        // Runs after finish, so the interstitial is requested while this screen is closing.
        MainActivity.showInterstitial();
    }
}
