/* Stand-in for the mgmobimw ad SDK (com.mgmobimw), which no registry serves: plain placeholder ads, no network. */
package com.mgmobimw.appsdkdex;

import android.content.Context;

public final class WMAdSdk {
    public interface InitListener {
        void onSuccess();

        void onFail(String message);
    }

    private static Context appContext;

    private WMAdSdk() {
    }

    /** Answers success on the main thread. */
    public static void init(Context context, String appId, String appKey, InitListener listener) {
        appContext = context.getApplicationContext();
        adstub.PlaceholderAd.post(listener::onSuccess);
    }

    /** The application context kept by init (the stand-in's express views are built on it). */
    public static Context context() {
        return appContext;
    }

    public static String getSdkVersion() {
        return "stand-in";
    }
}
