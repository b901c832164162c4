package com.eldero.android.utils;

import com.eldero.android.utilslibrary.UtilsInit;

import java.io.File;

/**
 * The JS SDK's settings. Its plugin groups are switched on by the SDK platform when an app is
 * granted them; no grant comes in this app, so each group stays off and its plugins answer that
 * the component is not enabled. The service addresses point at the site's server (initUrl).
 */
public class Constant {

    public static boolean GOT_DEVICE_PLUGIN;
    public static boolean GOT_HUMANFACE_PLUGIN;
    public static boolean GOT_MEDIA_PLUGIN;
    public static boolean GOT_NOTIFICATION_PLUGIN;
    public static boolean GOT_REQUEST_PLUGIN;
    public static boolean GOT_SHARE_PLUGIN;
    public static boolean GOT_USER_PLUGIN;

    /** Added to the web view's user agent, so pages know the JS SDK is there. */
    public static String AppendUserAgent = "ElderoJSSDK";

    public static String JSSDK_HTTP_URL = "http://127.0.0.1/jssdk/";
    public static String JPAAS_URL = "http://127.0.0.1/jpaas/";
    public static String JSSDK_UPLOAD = "upload";
    public static String JSSDK_FILEUP = "fileup";
    public static String JSSDK_UPLOADFOLDER = "";

    /** Sets the folder that uploads are copied to, under the app's files. */
    public static void initUrl() {
        JSSDK_UPLOADFOLDER = new File(UtilsInit.getApp().getFilesDir(), "jssdk_upload").getPath() + File.separator;
    }
}
