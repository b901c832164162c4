package com.dravator.xinhuasdk.utils;

import android.Manifest;
import android.content.Context;

/**
 * The runtime permissions the web-view screens ask for: a page's camera and microphone, and the
 * storage that a saved picture is written to.
 */
public class PermissionUtils {

    public static String[] getWebViewPermissions(Context context) {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }

    public static String[] getStoragePermissions(Context context) {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
