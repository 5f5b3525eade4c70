/*
 * Plays one sound from the app's assets on a loop and shows how far it has played on a circular
 * progress bar, with a button that saves the sound's name as the chosen one. onCreate reads the
 * track name, image and title from the launching intent, opens sounds/<track>.m4a, starts playback
 * and posts progressUpdater on the shared handler. onStop removes the updater and pauses,
 * onRestart resumes both, and onDestroy releases the player. The player field is null until the
 * file opens and again after release, so each lifecycle step checks it first.
 */
package com.garrotia.Activity;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.garrotia.R;
import com.garrotia.Utils.Utility;

import java.io.IOException;

public class MusicProgressActivity extends AppCompatActivity {

    MediaPlayer player;
    CircleProgressBar progress_track;
    Handler handler = new Handler();
    /**
     * Base name of the asset, from the "track" extra; it is both the file name under sounds/ and
     * the value saved as SelectedSound.
     */
    String track;

    // Shows how far the preview has played, ten times a second
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // The duration check avoids dividing by zero before the length is known; the result is
            // a whole percent, e.g. 15000 ms of 60000 gives 15000*100/60000 = 25, and because the
            // player loops the bar falls back to 0 at each restart.
            if (player != null && player.getDuration() > 0) {
                progress_track.setProgress(player.getCurrentPosition() * 100 / player.getDuration());
            }
            // Reposts itself, so the chain keeps running until onStop removes it.
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_progress);

        track = getIntent().getStringExtra("track");
        ImageView img_track = findViewById(R.id.img_track);
        TextView txt_track_title = findViewById(R.id.txt_track_title);
        progress_track = findViewById(R.id.progress_track);
        img_track.setImageResource(getIntent().getIntExtra("trackImage", 0));
        txt_track_title.setText(getIntent().getStringExtra("trackTitle"));

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        (findViewById(R.id.btn_select)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the track's base name, not a path, under SelectedSound in the preferences
                // file that Utility uses.
                Utility.setStringSharedPreference(getApplicationContext(), "SelectedSound", track);
                Toast.makeText(getApplicationContext(), "Sound selected", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        try {
            AssetFileDescriptor afd = getAssets().openFd("sounds/" + track + ".m4a");
            player = new MediaPlayer();
            // The descriptor points into the packaged app, so its start offset and length select
            // just this file's bytes; it is closed right after being handed to the player.
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.setLooping(true);
            // prepare() is synchronous and must come before start(); an IOException here lands in
            // the same catch as a missing file.
            player.prepare();
            player.start();
            // Posted only after start(), so on any failure above no updater runs and the bar keeps
            // its initial value.
            handler.post(progressUpdater);
        } catch (IOException e) {
            Toast.makeText(this, "Could not play " + track, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (player != null) {
            // onRestart comes after onStop, so this undoes the pause and the removal made there.
            player.start();
            handler.post(progressUpdater);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the updater chain while the screen is not visible.
        handler.removeCallbacks(progressUpdater);
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            // Clearing the field makes the null checks in the other lifecycle methods skip the
            // released player.
            player = null;
        }
    }
}
