package com.qualavan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Loads the ad pictures through Glide. */
public final class ImageLoader2 {
    public interface ImageLoadCallback {
        void onLoaded(Bitmap bitmap);

        void onError(Exception e);
    }

    private final RequestManager glide;
    private String url;

    private ImageLoader2(Context context) {
        this.glide = Glide.with(context);
    }

    public static ImageLoader2 with(Context context) {
        return new ImageLoader2(context);
    }

    public ImageLoader2 load(String url) {
        this.url = url;
        return this;
    }

    public void into(ImageView imageView) {
        glide.load(url).into(imageView);
    }

    public void loadBitmap(String url, final ImageLoadCallback callback) {
        glide.asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onLoaded(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                callback.onError(new IllegalStateException("image not loaded: " + url));
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
