/* Stand-in for the Ptg ad SDK (com.lanmelor.adsdk.lib), which no registry serves: plain placeholder ads, no network. */
package com.lanmelor.adsdk.lib;

import android.content.Context;

import com.lanmelor.adsdk.lib.provider.PtgAdNative;

public final class PtgAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    public static final class Config {
        public String getSdkVersionName() {
            return "stand-in";
        }
    }

    private static final PtgAdNative NATIVE = new PtgAdNative();
    private static final Config CONFIG = new Config();

    private PtgAdSdk() {
    }

    /** Answers success on the main thread. */
    public static void init(Context context, String appId, String appKey, InitCallback callback) {
        adstub.PlaceholderAd.post(callback::success);
    }

    public static PtgAdNative get() {
        return NATIVE;
    }

    public static Config getConfig() {
        return CONFIG;
    }
}
