/*
 * Binds a VideoFragment's text label and RecyclerView fields to views looked up in a given root
 * view, then clears them on unbind, which may run only once per binding.
 */
package com.lanvarex.fastsave.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvarex.fastsave.R;

public class VideoFragment_ViewBinding implements Unbinder {
    private VideoFragment target;

    @UiThread
    public VideoFragment_ViewBinding(VideoFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is absent or the view has another type.
        target.txt_img = Utils.findRequiredViewAsType(source, R.id.txt_img, "field 'txt_img'", TextView.class);
        target.rec_img_video = Utils.findRequiredViewAsType(source, R.id.rec_img_video, "field 'rec_img_video'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind call throw.
        this.target = null;

        target.txt_img = null;
        target.rec_img_video = null;
    }
}
