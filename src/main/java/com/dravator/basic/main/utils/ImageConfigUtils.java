package com.dravator.basic.main.utils;

import android.os.Build;

/**
 * How local pictures are handed to the image loader.
 */
public final class ImageConfigUtils {

    private ImageConfigUtils() {
    }

    /** From Android 10 on, files of other apps are read through their content Uri, not their path. */
    public static boolean useUri() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
