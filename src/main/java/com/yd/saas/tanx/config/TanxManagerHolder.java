/*
 * Starts Tanx SDK initialization using two static flags shared by every caller. isIniting lets
 * only one attempt run at a time through compareAndSet, and isInit records success reported by the
 * SDK's callback. init hands initCommonAdSdk to the thread pool or runs it on the caller's thread,
 * as ConfigHelper decides. initTanxSdk builds a TanxConfig and calls TanxSdk.init. Each failure it
 * meets (no Application, a thrown error, the error callback) clears isIniting, so a later init
 * call can start over.
 */
package com.yd.saas.tanx.config;

import android.app.Application;
import android.text.TextUtils;

import com.alimm.tanx.core.TanxInitListener;
import com.alimm.tanx.core.config.TanxConfig;
import com.alimm.tanx.ui.TanxSdk;
import com.yd.saas.base.rest.ConfigHelper;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;
import com.yd.saas.config.utils.net.ThreadPoolManager;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class TanxManagerHolder {
    private static final String TAG = CommConstant.getClassTag("Tanx",TanxManagerHolder.class);
    /**
     * Written from the SDK's success callback and read by init callers, hence volatile; nothing in
     * this class sets it back to false.
     */
    private static volatile boolean isInit = false;
    /**
     * Stays true after a success as well, so a started attempt is never doubled even if isInit is
     * read before succ runs.
     */
    private static final AtomicBoolean isIniting = new AtomicBoolean(false);
    /**
     * Returns isInit as it is now. It turns true only in the succ callback, so a call that starts
     * init normally returns false. Until success, a call starts init again unless one is running.
     */
    public static boolean init(String appId,String appSecret) {
        if(!isInit && isIniting.compareAndSet(false, true)) {
            // On the pool path init returns before TanxSdk.init has even been called, so the
            // result is false at least for that call.
            if (ConfigHelper.getInstance().canThreadInit(21)) {
                LogcatUtil.d(TAG, "init in sub thread");
                ThreadPoolManager.getInstance().addTask(() -> initCommonAdSdk(appId,appSecret));
            } else {
                LogcatUtil.d(TAG, "init in main thread");
                initCommonAdSdk(appId,appSecret);
            }

        }
        return isInit;
    }

    private static void initCommonAdSdk(String appId,String appSecret) {
        try {
            initTanxSdk(appId, appSecret);
        } catch (Throwable e) {
            // A throw must not leave isIniting set, or no later call would try again.
            isIniting.set(false);
            // The error still propagates, to the caller or to the pool thread, once the flag has
            // been cleared.
            throw e;
        }
    }

    private static void initTanxSdk(String appId,String appSecret) {
        Application application = DeviceUtil.getApplication();
        if (application == null){
            // Without an Application nothing can be initialized; clearing the flag lets the next
            // init call retry.
            isIniting.set(false);
            return;
        }
        String oaid = OaidUtils.getOaid();

        TanxConfig.Builder commonAdConfigBuilder = new TanxConfig.Builder()
                .appName(DeviceUtil.getAppName())
                .appId(appId)// 应用id
                .appKey(appSecret)
                .oaidSwitch(true) //是否用oaid
                .imeiSwitch(true) //是否用imei
                .idAllSwitch(true) //是否采集idfa idfv mac ip等信息
                .netDebug(false)
                .debug(LogcatUtil.isDebug);

        // The builder's oaid is set only for a non-null, non-empty value.
        if (!TextUtils.isEmpty(oaid)) {
            commonAdConfigBuilder.oaid(oaid); // 传入获取到的OAID
        }
        TanxConfig commonAdConfig = commonAdConfigBuilder.build();
        TanxSdk.init(application, commonAdConfig, new TanxInitListener() {
            @Override
            public void succ() {
                LogcatUtil.d(TAG,  "init succ");
                // The only place isInit becomes true; isIniting is left set, so the compareAndSet
                // in init keeps failing as well.
                isInit = true;
            }

            @Override
            public void error(int code, String msg) {
                String error = String.format(Locale.getDefault(),"init error, code:%d, msg:%s",code,msg);
                LogcatUtil.e(TAG,  error);
                // Clearing only isIniting lets a later init call start a fresh attempt, while
                // isInit stays false.
                isIniting.set(false);

            }
        });
    }

}
