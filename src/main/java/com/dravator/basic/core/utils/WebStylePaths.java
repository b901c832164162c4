/*
 * Builds file system paths for web style files. The constants are fixed under the shared external
 * storage root when the class initialises. The two methods build paths under this app's cache
 * folder inside Android/data each time they are called.
 */
package com.dravator.basic.core.utils;

import android.os.Environment;

import com.dravator.basic.common.utils.AppContextProvider;

public class WebStylePaths {

    /**
     * webTemplateCache webTemplateTemporary htmlCache htmlTemporary
     */
    public static final String TEMPLATE_CACHE_PATH =
            Environment.getExternalStorageDirectory() + "/webStyleFile/webTemplateCache";
    public static final String TEMPLATE_TEMP_PATH =
            Environment.getExternalStorageDirectory() + "/webStyleFile/webTemplateTemporary";
    public static final String HTML_CACHE_PATH =
            Environment.getExternalStorageDirectory() + "/webStyleFile/webHtmlCache";
    public static final String HTML_TEMP_PATH =
            Environment.getExternalStorageDirectory() + "/webStyleFile/webHtmlTemporary";

    public static final String WEB_STYLE_PATH = Environment.getExternalStorageDirectory() + "/webStyleFile";

    /**
     * Reads the package name from AppContextProvider at call time, so that provider must already
     * hold a context.
     */
    public static String getWebStyleCacheDir() {
        return Environment.getExternalStorageDirectory() + "/Android/data/" + AppContextProvider.getContext().getPackageName() + "/cache/webStyleFile/webStyleCache";
    }


    public static String getWebStyleTemporaryDir() {
        return Environment.getExternalStorageDirectory() + "/Android/data/" + AppContextProvider.getContext().getPackageName() + "/cache/webStyleFile/webStyleTemporary";
    }
}
