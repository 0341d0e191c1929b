/*
 * Shows a full-screen goodbye layout and closes it after 1.5 seconds.
 */
package com.teldavan.drumpad;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shown after the exit is confirmed: the goodbye screen stays for a moment, then finishes itself.
 */
public class GoodbyeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_goodbye);
        // The tick interval equals the total of 1500 ms, so onTick has nothing to do and onFinish
        // alone ends the screen 1.5 s after creation.
        new CountDownTimer(1500, 1500) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }
}
