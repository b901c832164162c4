/* Stand-in for the mgmobim ad SDK (com.mgmobim), which no registry serves: plain placeholder ads, no network. */
package com.mgmobim.core;

import android.content.Context;

public final class AdSdk {
    public interface InitCallback {
        void onSuccess();

        void onFailed(String message);
    }

    private AdSdk() {
    }

    /** Keeps the application context and answers success on the main thread. */
    public static void init(Context context, String appId, InitCallback callback) {
        com.mgmobim.base.SdkContext.context = context.getApplicationContext();
        adstub.PlaceholderAd.post(callback::onSuccess);
    }

    public static String getVersionName() {
        return "stand-in";
    }
}
