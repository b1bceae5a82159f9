/*
 * Static shortcuts that load pictures into ImageViews with Glide.
 */
package com.wrq.library.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads pictures into image views with Glide.
 */
public class ImageLoader {

    /**
     * url: a web address or a local path.
     */
    public static void load(String url, ImageView imageView) {
        // Glide.with(imageView) binds the load to the lifecycle of the view's host.
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void load(Drawable drawable, ImageView imageView) {
        Glide.with(imageView).load(drawable).into(imageView);
    }

    public static void loadImage(String url, ImageView imageView) {
        load(url, imageView);
    }

    public static void loadLocalImage(String path, ImageView imageView) {
        // Wrapping path in a File makes Glide read it as a local file, never as a web address.
        Glide.with(imageView).load(new File(path)).into(imageView);
    }
}
