/* Stand-in for the mgmobiyt ad SDK (com.mgmobiyt), which no registry serves: plain placeholder ads, no network. */
package com.mgmobiyt.api;

import android.app.Activity;
import android.content.Context;

public final class SAAllianceAdSdk {
    public interface InitListener {
        void onSuccess();

        void onFail(int code, String message);
    }

    public static final class Manager {
        public SAAllianceAd createSAAllianceAd(Activity activity) {
            return new SAAllianceAd(activity);
        }
    }

    private static final Manager MANAGER = new Manager();

    private SAAllianceAdSdk() {
    }

    /** Answers success on the main thread. */
    public static void init(Context context, String appId, InitListener listener) {
        adstub.PlaceholderAd.post(listener::onSuccess);
    }

    public static Manager getSAAllianceAdManager() {
        return MANAGER;
    }

    public static String getYouTuiADNSDKVersion() {
        return "stand-in";
    }
}
