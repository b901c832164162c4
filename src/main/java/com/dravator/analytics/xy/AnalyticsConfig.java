/*
 * Holds the analytics library's runtime settings as one shared instance. getInstance creates it
 * lazily under a static lock through readBuildMetaData, which reads the app's manifest meta-data
 * and hands the bundle to the constructor. The constructor takes the resource package name from
 * that bundle and sets every other field to a fixed default, then logs the result through
 * toString. Most limits are final once built. The flush interval, the three endpoints, the decide
 * switch and the app-open switch stay writable through setters, so a change reaches every holder
 * of the shared instance.
 */
package com.dravator.analytics.xy;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import xycore.XYLog;
import xycore.XYUploadCallback;

/**
 * Stores global configuration options for the library.
 */
public class AnalyticsConfig {
    private static final String LOGTAG = "XYAnalyticsAPI.Conf";

    public final int bulkUploadLimit;
    /**
     * In bytes: 20 * 1024 * 1024 = 20,971,520.
     */
    public final int minimumDatabaseLimit;
    /**
     * In milliseconds: 1000 * 60 * 60 * 24 * 5 = 432,000,000 for five days. This fits in int
     * arithmetic before it widens to long.
     */
    public final long dataExpiration;
    public final int minimumSessionDuration;
    public final int sessionTimeoutDuration;
    /**
     * The only numeric limit that is not final, so setFlushInterval can change it after
     * construction. The default is 60 * 1000 = 60,000 ms.
     */
    public long flushInterval;
    public final int imageCacheMaxMemoryFactor;
    public final String resourcePackageName;

    public boolean disableAppOpenEvent;
    public final boolean disableViewCrawler;
    public final boolean disableGestureBindingUI;
    public final boolean disableEmulatorBindingUI;
    public final boolean disableDecideChecker;

    public boolean decideEnabled;

    public String eventsEndpoint;
    public String peopleEndpoint;
    public String decideEndpoint;
    public final String editorUrl;

    /**
     * Null when TLS setup failed in the constructor. Readers go through the synchronized getter.
     */
    public SSLSocketFactory sslSocketFactory;

    /**
     * metaData must be non-null. readBuildMetaData passes an empty Bundle when the manifest has
     * none.
     */
    public AnalyticsConfig(Bundle metaData, Context context) {
        try {
            final SSLContext sc = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source make SSLContext use the platform
            // defaults, so the factory relies on the system trust store.
            sc.init(null, null, null);
            sslSocketFactory = sc.getSocketFactory();
        } catch (final GeneralSecurityException e) {
            XYLog.w(LOGTAG, "System has no SSL support. Built-in events editor will not be available", e);
            sslSocketFactory = null;
        }

        // The only value read from the meta-data. Bundle.getString returns null when the key is
        // absent.
        resourcePackageName = metaData.getString("com.mixpanel.android.XYConfig.ResourcePackageName"); // may be null

        disableAppOpenEvent = false;

        editorUrl = "";

        decideEnabled = true;

        disableViewCrawler = true;

        disableGestureBindingUI = false;

        disableEmulatorBindingUI = false;

        disableDecideChecker = true;

        int bulkUploadLimitTemp = 40;
        int minimumDatabaseLimitTemp = 20 * 1024 * 1024; // 20 Mb
        long dataExpirationTemp = 1000 * 60 * 60 * 24 * 5; // 5 days
        int minimumSessionDurationTemp = 0;

        // Integer.MAX_VALUE leaves the session timeout with no practical bound.
        int sessionTimeoutDurationTemp = Integer.MAX_VALUE;
        long flushIntervalTemp = 60 * 1000;
        int imageCacheMaxMemoryFactorTemp = 10;

        this.bulkUploadLimit = bulkUploadLimitTemp;
        this.flushInterval = flushIntervalTemp;
        this.minimumDatabaseLimit = minimumDatabaseLimitTemp;
        this.dataExpiration = dataExpirationTemp;
        this.minimumSessionDuration = minimumSessionDurationTemp;
        this.sessionTimeoutDuration = sessionTimeoutDurationTemp;
        this.imageCacheMaxMemoryFactor = imageCacheMaxMemoryFactorTemp;
        this.setDecideEndpoint("");
        this.setPeopleEndpoint("");
        // Endpoints are assigned through the public setters, the same path callers use to override
        // them later.
        this.setEventsEndpoint("http://203.0.113.27:8077/tmp-project/putData/put");

        // Runs last, so the logged text shows every field after assignment.
        XYLog.i(LOGTAG, toString());
    }

    /**
     * The check and the creation both happen under sInstanceLock, so two threads cannot build
     * separate instances. The application context is used so the singleton keeps no Activity
     * alive. Later calls return the first instance, whatever context they pass.
     */
    public static AnalyticsConfig getInstance(Context context) {
        synchronized(sInstanceLock) {
            if (null == sInstance) {
                sInstance = readBuildMetaData(context.getApplicationContext());
            }
        }//end synchronized
        return sInstance;
    }

    /**
     * Builds a new instance on every call, independent of the singleton. A missing meta-data
     * bundle becomes an empty Bundle so the constructor can read from it. If the app's own package
     * cannot be found, the checked exception is rethrown unchecked.
     */
    public static AnalyticsConfig readBuildMetaData(Context context) {
        final String packageName = context.getPackageName();
        try {
            final ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (null == metaData) {
                metaData = new Bundle();
            }
            return new AnalyticsConfig(metaData, context);
        } catch (final PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Can't configure Mixpanel with package name " + packageName, e);
        }
    }
    public boolean isDisableAppOpenEvent() {
        return disableAppOpenEvent;
    }
    public String getDecideEndpoint() {
        return decideEndpoint;
    }
    public boolean isDisableDecideChecker(){ return disableDecideChecker; }
    public String getPeopleEndpoint() {
        return peopleEndpoint;
    }

    public int getBulkUploadLimit() {
        return bulkUploadLimit;
    }
    public long getFlushInterval() {
        return flushInterval;
    }

    public int getMinimumDatabaseLimit() {
        return minimumDatabaseLimit;
    }
    public long getDataExpiration() { return dataExpiration; }

    public int getMinimumSessionDuration() { return minimumSessionDuration; }

    public int getSessionTimeoutDuration() { return sessionTimeoutDuration; }
    public String getEventsEndpoint() {
        return eventsEndpoint;
    }
    public boolean isDecideEnabled() {
        return decideEnabled;
    }
    public boolean isDisableViewCrawler() {
        return disableViewCrawler;
    }

    public boolean isDisableGestureBindingUI() {
        return disableGestureBindingUI;
    }


    public String getEditorUrl() {
        return editorUrl;
    }


    public String getResourcePackageName() {
        return resourcePackageName;
    }

    public synchronized SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public int getImageCacheMaxMemoryFactor() {
        return imageCacheMaxMemoryFactor;
    }

    public boolean isDisableEmulatorBindingUI() {
        return disableEmulatorBindingUI;
    }

    /**
     * No range check, so zero or negative values are stored as given. Every holder of the shared
     * instance sees the new value.
     */
    public void setFlushInterval(long newInterval)  {
        flushInterval = newInterval;
    }


    public void setPeopleEndpoint(String endpointUrl) {
        peopleEndpoint = endpointUrl;
    }

    public void setDecideEndpoint(String endpointUrl) {
        decideEndpoint = endpointUrl;
    }

    public void setEventsEndpoint(String endpointUrl) { eventsEndpoint = endpointUrl; }

    public void setDecideEnabled(boolean enabled) {
        decideEnabled = enabled;
    }

    public void setDisableAppOpenEvent(boolean disableAppOpenEvent) {
        this.disableAppOpenEvent = disableAppOpenEvent;
    }

    public synchronized XYUploadCallback getEditorCallback() {
        return null;
    }
    @Override
    public String toString() {
        final StringBuilder ret = new StringBuilder();
        ret.append("XYAnalytics (3.0.1) configured with:\n");
        ret.append("    BulkUploadLimit " + getBulkUploadLimit() + "\n");
        ret.append("    FlushInterval " + getFlushInterval() + "\n");
        ret.append("    DataExpiration " + getDataExpiration() + "\n");
        ret.append("    MinimumDatabaseLimit " + getMinimumDatabaseLimit() + "\n");
        ret.append("    DisableAppOpenEvent " + isDisableAppOpenEvent() + "\n");
        ret.append("    DisableViewCrawler " + isDisableViewCrawler() + "\n");
        ret.append("    DisableGestureBindingUI " + isDisableGestureBindingUI() + "\n");
        ret.append("    DisableEmulatorBindingUI " + isDisableEmulatorBindingUI() + "\n");
        ret.append("    EnableDebugLogging " + DEBUG + "\n");
        ret.append("    EventsEndpoint " + getEventsEndpoint() + "\n");
        ret.append("    PeopleEndpoint " + getPeopleEndpoint() + "\n");
        ret.append("    DecideEndpoint " + getDecideEndpoint() + "\n");
        ret.append("    EditorUrl " + getEditorUrl() + "\n");
        ret.append("    ImageCacheMaxMemoryFactor " + getImageCacheMaxMemoryFactor() + "\n");
        ret.append("    DisableDecideChecker " + isDisableDecideChecker() + "\n");
        ret.append("    MinimumSessionDuration: " + getMinimumSessionDuration() + "\n");
        ret.append("    SessionTimeoutDuration: " + getSessionTimeoutDuration() + "\n");
        return ret.toString();
    }

    /**
     * A static boolean that starts false; this class never assigns it. toString shows it as
     * EnableDebugLogging.
     */
    public static boolean DEBUG;
    /**
     * Guards the null check and creation of sInstance in getInstance.
     */
    public static final Object sInstanceLock = new Object(); //静态锁
    public static AnalyticsConfig sInstance;

}
