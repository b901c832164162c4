/*
 * Stand-in for the GDT (Tencent) ad SDK (com.qq.e), which no registry serves. No network: every
 * load answers a moment later on the main thread with the plain placeholder ad of
 * stubs/libs/adstub/PlaceholderAd (cyan, "GDT placeholder ad", 100 fen).
 */
package com.qq.e.comm.managers;

import android.content.Context;

import adstub.PlaceholderAd;

/** initWithoutStart keeps the app id; start reports the SDK started. */
public final class GDTAdSdk {
    private static String appId;
    private static boolean started;

    private GDTAdSdk() {
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    public static void start(OnStartListener listener) {
        PlaceholderAd.post(() -> {
            if (appId == null) {
                listener.onStartFailed(new IllegalStateException("GDTAdSdk.initWithoutStart has not run"));
                return;
            }
            started = true;
            listener.onStartSuccess();
        });
    }

    public static boolean isInitSuccess() {
        return started;
    }
}
