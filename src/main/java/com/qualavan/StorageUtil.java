package com.qualavan;

import android.content.Context;

import java.io.File;

/**
 * Where the SDK keeps its files: a folder in the app's own files, and in it one for the ad units
 * stored on disk.
 */
public final class StorageUtil {
    private StorageUtil() {
    }

    public static File getBaseDir() {
        Context context = AppContext.get().getContext();
        File dir = new File(context.getFilesDir(), "adgain");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getAdUnitDir() {
        File dir = new File(getBaseDir(), "adunit");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
