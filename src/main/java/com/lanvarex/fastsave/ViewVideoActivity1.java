/*
 * Streams the intent's path into a VideoView with standard media controls and starts playback
 * straight away. Delete removes that file, tells VideoFragment.videoFragment to drop the intent's
 * position, and closes.
 */
package com.lanvarex.fastsave;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lanvarex.fastsave.fragments.VideoFragment;

import java.io.File;

/**
 * Plays one saved video from the path the grid passes.
 */
public class ViewVideoActivity1 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_video);
        // Unlike the image viewer, the path travels in the intent itself. The position serves only
        // to drop the grid row after a delete.
        final int position = getIntent().getIntExtra("position", 0);
        final String videoPath = getIntent().getStringExtra("videoPath");
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(videoPath);
        videoView.start();
        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row position and the deleted path must describe the same entry, or the grid
                // drops the wrong row.
                new File(videoPath).delete();
                VideoFragment.videoFragment.notifyAdapter(position);
                finish();
            }
        });
    }
}
