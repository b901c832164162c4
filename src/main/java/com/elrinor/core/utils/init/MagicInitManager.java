/*
 * Coordinates one-time initialization of MagicAdSDK for a single appId across concurrent callers.
 * Under LOCK, init decides whether to start, queue the listener, succeed at once or fail, and it
 * calls listeners only after the lock is released. Starting fetches the OAID asynchronously and
 * then calls initSdk, which builds the privacy config and calls MagicAdSDK.init. The first of
 * success, error or a thrown exception wins through an AtomicBoolean, and notifyResult then
 * updates the shared state and delivers the outcome to every queued listener.
 */
package com.elrinor.core.utils.init;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.elrinor.core.utils.ConfigUtils;
import com.prirara.ad.sdk.mgc.manage.MagicAdSDK;
import com.prirara.ad.sdk.mgc.manage.MagicInitAdListener;
import com.prirara.ad.sdk.mgc.manage.MagicLocation;
import com.prirara.ad.sdk.mgc.manage.MagicMSA;
import com.prirara.ad.sdk.mgc.manage.MagicPrivateConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.net.LogBuffer;

public final class MagicInitManager {

    /**
     * Guards initialized, initializing, appId and pendingCallbacks; all four are static and shared
     * by every caller.
     */
    private static final Object LOCK = new Object();
    /**
     * Listeners waiting for the current attempt; notifyResult empties it after each attempt.
     */
    private static final List<MagicInitListener> pendingCallbacks = new ArrayList<>();

    /**
     * initialized and initializing are never both true: initializing is only set while initialized
     * is false, and notifyResult clears it as it sets initialized.
     */
    private static boolean initialized;
    private static boolean initializing;
    /**
     * Set when an attempt starts, kept after success and cleared after failure; a mismatch against
     * it rejects a call with another id.
     */
    private static String appId;

    private MagicInitManager() {
    }

    private static final class SingletonHolder {
        /**
         * Lazily built holder instance; it holds no state, since every field is static.
         */
        private static final MagicInitManager INSTANCE = new MagicInitManager();
    }

    public static MagicInitManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 初始化 Magic SDK。
     *
     * <p>实现语义：
     * <ol>
     *     <li>未初始化：启动初始化、读取 OAID + AndroidId；在 onMagicAdInitSuccess 时 resetMSA(OAID)，并回调 listener.onSuccess()</li>
     *     <li>初始化中：同一 appId 加入 pendingCallbacks，并在最终成功/失败时回调</li>
     *     <li>已初始化：不重复初始化，重新读取 OAID 并 resetMSA，然后回调 onSuccess()</li>
     * </ol>
     *
     * <p>appId 与当前初始化/已初始化的不同时回调 onError()。
     */
    public void init(Context context, String appId, MagicInitListener listener) {

        // A null listener is allowed everywhere; invokeError and invokeSuccess just skip it.
        if (context == null || TextUtils.isEmpty(appId)) {
            invokeError(listener, "Magic context or appId is empty");
            return;
        }

        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            context = appContext;
        }

        boolean callSuccessNow = false;
        boolean startInit = false;
        String userErrorReason = null;

        // Example: call A with "x" starts init; call B with "x" during init is queued; call C with
        // "y" during init gets an error; after success, "x" succeeds at once and "y" gets an
        // error.
        synchronized (LOCK) {
            if (initialized) {
                if (appId.equals(MagicInitManager.appId)) {
                    callSuccessNow = true;
                } else {
                    userErrorReason = "Magic SDK is already initialized with another AppId";
                }
            } else if (!initializing) {
                initializing = true;
                MagicInitManager.appId = appId;
                if (listener != null) {
                    pendingCallbacks.add(listener);
                }
                startInit = true;
            } else {
                if (appId.equals(MagicInitManager.appId)) {
                    if (listener != null) {
                        pendingCallbacks.add(listener);
                    }
                } else {
                    userErrorReason = "Magic SDK is initializing with another AppId";
                }
            }
        }

        // Listener calls happen only after LOCK is released, so listener code never runs while
        // holding it.
        if (userErrorReason != null) {
            invokeError(listener, userErrorReason);
            return;
        }

        if (callSuccessNow) {
            // Already initialized: the OAID is read again through the synchronous overload and
            // reapplied before success is reported on the caller's thread.
            resetMsa(ConfigUtils.getOAID(context));
            invokeSuccess(listener);
            return;
        }

        if (startInit) {
            final Context finalContext = context;
            // getOAID returns before the OAID is known, so init returns here and the queued
            // listeners are told later.
            ConfigUtils.getOAID(context, localPlatformOaid -> initWithOaid(finalContext, appId, localPlatformOaid));
        }
    }

    private void initWithOaid(Context context, String appId, String platformOaid) {
        initSdk(context, appId, platformOaid);
    }

    private void initSdk(Context context, String appId, String platformOaid) {

        // Ensures only one outcome is reported even if the SDK calls both callbacks or throws
        // after calling one.
        final AtomicBoolean finished = new AtomicBoolean(false);
        String androidId;
        try {
            androidId = ConfigUtils.getAndroidId(context);
        } catch (Throwable e) {
            // A failed AndroidId read does not stop init; the SDK gets an empty id.
            androidId = "";
            LogBuffer.logErrorWithThrowable("MagicInitManager", "Magic AndroidId read failed", e);
        }

        final String androidIdCopy = androidId;
        final String oaid = platformOaid;
        // A null OAID becomes "", and the other two MSA values are always empty.
        final MagicMSA msa = new MagicMSA(nullToEmpty(oaid), "", "");
        // Supplies only the OAID and AndroidId. IMEI, carrier and installed packages are null,
        // location is (0, 0), and every isCanUse flag returns true.
        MagicPrivateConfig privateConfig = new MagicPrivateConfig() {

            @Override
            public MagicMSA getMSA() {
                return msa;
            }

            @Override
            public String getAndroidId() {
                return getSafeString(androidIdCopy);
            }

            @Override
            public String getIMEI() {
                return null;
            }

            @Override
            public String getCarrier() {
                return null;
            }

            @Override
            public List<String> getInstalledPackages() {
                return null;
            }

            @Override
            public MagicLocation getLocation() {
                return new MagicLocation(0d, 0d);
            }

            @Override
            public boolean isCanUseMSA() {
                return true;
            }

            @Override
            public boolean isCanUseAndroidId() {
                return true;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return true;
            }

            @Override
            public boolean isCanUseWifiState() {
                return true;
            }

            @Override
            public boolean isCanUseLocation() {
                return true;
            }

            @Override
            public boolean isCanUseSensor() {
                return true;
            }

            @Override
            public boolean isCanUseNetworkState() {
                return true;
            }

            @Override
            public boolean isCanUseIPAddress() {
                return true;
            }

            @Override
            public boolean isCanUseInstalledPackages() {
                return true;
            }
        };

        try {
            MagicAdSDK.init(context, appId, privateConfig, new MagicInitAdListener() {
                @Override
                public void onMagicAdInitSuccess() {
                    if (finished.compareAndSet(false, true)) {
                        // The same OAID used at init is applied again through resetMSA before
                        // listeners hear success.
                        updateOaid(oaid);
                        notifyResult(appId, true, null);
                    }
                }

                @Override
                public void onMagicAdInitError(String reason) {
                    if (finished.compareAndSet(false, true)) {
                        // A null or empty SDK reason is replaced so listeners always get text.
                        notifyResult(appId, false, TextUtils.isEmpty(reason) ? "Magic SDK initialization failed" : reason);
                    }
                }
            });
        } catch (Throwable e) {
            if (finished.compareAndSet(false, true)) {
                // Only the exception's simple class name is passed on, e.g. "Magic SDK
                // initialization failed: NullPointerException".
                notifyResult(appId, false, "Magic SDK initialization failed: " + e.getClass().getSimpleName());
            }
        }
    }

    private static String getSafeString(@Nullable String value) {
        return nullToEmpty(value);
    }

    private static String nullToEmpty(@Nullable String value) {
        return value == null ? "" : value;
    }

    /**
     * Any failure in resetMSA is logged and swallowed, so a success callback still follows it.
     */
    private static void resetMsa(@Nullable String oaid) {
        try {
            MagicAdSDK.resetMSA(new MagicMSA(nullToEmpty(oaid), "", ""));
        } catch (Throwable e) {
            LogBuffer.logErrorWithThrowable("MagicInitManager", "Magic resetMSA failed", e);
        }
    }

    private static void updateOaid(String oaid) {
        resetMsa(oaid);
    }

    private static void notifyResult(String appId, boolean success, @Nullable String reason) {
        List<MagicInitListener> callbacksToNotify;
        synchronized (LOCK) {
            // 基本保护：如果 init 过程中 appId 被重置/复用导致串扰，直接丢弃回调
            if (!initializing || !appId.equals(MagicInitManager.appId)) {
                return;
            }

            // On success appId is kept, so later init calls with a different id are rejected.
            initialized = success;
            initializing = false;

            if (!success) {
                // 允许用不同 appId 立即重试
                MagicInitManager.appId = null;
            }

            // Copied and cleared under the lock; a listener added after this point belongs to a
            // new attempt.
            callbacksToNotify = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
        }

        for (MagicInitListener l : callbacksToNotify) {
            if (success) {
                invokeSuccess(l);
            } else {
                invokeError(l, reason);
            }
        }
    }

    /**
     * A throwing listener is logged, so it cannot stop notifyResult from reaching the rest.
     */
    private static void invokeSuccess(@Nullable MagicInitListener listener) {
        if (listener == null) {
            return;
        }
        try {
            listener.onSuccess();
        } catch (Throwable throwable) {
            LogBuffer.logErrorWithThrowable("MagicInitManager", "Magic init success callback failed", throwable);
        }
    }

    private static void invokeError(@Nullable MagicInitListener listener, @Nullable String reason) {
        if (listener == null) {
            return;
        }
        try {
            listener.onError(reason);
        } catch (Throwable throwable) {
            LogBuffer.logErrorWithThrowable("MagicInitManager", "Magic init error callback failed", throwable);
        }
    }

    /**
     * 获取当前 Magic SDK 版本号，读取失败时返回默认版本号。
     */
    public static String getSdkVersion() {
        try {
            return MagicAdSDK.getSDKVersion();
        } catch (Throwable e) {
            return "0.0.72";
        }
    }

    /**
     * Callback for init; onSuccess or onError is called once per init call that reaches a result,
     * and onError is also called for rejected arguments or a conflicting appId.
     */
    public interface MagicInitListener {
        void onSuccess();

        void onError(@Nullable String reason);
    }
}
