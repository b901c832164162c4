/*
 * Reports device facts (brand, manufacturer, model, resolution, screen size class, density, size
 * in dp, orientation and an emulator guess) through static getters. Each getter fills a public
 * static field on its first call and returns that field afterwards. Build values come from
 * android.os.Build, and screen values come from the resources of the context held by AppContext.
 * Nothing clears the fields, so each value stays as first read unless a caller assigns the field,
 * and assigning null makes the next call read it again.
 */
package com.qualavan;

import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

public class DeviceInfo {
    /**
     * Each cache is null until its getter first runs, and the boxed types let null mean not yet
     * read.
     */
    public static String resolution = null;
    public static String screenSizeType = null;
    public static String orientationType = null;
    public static Integer widthDp = null;
    public static Integer heightDp = null;
    public static Float density = null;
    public static String manufacturerName = null;
    public static String brandName = null;
    public static String model = null;
    public static Boolean emulator = null;

    public DeviceInfo() {
    }

    public static String getBrand() {
        if (brandName == null) {
            brandName = Build.BRAND;
        }
        return brandName;
    }

    public static String getManufacturer() {
        if (manufacturerName == null) {
            manufacturerName = Build.MANUFACTURER;
        }
        return manufacturerName;
    }

    public static String getModel() {
        if (model == null) {
            model = Build.MODEL;
        }
        return model;
    }

    public static String getResolution() {
        if (resolution == null) {
            DisplayMetrics displayMetrics = AppContext.getInstance().getContext().getResources().getDisplayMetrics();
            // Pixel size in the current orientation, for example 1080x2340 on a portrait phone.
            resolution = displayMetrics.widthPixels + "x" + displayMetrics.heightPixels;
        }
        return resolution;
    }

    // "0" for large or bigger screens, "1" otherwise
    public static String getScreenSizeType() {
        if (screenSizeType == null) {
            // Masking screenLayout leaves the size constant, so large (3) and xlarge (4) give "0",
            // and normal (2), small (1) and undefined (0) give "1".
            screenSizeType = (AppContext.getInstance().getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "0" : "1";
        }
        return screenSizeType;
    }

    public static float getDensity() {
        if (density == null) {
            density = AppContext.getInstance().getContext().getResources().getDisplayMetrics().density;
        }
        return density;
    }

    public static int getHeightDp() {
        if (heightDp == null) {
            DisplayMetrics displayMetrics = AppContext.getInstance().getContext().getResources().getDisplayMetrics();
            // Float division and then truncation, so 2340 px at density 2.75 is 850.9 and is
            // stored as 850.
            heightDp = (int) (displayMetrics.heightPixels / displayMetrics.density);
        }
        return heightDp;
    }

    public static String getOrientationType() {
        if (orientationType == null) {
            int orientation = AppContext.getInstance().getContext().getResources().getConfiguration().orientation;
            // Orientation is read on the first call only, so a later rotation does not change the
            // result; undefined maps to "3".
            orientationType = orientation == Configuration.ORIENTATION_LANDSCAPE ?
                    "2" : (orientation == Configuration.ORIENTATION_PORTRAIT ? "1" : "3");
        }
        return orientationType;
    }

    public static int getWidthDp() {
        if (widthDp == null) {
            DisplayMetrics displayMetrics = AppContext.getInstance().getContext().getResources().getDisplayMetrics();
            widthDp = (int) (displayMetrics.widthPixels / displayMetrics.density);
        }
        return widthDp;
    }

    public static boolean isEmulator() {
        if (emulator == null) {
            // True if any one check matches, but the generic brand and generic device tests must
            // both hold together.
            emulator = Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT);
        }
        return emulator;
    }
}
