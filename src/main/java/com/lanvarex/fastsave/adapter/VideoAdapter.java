/*
 * Feeds a RecyclerView grid of saved video files, reusing the image cell layout with its play icon
 * shown. Each cell's thumbnail is loaded from the file path through the shared image loader, and a
 * tap opens the video player with both the index and the path. The list is shared by reference
 * with the fragment, which removes entries and then asks for a redraw.
 */
package com.lanvarex.fastsave.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvarex.fastsave.R;
import com.lanvarex.fastsave.ViewVideoActivity1;
import com.lanvarex.fastsave.helper.GetOption;
import com.lanvarex.fastsave.model.DownloadModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    ImageLoader imageLoader = ImageLoader.getInstance();
    ArrayList<DownloadModel > list_video;
    Fragment fragment;

    public VideoAdapter(Fragment fragment, ArrayList<DownloadModel > list_video) {
        this.fragment = fragment;
        this.list_video = list_video;
        // Configures the shared loader only if no earlier adapter did; otherwise the existing
        // configuration is kept.
        if (!imageLoader.isInited()) {
            imageLoader.init(GetOption.getConfig(fragment.getActivity()));
        }

    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.img_vid_item_design, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {
        imageLoader.displayImage("file://" + list_video.get(position).filePath, holder.img_thumb, GetOption.getOption());
        holder.rel_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detail = new Intent(fragment.getActivity(), ViewVideoActivity1.class);
                detail.putExtra("position", position);
                // The path is sent along with the index, read from the list when the tap happens.
                detail.putExtra("videoPath",list_video.get(position).filePath);
                fragment.startActivity(detail);
                fragment.getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_video.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_thumb)
        ImageView img_thumb;
        @BindView(R.id.ivPlaybtn)
        ImageView ivPlaybtn;
        @BindView(R.id.rel_img)
        RelativeLayout rel_img;

        public VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The play icon is made visible once, when each video holder is created, rather than
            // on every bind.
            ivPlaybtn.setVisibility(View.VISIBLE);
        }
    }
}
