/* Stand-in for the Mango ad SDK (com.mango.tkex), which no registry serves: plain placeholder ads, no network. */
package com.mango.tkex.sdk.api;

import android.content.Context;

public final class MANGOSDKAdtpInit {
    public interface InitCallback {
        void onSuccess();

        void onFail(AdError error);
    }

    private static final MANGOSDKAdtpInit INSTANCE = new MANGOSDKAdtpInit();

    public static MANGOSDKAdtpInit getInstance() {
        return INSTANCE;
    }

    public String getSDKVersion() {
        return "stand-in";
    }

    /** Answers success on the main thread. */
    public void init(Context context, String appId, String appKey, InitCallback callback) {
        adstub.PlaceholderAd.post(callback::onSuccess);
    }
}
