/* Stand-in for the YoMore ad SDK API (com.calravex.sdk.core), which no registry serves: plain placeholder ads, no network. */
package com.calravex.sdk.core.scene;

import android.os.Bundle;

public interface RewardInteractionListener {
    void onAdShowed();

    void onAdShowFail(int code, String message);

    void onAdClicked();

    void onAdClosed();

    void onVideoStart();

    void onVideoComplete();

    void onVideoSkipped();

    void onVideoError(int code, String message);

    void onRewardVerify(boolean verified, Bundle extra);
}
