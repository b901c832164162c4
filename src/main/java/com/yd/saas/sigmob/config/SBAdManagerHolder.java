/*
 * Starts the Sigmob SDK and merges concurrent start requests into one attempt. init answers true
 * at once when isInit is set. Otherwise the first caller sets isInitStart and runs initSdk, on a
 * pool thread or on the calling thread as ConfigHelper allows, while later callers only queue
 * their callbacks. initSdk installs privacy controls, then calls WindAds.init and then start. Each
 * reported success or failure ends in disposeResult, which hands the result to every queued
 * callback, empties the queue and clears isInitStart so that a failed attempt can be retried.
 */
package com.yd.saas.sigmob.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;

import com.sigmob.windad.OnInitializationListener;
import com.sigmob.windad.OnStartListener;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindCustomController;
import com.yd.saas.base.rest.ConfigHelper;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;
import com.yd.saas.config.utils.net.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SBAdManagerHolder {
    /**
     * Set to true only after start succeeds. It is read without the lock as a fast path, and once
     * it is true, init calls the callback at once and queues nothing.
     */
    public static boolean isInit = false;

    /**
     * Holds the callbacks waiting on the running attempt. It is created lazily and is touched only
     * under the class monitor, which the static synchronized disposeResult also holds.
     */
    private static List<Consumer<Boolean>> callbacksList;
    /**
     * True from the moment one caller claims the attempt until disposeResult runs. While it is
     * true, other callers queue their callbacks instead of starting a second init.
     */
    private static AtomicBoolean isInitStart = new AtomicBoolean(false);
    private static final String TAG = CommConstant.getClassTag("SB", SBAdManagerHolder.class);

    /**
     * Runs under the same monitor as init's queuing block, so no callback can be added while the
     * list is being delivered. Callbacks run while the lock is held, and null entries are skipped.
     */
    public static synchronized void disposeResult(boolean isInitSuccess) {
        if (callbacksList == null) return;
        for (int i = 0, size = callbacksList.size(); i < size; i++) {
            Consumer<Boolean> callback = callbacksList.get(i);
            if (callback != null) {
                callback.accept(isInitSuccess);
            }
        }
        callbacksList.clear();
        // After a failure isInit stays false, so the next init call starts a fresh attempt. After
        // a success isInit is already true, so later calls return before reaching the queue.
        isInitStart.set(false);
    }

    public static void init(final Context context, final String appId, final String appKey, Consumer<Boolean> callback) {
        try {
            if (isInit) {
                callback.accept(true);
                return;
            }
            synchronized (SBAdManagerHolder.class) {
                if (callbacksList == null) {
                    callbacksList = new ArrayList<>();
                }
                // An init is already running: queue the callback until it finishes
                if (isInitStart.get()) {
                    if (callback != null) {
                        callbacksList.add(callback);
                    }
                    return;
                }
                // The claim is made inside the lock, so only one caller goes on to initSdk.
                isInitStart.set(true);
                if (callback != null) {
                    callbacksList.add(callback);
                }
            }
            // Id 7 is the same platform id carried by the Sigmob adapter annotations.
            if (ConfigHelper.getInstance().canThreadInit(7)) {
                LogcatUtil.d(TAG, "init in sub thread");
                ThreadPoolManager.getInstance().addTask(() -> {
                    try {
                        initSdk(context, appId, appKey);
                    } catch (Throwable e) {
                        LogcatUtil.debug(e);
                        // A failure on the pool thread is reported on the UI thread, matching how
                        // success is posted.
                        DeviceUtil.postUI(() -> disposeResult(false));
                    }
                });
            } else {
                LogcatUtil.d(TAG, "init in main thread");
                initSdk(context, appId, appKey);
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
            LogcatUtil.d(TAG, "init fail" + e.getMessage());
            disposeResult(false);
        }
    }

    private static void initSdk(final Context context, String appId, String appKey) {
        final WindAds windAds = WindAds.sharedAds();
        windAds.setDebugEnable(LogcatUtil.isDebug);
        // Personalised ads are switched off only when personalizedState is false; otherwise the
        // SDK default stays as it is.
        if (!DeviceUtil.personalizedState) {
            windAds.setPersonalizedAdvertisingOn(false);
        }
        // Each isCanUse* method reports the matching host flag. Each paired getter returns the
        // host's own value when that flag is false and falls back to the SDK's default when it is
        // true.
        WindAdOptions windAdOptions = new WindAdOptions(appId, appKey).setCustomController(new WindCustomController() {
            @Override
            public String getDevImei() {
                if (!DeviceUtil.isCanUseIMEI) {
                    return DeviceUtil.getImei();
                }
                return super.getDevImei();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return DeviceUtil.isCanUseIMEI;
            }

            @Override
            public String getAndroidId() {
                if (!DeviceUtil.isCanUseAndroid) {
                    return DeviceUtil.getAndroidID();
                }
                return super.getAndroidId();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return DeviceUtil.isCanUseAndroid;
            }

            @Override
            public String getDevOaid() {
                if (!OaidUtils.isIsCanUseOAID()) {
                    return OaidUtils.getOaid();
                }
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUseOaid() {
                return OaidUtils.isIsCanUseOAID();
            }

            @Override
            public boolean isCanUseAppList() {
                return DeviceUtil.enableCollectAppInstallStatus;
            }

            @Override
            public List<PackageInfo> getInstallPackageInfoList() {
                // When app-install collection is disabled, no package list is given to the SDK.
                if (!DeviceUtil.enableCollectAppInstallStatus) {
                    return null;
                }
                return super.getInstallPackageInfoList();
            }

            @Override
            public boolean isCanUseLocation() {
                return DeviceUtil.isCanUseLocation;
            }

            @Override
            public Location getLocation() {
                // The host's custom location is used only when location use is disallowed and one
                // is set. It is built as a GPS fix with altitude 0, accuracy 5 metres and the
                // current time.
                if (!DeviceUtil.isCanUseLocation && DeviceUtil.customLocation != null) {
                    Location location = new Location(LocationManager.GPS_PROVIDER);
                    location.setLatitude(DeviceUtil.customLocation.getLat());
                    location.setLongitude(DeviceUtil.customLocation.getLng());
                    location.setAltitude(0);
                    location.setAccuracy(5);
                    location.setTime(System.currentTimeMillis());
                    return location;
                }
                return super.getLocation();
            }
        });

        windAds.init(context, windAdOptions, new OnInitializationListener() {

            @Override
            public void onInitializationFail(String message) {
                LogcatUtil.d(TAG, "init fail" + message);
                SBAdManagerHolder.disposeResult(false);
            }

            @Override
            public void onInitializationSuccess() {
                // A successful init is not enough: start must also succeed before isInit is set.
                windAds.start(new OnStartListener() {
                    @Override
                    public void onStartFail(String message) {
                        LogcatUtil.d(TAG, "init fail" + message);
                        disposeResult(false);
                    }

                    @Override
                    public void onStartSuccess() {
                        LogcatUtil.d(TAG, "init success");
                        // isInit is set before the result is posted, so an init call arriving
                        // meanwhile returns true at once instead of queuing.
                        isInit = true;
                        DeviceUtil.postUI(() -> disposeResult(true));
                    }
                });
            }
        });
        // This is logged once initSdk reaches its end, whatever the listeners report.
        LogcatUtil.d("YdSDK-SB", "init finish");
    }

}
