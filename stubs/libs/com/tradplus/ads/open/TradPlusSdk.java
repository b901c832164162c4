/*
 * Stand-in for the TradPlus ad SDK (com.tradplus.ads), which no registry serves. No network: every
 * load answers a moment later on the main thread with the plain placeholder ad of
 * stubs/libs/adstub/PlaceholderAd (blue grey, "TradPlus placeholder ad", 100 fen).
 */
package com.tradplus.ads.open;

import android.content.Context;

import adstub.PlaceholderAd;

/** initSdk reports the SDK initialised to the listener set before it. */
public final class TradPlusSdk {
    private static TradPlusInitListener initListener;
    private static boolean inited;

    private TradPlusSdk() {
    }

    public interface TradPlusInitListener {
        void onInitSuccess();
    }

    public static void setTradPlusInitListener(TradPlusInitListener listener) {
        initListener = listener;
    }

    public static void initSdk(Context context, String appId) {
        PlaceholderAd.post(() -> {
            inited = true;
            if (initListener != null) {
                initListener.onInitSuccess();
            }
        });
    }

    public static boolean getIsInit() {
        return inited;
    }
}
