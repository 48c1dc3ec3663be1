/*
 * Attaches a MediaController to the VideoView, which gives the viewer play, pause and seek
 * controls. Playback follows the activity's lifecycle: it is paused in onPause and stopped in
 * onDestroy.
 */
package com.rennodex.glsp.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytalin.live.R;

/**
 * Plays the stream in extra "videourl" with the platform VideoView, under the name in extra
 * "title".
 */
public class NoVideoPlayerActivity extends AppCompatActivity {

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_video_player);

        ((TextView) findViewById(R.id.video_title)).setText(getIntent().getStringExtra("title"));

        videoView = findViewById(R.id.video_view);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        String url = getIntent().getStringExtra("videourl");
        // Without a "videourl" extra, nothing is loaded or started, though the title is still set.
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing here restarts playback after a pause, so the viewer resumes it through the
        // controller.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPlayback stops the stream and releases the player when the screen goes away.
        videoView.stopPlayback();
    }
}
