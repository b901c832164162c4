package com.eldero.android.widget.choose_image.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/** Files of the picture chooser. */
public class FileUtils {

    /** A new empty file for a camera picture, in the app's cache. */
    public static File createTmpFile(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "camera");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
    }
}
