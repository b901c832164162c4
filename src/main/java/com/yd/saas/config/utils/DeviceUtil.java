package com.yd.saas.config.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * The device and app facts that the ad adapters and the event reports send, the running
 * application with its top activity, and posting to the main thread.
 */
public final class DeviceUtil {

    /**
     * The host's say over the device data that the ad SDKs may read themselves: when a flag is
     * off, the SDK is handed this class's value instead.
     */
    public static volatile boolean isCanUseAndroid = true;
    public static volatile boolean isCanUseIMEI = true;
    public static volatile boolean isCanUseMac = true;
    public static volatile boolean isCanUseSSID = true;
    /** Whether the SDKs may read the list of installed apps. */
    public static volatile boolean enableCollectAppInstallStatus = true;
    /** Whether the SDKs may read the location; when not, they get customLocation (if set). */
    public static volatile boolean isCanUseLocation = true;
    public static volatile CustomLocation customLocation;
    /** The host's app id with the ad platform, as the SDK's reports name it. */
    public static volatile String appId = "";
    /** Whether the user allows personalized ads. */
    public static volatile boolean personalizedState = true;

    /** A location that the host hands the SDKs instead of the device's own. */
    public static final class CustomLocation {
        private final double lat;
        private final double lng;

        public CustomLocation(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile Application application;
    private static volatile WeakReference<Activity> topActivity = new WeakReference<>(null);

    private DeviceUtil() {
    }

    /** The running application; the top activity is followed from the first call on. */
    public static Application getApplication() {
        if (application == null) {
            synchronized (DeviceUtil.class) {
                if (application == null) {
                    try {
                        Application app = (Application) Class.forName("android.app.ActivityThread")
                                .getMethod("currentApplication").invoke(null);
                        if (app != null) {
                            app.registerActivityLifecycleCallbacks(new TopActivityTracker());
                            application = app;
                        }
                    } catch (Exception e) {
                        LogcatUtil.debug(e);
                    }
                }
            }
        }
        return application;
    }

    public static Context getContext() {
        return getApplication();
    }

    /** The activity last resumed and not destroyed since, or null. */
    public static Activity getTopActivity() {
        getApplication();
        return topActivity.get();
    }

    public static String getAppName() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    public static String getVersionName() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMyPackageName() {
        Context context = getContext();
        return context == null ? "" : context.getPackageName();
    }

    public static String getDeviceSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getAndroidID() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The IMEI is not readable by apps on current Android versions: always empty. */
    public static String getImei() {
        return "";
    }

    /** The Wi-Fi MAC address is not readable by apps on current Android versions: always empty. */
    public static String getMacAddress() {
        return "";
    }

    /** An id made on this device at the first call and kept in the app's preferences. */
    public static String getCustomizeId() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("yd_device", Context.MODE_PRIVATE);
        String id = prefs.getString("customize_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("customize_id", id).apply();
        }
        return id;
    }

    /** Today's date on this device, as yyyy-MM-dd. */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** dp to pixels on this device. */
    public static int dip2px(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void postUI(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postUIDelayed(long delayMillis, Runnable runnable) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void removePostUI(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }

    private static final class TopActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (topActivity.get() == activity) {
                topActivity = new WeakReference<>(null);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
