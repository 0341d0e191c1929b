/*
 * Lets the user tune each of 24 pads by whole semitones and keep named presets. A seek bar's
 * progress holds the pitch plus 12, so pitch 0 sits at progress 12. Every progress change goes
 * through savePitch, which updates the label and commits the pad's rate. Presets are built by
 * currentPitch, which reads the bars, and applied by loadPitch, which moves them. PitchDao is
 * opened in onCreate before any query runs.
 */
package com.teldavan.drumpad;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.teldavan.drumpad.model.Pitch;
import com.teldavan.drumpad.store.PitchDao;

import java.util.List;

/**
 * Pitch adjust: one seek bar per pad, in whole semitones from -12 to +12. A change is written at
 * once to the pad's rate in prefs "DrumPadRate", which MainActivity reads back in onResume. Named
 * presets are saved to and loaded from tbl_pitch through PitchDao; the current one is "preset".
 */
public class CaoDo extends AppCompatActivity {
    /**
     * Pad keys in tbl_pitch column order: A1 to A12, then B1 to B12.
     */
    private static final String[] PADS = {"a1", "a2", "a3", "a4", "a5", "a6", "a7", "a8", "a9", "a10", "a11", "a12",
            "b1", "b2", "b3", "b4", "b5", "b6", "b7", "b8", "b9", "b10", "b11", "b12"};
    /**
     * Holds one "rate_" float per pad, plus "preset" with the current preset's name.
     */
    private SharedPreferences prefs;
    private PitchDao pitchDao;
    /**
     * Indexed like PADS and filled in onCreate, so the pitch methods must not run before the views
     * exist.
     */
    private SeekBar[] pitchBars = new SeekBar[PADS.length];
    private TextView[] pitchTexts = new TextView[PADS.length];
    private TextView presetNameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cao_do);
        prefs = getSharedPreferences("DrumPadRate", Context.MODE_PRIVATE);
        pitchDao = new PitchDao(this);
        pitchDao.openDatabase();
        presetNameText = findViewById(R.id.txtPresetName);
        LinearLayout pitchLayout = findViewById(R.id.llPitches);

        for (int i = 0; i < PADS.length; i++) {
            View row = getLayoutInflater().inflate(R.layout.item_pitch, pitchLayout, false);
            ((TextView) row.findViewById(R.id.txtPadName)).setText(PADS[i].toUpperCase());
            pitchTexts[i] = row.findViewById(R.id.txtPitch);
            pitchBars[i] = row.findViewById(R.id.skbPitch);
            // A pad with no stored rate reads 1.0, which is pitch 0 and progress 12.
            int pitch = toPitch(prefs.getFloat("rate_" + PADS[i], 1.0F));
            // The progress is set before the listener is attached, so opening the screen rewrites
            // no stored rate. A rate that is not an exact semitone keeps its stored value until
            // its bar moves.
            pitchBars[i].setProgress(pitch + 12);
            pitchTexts[i].setText(pitchLabel(pitch));
            final int pad = i;
            pitchBars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // fromUser is ignored, so moves made by loadPitch are saved too. For example,
                    // progress 5 stores pitch -7 and rate 2^(-7/12) ≈ 0.667.
                    savePitch(pad, progress - 12);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            pitchLayout.addView(row);
        }
        // Runs after the loop so that currentPitch reads every bar. The name PitchDao finds for
        // these values becomes both the shown preset and the stored one.
        setPreset(pitchDao.findPitchName(currentPitch()));

        findViewById(R.id.btnPresets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePreset();
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askPresetName();
            }
        });
        findViewById(R.id.ibtnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_in_left, R.anim.activity_out_right);
    }

    /**
     * A pitch of n semitones plays at 2^(n / 12): -12 gives 0.5, 0 gives 1 and +12 gives 2, the
     * range SoundPool accepts.
     */
    public static float toRate(int pitch) {
        // Example: +7 gives 2^(7/12) ≈ 1.498.
        return (float) Math.pow(2, pitch / 12.0);
    }

    /**
     * The nearest whole semitone of a rate.
     */
    public static int toPitch(float rate) {
        // log(rate) / log(2) is the base-2 log, so 1.5 gives 12 × 0.585 ≈ 7.02, which rounds to 7.
        // Math.round returns a long here, hence the cast.
        return (int) Math.round(12 * Math.log(rate) / Math.log(2));
    }

    private static String pitchLabel(int pitch) {
        // Only positive pitches get a sign added; negatives already carry "-" and zero shows as
        // "0".
        return pitch > 0 ? "+" + pitch : String.valueOf(pitch);
    }

    private void savePitch(int pad, int pitch) {
        pitchTexts[pad].setText(pitchLabel(pitch));
        // commit returns only after writing, so the rate is stored before the screen can close.
        prefs.edit().putFloat("rate_" + PADS[pad], toRate(pitch)).commit();
    }

    private void setPreset(String name) {
        presetNameText.setText(name);
        // The name is stored next to the rates so the same preferences record which preset they
        // came from.
        prefs.edit().putString("preset", name).commit();
    }

    /**
     * The pitches shown, as a tbl_pitch row without a name.
     */
    private Pitch currentPitch() {
        String[] values = new String[PADS.length];
        for (int i = 0; i < PADS.length; i++) {
            // Each value is a whole semitone as text; progress 9 gives "-3".
            values[i] = String.valueOf(pitchBars[i].getProgress() - 12);
        }
        Pitch pitch = new Pitch();
        pitch.setPitchA1(values[0]);
        pitch.setPitchA2(values[1]);
        pitch.setPitchA3(values[2]);
        pitch.setPitchA4(values[3]);
        pitch.setPitchA5(values[4]);
        pitch.setPitchA6(values[5]);
        pitch.setPitchA7(values[6]);
        pitch.setPitchA8(values[7]);
        pitch.setPitchA9(values[8]);
        pitch.setPitchA10(values[9]);
        pitch.setPitchA11(values[10]);
        pitch.setPitchA12(values[11]);
        pitch.setPitchB1(values[12]);
        pitch.setPitchB2(values[13]);
        pitch.setPitchB3(values[14]);
        pitch.setPitchB4(values[15]);
        pitch.setPitchB5(values[16]);
        pitch.setPitchB6(values[17]);
        pitch.setPitchB7(values[18]);
        pitch.setPitchB8(values[19]);
        pitch.setPitchB9(values[20]);
        pitch.setPitchB10(values[21]);
        pitch.setPitchB11(values[22]);
        pitch.setPitchB12(values[23]);
        return pitch;
    }

    private void loadPitch(Pitch pitch) {
        String[] values = {pitch.getPitchA1(), pitch.getPitchA2(), pitch.getPitchA3(), pitch.getPitchA4(),
                pitch.getPitchA5(), pitch.getPitchA6(), pitch.getPitchA7(), pitch.getPitchA8(),
                pitch.getPitchA9(), pitch.getPitchA10(), pitch.getPitchA11(), pitch.getPitchA12(),
                pitch.getPitchB1(), pitch.getPitchB2(), pitch.getPitchB3(), pitch.getPitchB4(),
                pitch.getPitchB5(), pitch.getPitchB6(), pitch.getPitchB7(), pitch.getPitchB8(),
                pitch.getPitchB9(), pitch.getPitchB10(), pitch.getPitchB11(), pitch.getPitchB12()};
        // setProgress calls the listener only when the progress actually changes. The explicit
        // savePitch therefore also writes the rate and label for a pad already at that value.
        for (int i = 0; i < PADS.length; i++) {
            // Integer.parseInt throws NumberFormatException on a value that is not a whole number,
            // and the pads before it have already been changed by then.
            pitchBars[i].setProgress(Integer.parseInt(values[i]) + 12);
            savePitch(i, Integer.parseInt(values[i]));
        }
    }

    private void choosePreset() {
        List<Pitch> pitches = pitchDao.getAllPitches();
        // Declared final so the dialog's listener can read it. An empty table gives a dialog with
        // no rows.
        final String[] names = new String[pitches.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = pitches.get(i).getPitchName();
        }
        new AlertDialog.Builder(this)
                .setTitle("Presets")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The name is taken by the tapped row's index from the array captured when
                        // the dialog opened.
                        loadPitch(pitchDao.getPitchByName(names[which]));
                        setPreset(names[which]);
                    }
                })
                .show();
    }

    private void askPresetName() {
        final EditText nameEdit = new EditText(this);
        nameEdit.setHint("Preset name");
        new AlertDialog.Builder(this)
                .setTitle("Save preset")
                .setView(nameEdit)
                .setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Surrounding spaces are dropped, so " Rock " is saved as "Rock" and a
                        // name of only spaces counts as empty.
                        savePreset(nameEdit.getText().toString().trim());
                    }
                })
                .setNegativeButton("CANCEL", null)
                .show();
    }

    /**
     * An existing name is overwritten. A new one is stored only while tbl_pitch has fewer than
     * five rows.
     */
    void savePreset(String name) {
        if (name.isEmpty()) {
            Toast.makeText(this, "Please enter a preset name", Toast.LENGTH_SHORT).show();
            return;
        }
        Pitch pitch = currentPitch();
        pitch.setPitchName(name);
        // A name that is not available already has a row, so its values are replaced and the row
        // limit does not apply.
        if (!pitchDao.isPitchNameAvailable(name)) {
            pitchDao.updatePitch(pitch);
        } else if (pitchDao.hasEnoughPitches()) {
            Toast.makeText(this, "No room for another preset", Toast.LENGTH_SHORT).show();
            return;
        } else {
            pitchDao.insertPitch(pitch);
        }
        // Reached only after an update or an insert, never after the no-room return, so the shown
        // preset changes only when something was stored.
        setPreset(name);
        Toast.makeText(this, "Preset saved", Toast.LENGTH_SHORT).show();
    }
}
