/*
 * Decides, from the device API level and the host app's targetSdk, whether edge-to-edge layout and
 * the back-invoked callback apply. Each requires both numbers to reach its own threshold. A
 * separate check locks portrait by smallest screen width. The Context overloads read the running
 * API level and the application's targetSdk, and treat a null context or a failed lookup as 0,
 * which fails both checks. applySystemBarInsets installs its padding listener only when the
 * edge-to-edge check passes.
 */
package com.alipay.face.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * 统一管理 SDK 内 UI/交互相关的 Android 版本兼容判断（如边到边、返回手势等）。
 */
public final class SdkCompatUtils {
    /**
     * 触发边到边所需的最低设备 API 与宿主 targetSdk 版本。
     */
    public static final int EDGE_TO_EDGE_MIN_SDK = 35;
    /**
     * 使用 OnBackInvokedCallback 所需的最低设备 API 与宿主 targetSdk 版本。
     */
    public static final int BACK_INVOCATION_MIN_SDK = 36;
    /**
     * 最小宽度（dp）低于该值时锁定竖屏。
     */
    public static final int LARGE_SCREEN_MIN_SW_DP = 600;

    private SdkCompatUtils() {
    }

    /**
     * 判断是否满足边到边触发条件：设备需 >= {@code EDGE_TO_EDGE_MIN_SDK} 且 targetSdk >= {@code EDGE_TO_EDGE_MIN_SDK}。
     */
    public static boolean shouldApplyEdgeToEdge(int deviceApiLevel, int hostTargetSdk) {
        // Example: device 35 with targetSdk 34 gives false, and device 36 with targetSdk 35 gives
        // true.
        return deviceApiLevel >= EDGE_TO_EDGE_MIN_SDK && hostTargetSdk >= EDGE_TO_EDGE_MIN_SDK;
    }

    public static boolean shouldApplyEdgeToEdge(Context context) {
        // Reads the targetSdk through the application context, so it is the host app's value.
        int target = context != null ? getHostTargetSdk(context.getApplicationContext()) : 0;
        return shouldApplyEdgeToEdge(Build.VERSION.SDK_INT, target);
    }

    public static int getHostTargetSdk(Context context) {
        try {
            // A null context, null application info, or any Throwable during the lookup all give
            // 0.
            return context == null || context.getApplicationInfo() == null ? 0 : context.getApplicationInfo().targetSdkVersion;
        } catch (Throwable ignore) {
            return 0;
        }
    }

    public static boolean shouldLockPortrait(int screenSmallestWidthDp) {
        // Example: 411 dp locks portrait, but exactly 600 dp does not, because the comparison is
        // strict.
        return screenSmallestWidthDp < LARGE_SCREEN_MIN_SW_DP;
    }

    /**
     * 判断是否满足 OnBackInvokedCallback 触发条件：设备需 >= {@code BACK_INVOCATION_MIN_SDK} 且 targetSdk >= {@code BACK_INVOCATION_MIN_SDK}。
     */
    public static boolean shouldUseOnBackInvokedCallback(int deviceApiLevel, int hostTargetSdk) {
        return deviceApiLevel >= BACK_INVOCATION_MIN_SDK && hostTargetSdk >= BACK_INVOCATION_MIN_SDK;
    }

    public static boolean shouldUseOnBackInvokedCallback(Context context) {
        int target = context != null ? getHostTargetSdk(context.getApplicationContext()) : 0;
        return shouldUseOnBackInvokedCallback(Build.VERSION.SDK_INT, target);
    }

    /**
     * 对根 View 应用系统栏与刘海区域的 insets。
     * <p>
     * 仅在设备 API 与宿主 targetSdk 均 >= {@code EDGE_TO_EDGE_MIN_SDK} 时生效：把根 View padding 到 insets 内，
     * 避免被状态栏/导航栏覆盖。
     */
    public static void applySystemBarInsets(View view, Context context) {
        if (view == null || !shouldApplyEdgeToEdge(context)) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets systemBars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout()
            );
            // Replaces any existing padding with the combined insets of the system bars and the
            // display cutout, so content clears both.
            v.setPadding(
                    systemBars.left,
                    systemBars.top,
                    systemBars.right,
                    systemBars.bottom
            );
            // Returning CONSUMED stops these insets from being passed on to child views.
            return WindowInsetsCompat.CONSUMED;
        });
        // Asks for a new insets pass so the listener runs even if insets were already dispatched
        // before it was attached.
        ViewCompat.requestApplyInsets(view);
    }
}
