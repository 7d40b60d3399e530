/*
 * Looks up the two views an image grid cell's holder needs by resource id and stores them in its
 * fields, and unbind clears them again. Both lookups are required, so a layout that lacks either
 * id fails while the binding is built rather than leaving a null field.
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

public class ImageAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    private ImageAdapter.ImageViewHolder target;

    @UiThread
    public ImageAdapter$ImageViewHolder_ViewBinding(ImageAdapter.ImageViewHolder target, View source) {
        this.target = target;

        target.img_thumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'img_thumb'", ImageView.class);
        target.rel_img = Utils.findRequiredViewAsType(source, R.id.rel_img, "field 'rel_img'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the field to a local before nulling it lets a second unbind find null and throw
        // instead of clearing twice.
        ImageAdapter.ImageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_thumb = null;
        target.rel_img = null;
    }
}
