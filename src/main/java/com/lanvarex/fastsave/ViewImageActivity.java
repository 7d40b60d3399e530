/*
 * Looks up the tapped image by the intent's position in ImageFragment's static list and loads that
 * file into the full-size view. Loading goes through Universal Image Loader with the shared
 * display options. Delete removes the file, tells ImageFragment.imageFragment to drop the same
 * position, and closes the screen.
 */
package com.lanvarex.fastsave;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lanvarex.fastsave.fragments.ImageFragment;
import com.lanvarex.fastsave.helper.GetOption;
import com.lanvarex.fastsave.model.DownloadModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Shows one saved image full size. The grid passes only its row index into ImageFragment.items.
 */
public class ViewImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        // A missing extra falls back to row 0. Any value must be a valid index into items, or get
        // throws.
        final int position = getIntent().getIntExtra("position", 0);
        final DownloadModel model = ImageFragment.items.get(position);
        ImageLoader.getInstance().displayImage("file://" + model.filePath, (ImageView) findViewById(R.id.img_full), GetOption.getOption());
        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new File(model.filePath).delete();
                ImageFragment.imageFragment.notifyAdapter(position);
                finish();
            }
        });
    }
}
