/* Stand-in for the YoMore ad SDK API (com.calravex.sdk.core), which no registry serves: plain placeholder ads, no network. */
package com.calravex.sdk.core.scene;

import java.util.List;

public interface SplashLoadListener {
    void onLoaded(List<SplashAd> ads);

    void onFail(int code, String message);

    void onAdReady(SplashAd ad);

    void onAdPrepareFail(SplashAd ad, int code, String message);
}
