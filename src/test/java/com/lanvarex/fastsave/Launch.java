/*
 * Points Robolectric's external storage at the folder named by the storage property and starts
 * MainActivity through MainActivityTest's helpers. It then waits until each laid-out image
 * thumbnail has a drawable. Finally it draws the whole window into a bitmap and writes it out as a
 * PNG.
 */
package com.lanvarex.fastsave;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lanvarex.fastsave.fragments.ImageFragment;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app under Robolectric, its host here, and saves its screen as target/screen.png:
 * mvn -B test -Dtest=Launch -Dstorage=DIR, where DIR stands for external storage. Plain test runs skip it by its name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // Without -Dstorage the property is null and Paths.get throws, so nothing starts.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("storage")).toAbsolutePath());
        MainActivity activity = MainActivityTest.start();
        RecyclerView images = MainActivityTest.grid(ImageFragment.imageFragment.getView());
        // Only rows the grid has laid out are checked, so with no rows the wait ends at once.
        // After the five-second limit the capture goes ahead regardless.
        MainActivityTest.idleUntil(() -> {
            for (int i = 0; i < images.getChildCount(); i++) {
                if (((ImageView) images.getChildAt(i).findViewById(R.id.img_thumb)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        View screen = activity.getWindow().getDecorView();
        // ARGB_8888 keeps full colour and alpha. For PNG the quality value of 100 has no effect,
        // since the format is lossless.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
