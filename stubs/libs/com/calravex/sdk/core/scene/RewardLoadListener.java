/* Stand-in for the YoMore ad SDK API (com.calravex.sdk.core), which no registry serves: plain placeholder ads, no network. */
package com.calravex.sdk.core.scene;

import java.util.List;

public interface RewardLoadListener {
    void onLoaded(List<RewardVideoAd> ads);

    void onFail(int code, String message);

    void onAdReady(RewardVideoAd ad);

    void onAdPrepareFail(RewardVideoAd ad, int code, String message);
}
