/*
 * Shows a three-column grid of video files from the same download folder the image grid uses.
 * Building the view sets the static instance, clears the list, creates the folder if needed and
 * scans it in the background. The scan keeps mp4 and mkv files sorted by modified time, then on
 * the UI thread refills the list newest first and attaches a new adapter. When storage permission
 * is missing, this fragment only shows a toast; the image fragment asks for it and restarts this
 * scan through the static instance.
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
import com.lanvarex.fastsave.adapter.VideoAdapter;
import com.lanvarex.fastsave.helper.Constant;
import com.lanvarex.fastsave.helper.SecurePreferences;
import com.lanvarex.fastsave.model.DownloadModel;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class VideoFragment extends Fragment {

    /**
     * Latest instance whose view was built; the image fragment starts a new fetchVideo on it after
     * permission is granted.
     */
    public static VideoFragment videoFragment;
    private String currentPath;

    @BindView(R.id.rec_img_video)
    RecyclerView rec_img_video;
    @BindView(R.id.txt_img)
    TextView txt_img;

    VideoAdapter mAdapter;
    /**
     * A per-instance list, unlike the image grid's static one; each scan refills it in place, so
     * the adapter built from it keeps the same object.
     */
    public ArrayList<DownloadModel> items = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.images_video_fragment, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Set before the scan starts, so a permission result that arrives later reaches this
        // instance.
        videoFragment = this;
        items.clear();
        txt_img.setText("No Video Saved");
        currentPath = Environment.getExternalStorageDirectory() + "/" + Constant.DOWNLOADFOLDER;
        rec_img_video.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        new fetchVideo().execute();
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            SecurePreferences.toastMsg(getActivity(), "Please Allow External Storage permission");
        }
    }

    /**
     * Removes the entry at pos, which must lie between 0 and size minus 1, then redraws and shows
     * the empty message once the list is empty.
     */
    public void notifyAdapter(int pos) {
        items.remove(pos);
        mAdapter.notifyDataSetChanged();
        if (items.size() > 0)
            txt_img.setVisibility(View.GONE);
        else
            txt_img.setVisibility(View.VISIBLE);
    }

    class fetchVideo extends AsyncTask<Void, Void, Void> {

        /**
         * The scan's own files. Only onPostExecute, on the UI thread, hands them to items, so a
         * scan still running when the view is remade neither adds to nor races with the shown list.
         */
        private final ArrayList<DownloadModel> found = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            File path = new File(currentPath);
            // Creating the folder means a first run lists an empty folder rather than a missing
            // one; if creation fails, listFiles returns null and the list stays empty.
            if (!path.exists()) {
                path.mkdirs();
            }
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
            super.onPostExecute(aVoid);
            // A scan that ends after a rotation belongs to a fragment with no activity left to draw in.
            if (!isAdded()) {
                return;
            }
            items.clear();
            items.addAll(found);
            if (!items.isEmpty()) {
                // The oldest-first sort is reversed to show the newest first: times 5, 9, 7 sort
                // to 5, 7, 9 and appear as 9, 7, 5.
                Collections.reverse(items);
            }
            mAdapter = new VideoAdapter(VideoFragment.this, items);
            rec_img_video.setAdapter(mAdapter);
            if (items.size() > 0)
                txt_img.setVisibility(View.GONE);
            else
                txt_img.setVisibility(View.VISIBLE);
        }

        class CompareFile implements Comparator<File> {

            @Override
            public int compare(File file, File t1) {
                // Ascending last-modified order, compared as boxed Long values rather than by
                // subtraction.
                return Long.valueOf(file.lastModified()).compareTo(t1.lastModified());
            }
        }

        class FilterFile implements FileFilter {
            @Override
            public boolean accept(File file) {
                // Only names ending in lowercase .mp4 or .mkv pass; other video types and
                // upper-case extensions are not listed.
                return file.getName().endsWith(".mp4") || file.getName().endsWith(".mkv");
            }
        }
    }
}
