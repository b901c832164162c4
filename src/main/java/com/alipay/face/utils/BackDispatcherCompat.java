package com.alipay.face.utils;

import android.app.Activity;
import android.os.Build;
import android.window.OnBackInvokedCallback;

/**
 * 返回手势（OnBackInvokedCallback）兼容：
 * <p>
 * - 设备 API 或宿主 targetSdk < 36：使用系统默认返回手势（不注册新回调）。
 * - 两者均 >= 36：注册返回回调，并在触发返回时执行传入的 action。
 */
public final class BackDispatcherCompat {
    private BackDispatcherCompat() {
    }

    /**
     * 为 Activity 注册返回手势回调（仅在满足条件时注册）。
     *
     * @param activity 当前 Activity（通过其 OnBackInvokedDispatcher 注册回调）。
     * @param action   触发返回手势时执行的逻辑（例如调用 finish()）。
     * @return 成功注册时返回回调实例，用于后续 {@link #unregister(Activity, OnBackInvokedCallback)}；否则返回 null。
     */
    public static android.window.OnBackInvokedCallback register(Activity activity, Runnable action) {
        // A targetSdk that cannot be read counts as 0, so registration is skipped and null is
        // returned.
        return register(activity, action, Build.VERSION.SDK_INT, SdkCompatUtils.getHostTargetSdk(activity));
    }

    /**
     * 注销返回手势回调。
     *
     * @param activity 注册该回调时使用的 Activity。
     * @param callback 之前由 {@link #register(Activity, Runnable)} 返回的回调；传入 null 时不做任何操作。
     */
    public static void unregister(Activity activity, android.window.OnBackInvokedCallback callback) {
        if (callback == null) {
            return;
        }
        // Must be the same Activity passed to register, because the callback lives on that
        // Activity's dispatcher.
        activity.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(callback);
    }

    /**
     * 按给定的设备 API 与宿主 targetSdk 判断是否注册返回回调；不满足条件时返回 null。
     */
    public static android.window.OnBackInvokedCallback register(
            Activity activity,
            Runnable action,
            int deviceApiLevel,
            int hostTargetSdk
    ) {
        // If the device or the host is below 36, this returns null and the system default back
        // handling stays. Callers must accept null, which unregister ignores.
        if (!SdkCompatUtils.shouldUseOnBackInvokedCallback(deviceApiLevel, hostTargetSdk)) {
            return null;
        }
        // This exact instance is returned, and unregister needs it to remove the callback.
        android.window.OnBackInvokedCallback callback = action::run;
        activity.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                android.window.OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                callback
        );
        return callback;
    }
}
