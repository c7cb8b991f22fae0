package com.belnenix.yiban.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images into views with Glide, tying each load to the lifecycle of the view's context.
 */
public class ImageLoadUtils {

    public static void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadAvatar(ImageView imageView, String url) {
        // Loads the same way as load.
        load(imageView, url);
    }

    public static void loadWithOptions(ImageView imageView, String url, int[] options) {
        // Loads the same way as load.
        load(imageView, url);
    }
}
