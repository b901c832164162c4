/*
 * Starts the ad SDK with only one start running at a time, and passes the outcome to every caller
 * waiting on it. init queues callbacks under the class lock; the first caller runs initSdk on a
 * pool thread or on the calling thread. disposeResult delivers the result, empties the queue and
 * resets isInitStart, so a failed start can be tried again. After success, isInit stays true and
 * later calls return at once. getPrice reads a bid price from an ad's extra map.
 */
package com.yd.saas.aiqiyi.config;

import android.content.Context;
import android.text.TextUtils;

import com.mcto.sspsdk.QyCustomMade;
import com.mcto.sspsdk.QySdk;
import com.mcto.sspsdk.QySdkConfig;
import com.yd.saas.base.rest.ConfigHelper;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;
import com.yd.saas.config.utils.net.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class QIYiManagerHolder {
    private static final String TAG = CommConstant.getClassTag("QIYI", QIYiManagerHolder.class);
    /**
     * Set only by the SDK success callback; once true, init answers right away without taking the
     * lock.
     */
    public static boolean isInit = false;

    /**
     * Parses the "price" entry as a whole number. A null map, a missing or empty value, or text
     * that does not parse gives 0; for example "1200" returns 1200, while "12.5" throws inside
     * parseInt, is logged, and gives 0.
     */
    public static int getPrice(Map<String, String> map) {
        if (map != null) {
            String price = map.get("price");
            if (!TextUtils.isEmpty(price)) {
                try {
                    return Integer.parseInt(price);
                } catch (Throwable e) {
                    LogcatUtil.debug(e);
                }
            }
        }
        return 0;
    }

    /**
     * True from the moment the first caller claims the start until disposeResult resets it; it is
     * read and set only while holding the class monitor.
     */
    private static AtomicBoolean isInitStart = new AtomicBoolean(false);
    /**
     * Created lazily by init; holds the callbacks of every caller that arrived while a start was
     * pending.
     */
    private static List<Consumer<Boolean>> callbacksList;

    /**
     * Being static synchronized, this shares the class monitor with the block in init, so no
     * callback can be queued between the delivery loop and clear() and then lost. Callbacks run
     * while that lock is held.
     */
    public static synchronized void disposeResult(boolean result) {
        // If init has never been called there is no list and nothing to deliver.
        if (callbacksList == null) return;
        int size = callbacksList.size();
        for (int i = 0; i < size; i++) {
            Consumer<Boolean> consumer = callbacksList.get(i);
            if (consumer != null) {
                consumer.accept(result);
            }
        }
        callbacksList.clear();
        isInitStart.set(false);
    }

    public static void init(Context context, String appId, Consumer<Boolean> cb) {
        try {
            // Fast path outside the lock once a start has already succeeded.
            if (isInit) {
                cb.accept(true);
                return;
            }
            synchronized (QIYiManagerHolder.class) {
                if (callbacksList == null) callbacksList = new ArrayList<>();
                // A start is already running, so this caller only queues its callback;
                // disposeResult will answer it.
                if (isInitStart.get()) {
                    if (cb != null) callbacksList.add(cb);
                    return;
                }
                // This caller claims the start; everyone after it takes the queue branch above.
                isInitStart.set(true);
                if (cb != null) callbacksList.add(cb);
            }
            // The same id 39 that the handler registers under decides whether the start runs on a
            // pool thread.
            if (ConfigHelper.getInstance().canThreadInit(39)) {
                LogcatUtil.d(TAG, "init in sub thread");
                ThreadPoolManager.getInstance().addTask(() -> {
                    try {
                        initSdk(context, appId);
                    } catch (Throwable e) {
                        LogcatUtil.debug(e);
                        // A failure on the worker thread is posted to the UI thread, so the queued
                        // callbacks run there.
                        DeviceUtil.postUI(() -> disposeResult(false));
                    }
                });
            } else {
                LogcatUtil.d(TAG, "init in main thread");
                initSdk(context, appId);
            }
        } catch (Throwable e) {
            // Covers errors on the main-thread path and while scheduling the task, and releases
            // the waiting callers with false.
            LogcatUtil.debug(e);
            disposeResult(false);
        }
    }

    private static void initSdk(Context context, String appId) {
        // Builds the SDK config from the app id, the app name and the debug flag. Device
        // identifiers and permission answers come from DeviceUtil through the QyCustomMade
        // overrides.
        QySdk.init(context, QySdkConfig.newAdConfig()
                .appId(appId)
                .appName(DeviceUtil.getAppName())
                .debug(LogcatUtil.isDebug)
                .qyCustomMade(new QyCustomMade() {

                    @Override
                    public boolean alist() {
                        return DeviceUtil.enableCollectAppInstallStatus;
                    }

                    @Override
                    public String getDevAndroidId() {
                        // When the use flag is off, the value is taken from DeviceUtil; when it is
                        // on, the SDK's default from super is used. The IMEI and MAC overrides
                        // below follow the same pattern.
                        if (!DeviceUtil.isCanUseAndroid) {
                            return DeviceUtil.getAndroidID();
                        }
                        return super.getDevAndroidId();
                    }

                    @Override
                    public String getDevImei() {
                        if (!DeviceUtil.isCanUseIMEI) {
                            return DeviceUtil.getImei();
                        }
                        return super.getDevImei();
                    }

                    @Override
                    public String getDevMac() {
                        if (!DeviceUtil.isCanUseMac) {
                            return DeviceUtil.getMacAddress();
                        }
                        return super.getDevMac();
                    }

                    @Override
                    public String getOaid() {
                        return OaidUtils.getOaid();
                    }

                    @Override
                    public String getWifiSSID() {
                        return super.getWifiSSID();
                    }

                    @Override
                    public boolean isCanUsePhoneAndroidId() {
                        // These four answers pass the DeviceUtil permission flags straight through
                        // to the SDK.
                        return DeviceUtil.isCanUseAndroid;
                    }

                    @Override
                    public boolean isCanUsePhoneIMEI() {
                        return DeviceUtil.isCanUseIMEI;
                    }

                    @Override
                    public boolean isCanUsePhoneMacAddress() {
                        return DeviceUtil.isCanUseMac;
                    }

                    @Override
                    public boolean isCanUsePhoneWifiSSID() {
                        return DeviceUtil.isCanUseSSID;
                    }
                })
                .build(), new QySdk.InitCallBack() {
            @Override
            public void fail(int code, String message) {
                // isInit stays false here, so a later init call can start again once disposeResult
                // clears isInitStart.
                LogcatUtil.d(TAG, "start fail msg: " + message);
                disposeResult(false);
            }

            @Override
            public void success() {
                LogcatUtil.d(TAG, "start success");
                // Set before posting, so callers that arrive before the posted delivery runs get
                // true from the fast path.
                isInit = true;
                DeviceUtil.postUI(() -> disposeResult(true));
            }
        });
        LogcatUtil.d(TAG, "init finish");
    }
}
