/*
 * Finds the three views of a video grid cell by resource id and stores them in the holder's
 * fields, failing at once if the layout lacks any of them. Unbind nulls all three so the holder no
 * longer keeps the views.
 */
package com.lanvarex.fastsave.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvarex.fastsave.R;

public class VideoAdapter$VideoViewHolder_ViewBinding implements Unbinder {
    private VideoAdapter.VideoViewHolder target;

    @UiThread
    public VideoAdapter$VideoViewHolder_ViewBinding(VideoAdapter.VideoViewHolder target, View source) {
        this.target = target;

        target.img_thumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'img_thumb'", ImageView.class);
        target.ivPlaybtn = Utils.findRequiredViewAsType(source, R.id.ivPlaybtn, "field 'ivPlaybtn'", ImageView.class);
        target.rel_img = Utils.findRequiredViewAsType(source, R.id.rel_img, "field 'rel_img'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // After the first unbind the field is null, so any later call throws; clearing happens at
        // most once per binding.
        VideoAdapter.VideoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_thumb = null;
        target.ivPlaybtn = null;
        target.rel_img = null;
    }
}
