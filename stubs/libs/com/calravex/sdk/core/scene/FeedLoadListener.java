/* Stand-in for the YoMore ad SDK API (com.calravex.sdk.core), which no registry serves: plain placeholder ads, no network. */
package com.calravex.sdk.core.scene;

import java.util.List;

public interface FeedLoadListener {
    void onLoaded(List<FeedAd> ads);

    void onFail(int code, String message);

    void onAdReady(FeedAd ad);

    void onAdPrepareFail(FeedAd ad, int code, String message);
}
