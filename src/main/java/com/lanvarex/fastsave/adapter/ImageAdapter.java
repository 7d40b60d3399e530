/*
 * Feeds a RecyclerView grid of saved image files: each cell shows a thumbnail loaded from its
 * local path and opens a full-screen viewer when tapped. The list is held by reference, not
 * copied, so whoever changes it must also tell the adapter. The shared image loader is configured
 * only if nothing has configured it yet.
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
import com.lanvarex.fastsave.ViewImageActivity;
import com.lanvarex.fastsave.helper.GetOption;
import com.lanvarex.fastsave.model.DownloadModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    ArrayList<DownloadModel> items;
    ImageLoader imageLoader = ImageLoader.getInstance();
    Fragment fragment;

    public ImageAdapter(Fragment fragment, ArrayList<DownloadModel> items) {
        this.fragment = fragment;
        this.items = items;
        // ImageLoader.getInstance returns one shared loader, so only the first adapter to get here
        // configures it with this fragment's activity; later adapters reuse that setup.
        if (!imageLoader.isInited()) {
            imageLoader.init(GetOption.getConfig(this.fragment.getActivity()));
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.img_vid_item_design, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        imageLoader.displayImage("file://" + items.get(position).filePath, holder.img_thumb, GetOption.getOption());
        holder.rel_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detail = new Intent(fragment.getActivity(), ViewImageActivity.class);
                // Only the index is sent to the viewer, unlike the video grid, which also sends
                // the path.
                detail.putExtra("position", position);
                fragment.getActivity().startActivity(detail);
                fragment.getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_thumb)
        ImageView img_thumb;
        @BindView(R.id.rel_img)
        RelativeLayout rel_img;

        public ImageViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }
    }
}
