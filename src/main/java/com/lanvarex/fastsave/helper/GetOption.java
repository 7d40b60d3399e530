/*
 * Builds Universal Image Loader settings, and getConfig installs getOption as the defaults, so
 * loads that pass no options still get them. Each call builds a new object.
 */
package com.lanvarex.fastsave.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Universal Image Loader set-up shared by the grids and the image viewer.
 */
public class GetOption {

    public static ImageLoaderConfiguration getConfig(Context context) {
        return new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(getOption())
                .build();
    }

    public static DisplayImageOptions getOption() {
        // Memory caching, EXIF rotation, exact scaling to the view size, and RGB_565 at two bytes
        // per pixel instead of four.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
