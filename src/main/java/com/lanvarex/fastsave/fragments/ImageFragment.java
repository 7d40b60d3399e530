/*
 * Shows a three-column grid of the image files in the download folder on external storage.
 * Building the view clears the shared list, starts a background scan and requests write-storage
 * permission if it is missing. The scan keeps jpg, png and gif files sorted by modified time, then
 * on the UI thread refills the list newest first and attaches a new adapter. A granted permission
 * reruns both this scan and the video fragment's. The list and the instance are static, so other
 * classes can remove an entry through notifyAdapter on the current instance.
 */
package com.lanvarex.fastsave.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvarex.fastsave.R;
import com.lanvarex.fastsave.adapter.ImageAdapter;
import com.lanvarex.fastsave.helper.Constant;
import com.lanvarex.fastsave.model.DownloadModel;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class ImageFragment extends Fragment {

    /**
     * Download folder path, set in initView before any scan starts; the background scan reads it.
     */
    private String currentPath;

    @BindView(R.id.rec_img_video)
    RecyclerView rec_img_video;
    @BindView(R.id.txt_img)
    TextView txt_img;


    private ImageAdapter mAdapter;
    /**
     * Static and public, so every instance shares one list that other classes can reach; each
     * finished scan replaces its contents in place.
     */
    public static ArrayList<DownloadModel> items = new ArrayList<>();
    public static ImageFragment imageFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.images_video_fragment, null);
        ButterKnife.bind(this, view);
        initView();
        imageFragment = this;
        return view;
    }

    private void initView() {
        // Empty until this view's scan hands over its files in onPostExecute.
        items.clear();
        txt_img.setText("No Image Saved");
        currentPath = Environment.getExternalStorageDirectory() + "/" + Constant.DOWNLOADFOLDER;
        rec_img_video.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The scan starts before the permission check, so without permission it can come back
        // empty, and the empty message stays until a granted request scans again.
        new fetchImages().execute();
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8001);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both grids were scanned before storage was granted, so each scans again once it is.
        if (requestCode == 8001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new fetchImages().execute();
            // Goes through the static video fragment reference, so that fragment must already have
            // built its view.
            VideoFragment.videoFragment.new fetchVideo().execute();
        }
    }

    /**
     * Removes the entry at pos and redraws the whole grid; pos must lie between 0 and size minus
     * 1, e.g. 0 to 2 for three items, or remove throws. The empty message shows again once the
     * last item is gone.
     */
    public void notifyAdapter(int pos) {
        items.remove(pos);
        mAdapter.notifyDataSetChanged();
        if (items.size() > 0)
            txt_img.setVisibility(View.GONE);
        else
            txt_img.setVisibility(View.VISIBLE);
    }

    class fetchImages extends AsyncTask<Void, Void, Void> {

        /**
         * The scan's own files. Only onPostExecute, on the UI thread, hands them to items, so a
         * scan still running when the view is remade neither adds to nor races with the shown list.
         */
        private final ArrayList<DownloadModel> found = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            File path = new File(currentPath);
            // listFiles returns null when the folder is missing or unreadable, and both null
            // checks turn that case into an empty result.
            File[] files = path.listFiles(new FilterFile());
            if (files != null) {
                Arrays.sort(files, new CompareFile());
            }
            if (files != null) {
                for (File file : files) {
                    found.add(new DownloadModel(file.getAbsolutePath()));
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A scan that ends after a rotation belongs to a fragment with no activity left to draw in.
            if (!isAdded()) {
                return;
            }
            items.clear();
            items.addAll(found);
            if (!items.isEmpty()) {
                // The sort puts the oldest first, so reversing shows the newest first: modified
                // times 10, 30, 20 sort to 10, 20, 30 and appear as 30, 20, 10.
                Collections.reverse(items);
            }

            mAdapter = new ImageAdapter(ImageFragment.this, items);
            rec_img_video.setAdapter(mAdapter);
            if (items.size() > 0)
                txt_img.setVisibility(View.GONE);
            else
                txt_img.setVisibility(View.VISIBLE);
            super.onPostExecute(aVoid);
        }

        class CompareFile implements Comparator<File> {

            @Override
            public int compare(File file, File t1) {
                // Ascending by last-modified time, compared as Long values rather than by
                // subtracting them.
                return Long.valueOf(file.lastModified()).compareTo(t1.lastModified());
            }
        }

        class FilterFile implements FileFilter {

            @Override
            public boolean accept(File file) {
                return (file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file.getName().endsWith(".gif"));
            }
        }
    }
}
