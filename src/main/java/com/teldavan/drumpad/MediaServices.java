package com.teldavan.drumpad;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.Toast;

import java.io.IOException;

/**
 * Started, not bound (onBind returns null). Each start command plays one file or raw resource.
 */
public class MediaServices extends Service {

    MediaPlayer mediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent must carry extras. "filepath" takes precedence, and "resId" is read only when
        // it is absent.
        Bundle extras = intent.getExtras();
        String path = extras.getString("filepath");
        // Each start command creates a new player, so the one playing until now is let go first.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (path != null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare() must complete before start().
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
                stopSelf();
                return START_NOT_STICKY;
            }
        } else {
            // No file path given: play a bundled raw resource
            try {
                int resourceId = extras.getInt("resId");
                // MediaPlayer.create returns null on failure. The next call then throws, and the
                // catch below stops the service.
                mediaPlayer = MediaPlayer.create(this, resourceId);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
                stopSelf();
                return START_NOT_STICKY;
            }
        }
        Toast.makeText(this, "Music is running", Toast.LENGTH_SHORT).show();
        if (mediaPlayer != null)
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the service stops, and onDestroy lets the player go.
                    stopSelf();
                }
            });
        // If the process is killed, the service is not recreated, so onStartCommand does not see a
        // null intent.
        return START_NOT_STICKY;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;

    }

    @Override
    public void onDestroy() {
        try {
            // Null when no start command has created a player.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            Toast.makeText(this, "Music is stopped", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

}
