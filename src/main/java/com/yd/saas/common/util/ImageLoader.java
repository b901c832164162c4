package com.yd.saas.common.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads an ad's picture from its address into a view. */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void loadImage(String url, ImageView view) {
        Glide.with(view.getContext().getApplicationContext()).load(url).into(view);
    }
}
