/*
 * Drives the app through Robolectric with external storage in a fresh temporary folder. Each test
 * writes PNG files with chosen names and timestamps, starts MainActivity, and runs the main looper
 * until the background scans have set both adapters. It then checks the grids, labels, permission
 * request or toast, the viewer each row opens, and the delete flow. The fragments are reached
 * through their static instance fields. Launch reuses start, idleUntil and grid.
 */
package com.lanvarex.fastsave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvarex.fastsave.fragments.ImageFragment;
import com.lanvarex.fastsave.fragments.VideoFragment;
import com.lanvarex.fastsave.helper.Constant;
import com.lanvarex.fastsave.model.DownloadModel;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The app's jobs, each from MainActivity as a user starts it, with external storage in a temporary folder.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new folder for each test and removes it afterwards, so no test sees another's
     * files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Only set in pointStorage, never created there. It exists before start only if a test saved
     * into it.
     */
    private File folder;

    @Before
    public void pointStorage() throws IOException {
        File storage = tmp.newFolder();
        // This must happen before any activity starts, so the scans read this folder.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        folder = new File(storage, Constant.DOWNLOADFOLDER);
    }

    /** Starts MainActivity and runs the main looper until both scans have set their adapters. */
    static MainActivity start() throws InterruptedException {
        // setup runs the activity through create, start, resume and visible, so both fragments
        // exist before the wait.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> grid(ImageFragment.imageFragment.getView()).getAdapter() != null
                && grid(VideoFragment.videoFragment.getView()).getAdapter() != null);
        return activity;
    }

    /** Runs the main looper, for five seconds at most, until the background work it waits on is done. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At 250 rounds of 20 ms each, the limit is 5000 ms. Sleeping lets background threads
        // progress, and each idle delivers what they posted. The last idle runs even after a
        // timeout, so a caller's asserts report the state rather than the wait failing.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Both fragments inflate a layout with this id, so one lookup serves either grid.
     */
    static RecyclerView grid(View fragmentView) {
        return fragmentView.findViewById(R.id.rec_img_video);
    }

    private static TextView label(View fragmentView) {
        return fragmentView.findViewById(R.id.txt_img);
    }

    /** Saves a picture as wide in pixels as its time in seconds, so a decoded bitmap tells which file it came from. */
    private File save(String name, int seconds) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        // The content is always PNG whatever the extension, so the grids must sort files by name
        // alone. Width equals seconds, so seconds must be at least 1 or BufferedImage throws.
        assertTrue(ImageIO.write(new BufferedImage(seconds, 10, BufferedImage.TYPE_INT_RGB), "png", file));
        // setLastModified takes milliseconds: 30 seconds becomes 30000, so more seconds means
        // newer.
        assertTrue(file.setLastModified(seconds * 1000));
        return file;
    }

    /**
     * Compares by path, since DownloadModel defines no equals.
     */
    private static List<String> paths(List<DownloadModel> items) {
        List<String> paths = new ArrayList<>();
        for (DownloadModel item : items) {
            paths.add(item.filePath);
        }
        return paths;
    }

    private static View row(View fragmentView, int position) {
        // Only bound rows have a holder. An unbound position gives null, and reading itemView then
        // throws.
        return grid(fragmentView).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void startShowsBothGridsWithEmptyLabelsAndMakesTheFolder() throws Exception {
        MainActivity activity = start();

        // The static fields must be the very fragments the layout inflated, or the other tests
        // would inspect detached views.
        assertSame(ImageFragment.imageFragment, activity.getSupportFragmentManager().findFragmentById(R.id.image_fragment));
        assertSame(VideoFragment.videoFragment, activity.getSupportFragmentManager().findFragmentById(R.id.video_fragment));
        View images = ImageFragment.imageFragment.getView();
        View videos = VideoFragment.videoFragment.getView();
        // With no folder at all, both labels show and the image adapter still exists with zero
        // rows.
        assertEquals("No Image Saved", label(images).getText().toString());
        assertEquals(View.VISIBLE, label(images).getVisibility());
        assertEquals("No Video Saved", label(videos).getText().toString());
        assertEquals(View.VISIBLE, label(videos).getVisibility());
        assertEquals(0, grid(images).getAdapter().getItemCount());
        assertTrue("the video grid makes the download folder", folder.isDirectory());
    }

    @Test
    public void imageGridListsImagesNewestFirstAndAsksForStorage() throws Exception {
        // Times 10, 30 and 20 give the order b, c, a. d.JPG is left out, so the extension match is
        // case-sensitive, and e.mp4 belongs to the video grid.
        File a = save("a.jpg", 10);
        File b = save("b.png", 30);
        File c = save("c.gif", 20);
        save("d.JPG", 40);
        save("e.mp4", 50);

        MainActivity activity = start();

        View images = ImageFragment.imageFragment.getView();
        assertEquals(List.of(b.getAbsolutePath(), c.getAbsolutePath(), a.getAbsolutePath()), paths(ImageFragment.items));
        assertEquals(3, grid(images).getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid(images).getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, label(images).getVisibility());
        // Image rows hide the play icon that video rows show.
        assertEquals(View.GONE, row(images, 0).findViewById(R.id.ivPlaybtn).getVisibility());
        // A support fragment's request reaches the activity with its own code in the low 16 bits.
        assertEquals(8001, shadowOf(activity).getLastRequestedPermission().requestCode & 0xffff);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void videoGridListsVideosNewestFirstWithPlayIconAndToastsForStorage() throws Exception {
        // g.MP4 is skipped for its upper-case extension and a.jpg goes to the image grid, leaving
        // f (20 s) before e (10 s).
        File e = save("e.mp4", 10);
        File f = save("f.mkv", 20);
        save("g.MP4", 30);
        save("a.jpg", 40);

        start();

        View videos = VideoFragment.videoFragment.getView();
        // Unlike the image list, the video list is reached through the fragment instance.
        assertEquals(List.of(f.getAbsolutePath(), e.getAbsolutePath()), paths(VideoFragment.videoFragment.items));
        assertEquals(2, grid(videos).getAdapter().getItemCount());
        assertEquals(View.GONE, label(videos).getVisibility());
        assertEquals(View.VISIBLE, row(videos, 0).findViewById(R.id.ivPlaybtn).getVisibility());
        assertEquals("Please Allow External Storage permission", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScreenRecreatedWhileItsScanRunsListsEachImageOnce() throws Exception {
        File a = save("a.jpg", 10);
        List<Runnable> scans = new ArrayList<>();
        // Queued AsyncTasks land in this list instead of running, so both activity instances are
        // set up before any scan runs.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);

        // Rotated before the first scan has run, so the old grid's scan and the new one's both run after it.
        Robolectric.buildActivity(MainActivity.class).setup().recreate();
        // The scans run here in queue order on the test thread, and the idle then delivers both
        // results. The shared list must hold a.jpg once, not once per scan.
        for (Runnable scan : scans) {
            scan.run();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(a.getAbsolutePath()), paths(ImageFragment.items));
        assertEquals(1, grid(ImageFragment.imageFragment.getView()).getAdapter().getItemCount());
    }

    @Test
    public void grantedStorageIsNeitherAskedForNorToasted() throws Exception {
        // The test expects that, once the permission is granted, there is neither a request nor
        // any toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity activity = start();

        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void tappingAnImageRowOpensThatImage() throws Exception {
        // b (20 s) sorts before a (10 s), so row 1 is a.jpg, whose width of 10 pixels identifies
        // it in the viewer.
        save("a.jpg", 10);
        save("b.jpg", 20);
        MainActivity activity = start();

        row(ImageFragment.imageFragment.getView(), 1).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
        ImageView image = viewer.findViewById(R.id.img_full);
        // The loader decodes asynchronously, so the drawable appears only after background work
        // and looper idling.
        idleUntil(() -> image.getDrawable() != null);
        assertEquals(10, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void tappingAVideoRowPlaysThatVideo() throws Exception {
        save("e.mp4", 10);
        File newer = save("f.mkv", 20);
        MainActivity activity = start();

        // Row 0 is the newer f.mkv, whose path the player must receive.
        row(VideoFragment.videoFragment.getView(), 0).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewVideoActivity1.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("position", -1));
        ViewVideoActivity1 player = Robolectric.buildActivity(ViewVideoActivity1.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals(newer.getAbsolutePath(), video.getVideoPath());
        // START shows the player called start after setting the path.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void deleteInEitherViewerRemovesTheFileAndItsRow() throws Exception {
        // Images sort b then a, videos f (40 s) then e (30 s).
        File[] files = {save("a.jpg", 10), save("b.png", 20), save("e.mp4", 30), save("f.mkv", 40)};
        MainActivity activity = start();
        View images = ImageFragment.imageFragment.getView();
        View videos = VideoFragment.videoFragment.getView();

        // Deleting image row 0 removes b and leaves a. Deleting video row 1 removes e and leaves
        // f. The final two deletes empty both grids.
        delete(activity, images, 0, ViewImageActivity.class, 1);
        assertEquals(List.of(files[0].getAbsolutePath()), paths(ImageFragment.items));
        delete(activity, images, 0, ViewImageActivity.class, 0);
        delete(activity, videos, 1, ViewVideoActivity1.class, 1);
        assertEquals(List.of(files[3].getAbsolutePath()), paths(VideoFragment.videoFragment.items));
        delete(activity, videos, 0, ViewVideoActivity1.class, 0);
        for (File file : files) {
            assertFalse(file.getName(), file.exists());
        }
    }

    /** Taps a row, presses Delete in the viewer it opened, and checks the grid that is left. */
    private static void delete(MainActivity activity, View fragmentView, int position,
                               Class<? extends Activity> viewerClass, int left) {
        // The tap records the intent on the main activity, and the viewer is built from it, so
        // both use the same position.
        row(fragmentView, position).performClick();
        Activity viewer = Robolectric.buildActivity(viewerClass, shadowOf(activity).getNextStartedActivity()).setup().get();
        viewer.findViewById(R.id.btn_delete).performClick();
        // The count is read before the looper runs, so the delete click must shrink the adapter at
        // once.
        assertTrue(viewer.isFinishing());
        assertEquals(left, grid(fragmentView).getAdapter().getItemCount());
        assertEquals(left == 0 ? View.VISIBLE : View.GONE, label(fragmentView).getVisibility());
        // Idling lets the grid lay out again, so the next row lookup finds current holders.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindingThrowsOnAMissingIdAndOnASecondUnbind() throws Exception {
        start();
        try {
            // A bare FrameLayout has neither id, so the required-view lookup throws
            // IllegalStateException.
            ButterKnife.bind(VideoFragment.videoFragment, new FrameLayout(RuntimeEnvironment.getApplication()));
            fail("a view without rec_img_video and txt_img must not bind");
        } catch (IllegalStateException expected) {
        }
        // The image fragment is bound to its own view, so the first unbind succeeds. The test
        // expects the second to throw once the target is cleared.
        Unbinder unbinder = ButterKnife.bind(ImageFragment.imageFragment, ImageFragment.imageFragment.getView());
        unbinder.unbind();
        try {
            unbinder.unbind();
            fail("a second unbind must throw");
        } catch (IllegalStateException expected) {
        }
    }
}
