/*
 * Runs HMS Ads SDK initialization once per process and fans the result out to every caller waiting
 * on it. Callers that arrive while an init is running only queue their callback under the class
 * lock. The first caller marks the init as started and runs it on a pool thread or on the calling
 * thread, as ConfigHelper allows. The result goes through disposeResult, which calls every queued
 * callback and then empties the queue.
 */
package com.yd.saas.hw.config;

import android.content.Context;

import com.huawei.hms.ads.HwAds;
import com.yd.saas.base.rest.ConfigHelper;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.net.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HwAdManagerHolder {

    private static final String TAG = "YdSDK-HUAWEI";

    /**
     * Set only after HwAds.init returns, so later calls skip the queue and get their callback
     * immediately on the calling thread.
     */
    public static boolean isInit;

    private static AtomicBoolean isInitStart = new AtomicBoolean(false);

    /**
     * Lazily created under the class lock; disposeResult holds the same lock, so it cannot run
     * while a callback is being queued.
     */
    private static List<Consumer<Boolean>> callbacksList;

    /**
     * sdk init
     *
     * @param cb Init Callback
     */
    public static void init(Context context, Consumer<Boolean> cb) {
        try {
            //has been initiialized
            if (isInit) {
                cb.accept(Boolean.TRUE);
                return;
            }

            synchronized (HwAdManagerHolder.class) {
                //If you are initializing, just add a callback
                if (callbacksList == null)
                    callbacksList = new ArrayList<>();

                if (isInitStart.get()) {
                    if (cb != null)
                        callbacksList.add(cb);
                    return;
                }

                //start initializing
                isInitStart.set(true);

                if (cb != null)
                    callbacksList.add(cb);
            }


            // Checking can thread init or not, will only init in sub thread if can.
            if (ConfigHelper.getInstance().canThreadInit(13)) {
                LogcatUtil.d(TAG, "init in sub thread");
                ThreadPoolManager.getInstance().addTask(() -> {
                    try {
                        initSdk(context);
                    } catch (Throwable e) {
                        LogcatUtil.debug(e);
                        // Failures on the pool thread are posted through DeviceUtil.postUI, the
                        // same way initSdk posts success.
                        DeviceUtil.postUI(() -> disposeResult(false));
                    }
                });
            } else{
                LogcatUtil.d(TAG, "init in main thread");
                initSdk(context);
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
            // Here the failure is reported directly on the current thread rather than posted.
            disposeResult(false);
        }
    }

    private static void initSdk(Context context) {
        HwAds.init(context);
        isInit = true;
        DeviceUtil.postUI(() -> disposeResult(true));
        LogcatUtil.d(TAG, "init");
    }

    public static synchronized void disposeResult(boolean initSuc) {
        if (callbacksList == null)
            return;
        int size = callbacksList.size();
        for (int i = 0; i < size; i++) {
            Consumer<Boolean> cb = callbacksList.get(i);
            if (cb != null)
                cb.accept(initSuc);
        }

        callbacksList.clear();
        // Clearing the started flag lets the next init call begin a fresh attempt after a failure.
        isInitStart.set(false);
    }
}
