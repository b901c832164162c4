// Stand-in for Stetho (com.facebook.stetho, not served here): its log helper.
package com.facebook.stetho.common;

import android.util.Log;

public class LogUtil {

    public static void e(String message) {
        Log.e("stetho", message);
    }
}
