/* Stand-in for the YoMore ad SDK API (com.calravex.sdk.core), which no registry serves: plain placeholder ads, no network. */
package com.calravex.sdk.core.scene;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/** The reward is given when the viewer closes the placeholder. */
public class RewardVideoAd extends YoAd {
    private RewardInteractionListener listener;

    public RewardVideoAd(Context context) {
        super(context);
    }

    public void setInteractionListener(RewardInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        adstub.PlaceholderAd.showFullScreen(activity, NETWORK, COLOR, () -> {
            listener.onAdShowed();
            listener.onVideoStart();
        }, () -> listener.onAdClicked(), () -> {
            listener.onVideoComplete();
            listener.onRewardVerify(true, new Bundle());
            listener.onAdClosed();
        });
    }
}
