/* Stand-in for the YoMore ad SDK API (com.calravex.sdk.core), which no registry serves: plain placeholder ads, no network. */
package com.calravex.sdk.core.scene;

public interface FeedInteractionListener {
    void onAdShowed();

    void onAdShowFail(int code, String message);

    void onAdClicked();

    void onAdClosed();

    void onVideoStart();

    void onVideoComplete();

    void onVideoSkipped();

    void onVideoError(int code, String message);
}
