package com.dravator.basic.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;

/**
 * The image loads of ImageLoader2 under the names some screens call them by.
 */
public final class ImageLoaderUtils {

    private ImageLoaderUtils() {
    }

    public static boolean isNoPictureMode(Context context) {
        return ImageLoader2.isCacheOnly(context);
    }

    public static boolean isOnlyRetrieveFromCache(Context context) {
        return ImageLoader2.isCacheOnly(context);
    }

    public static void load(int type, Context context, ImageView view, Object source) {
        ImageLoader2.loadImage(type, context, view, source);
    }

    public static void loadIcon(int type, Context context, ImageView view, Object source) {
        ImageLoader2.loadImage(type, context, view, source);
    }

    public static void loadImage(int type, Context context, ImageView view, Object source) {
        ImageLoader2.loadImage(type, context, view, source);
    }

    public static void loadImage(int type, Context context, ImageView view, Object source, int placeholder, int error) {
        ImageLoader2.loadImage(type, context, view, source, placeholder, error);
    }

    public static <T> void loadImage(Class<T> resourceClass, int type, Context context, Object source, Target<? super T> target) {
        ImageLoader2.loadTarget(resourceClass, type, context, source, target);
    }

    public static void loadImageWithPlaceholder(int type, Context context, ImageView view, Object source, int placeholder, int error) {
        ImageLoader2.loadImage(type, context, view, source, placeholder, error);
    }

    public static void loadWithPlaceholder(int type, Context context, ImageView view, Object source, int placeholder) {
        ImageLoader2.loadImage(type, context, view, source, placeholder);
    }
}
