/* Stand-in for the mgmobim ad SDK (com.mgmobim), which no registry serves: plain placeholder ads, no network. */
package com.mgmobim.core.ad.reward;

import android.app.Activity;

import com.mgmobim.core.ad.MgmsAd;

import java.util.Collections;

/** The reward is given when the viewer closes the placeholder. */
public class RewardVideoAd extends MgmsAd {
    private RewardInteractionListener listener;

    public void setInteractionListener(RewardInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        adstub.PlaceholderAd.showFullScreen(activity, NETWORK, COLOR, () -> listener.onAdExposure(),
                () -> listener.onAdClicked(), () -> {
                    listener.onReward(Collections.emptyMap());
                    listener.onAdClosed();
                });
    }
}
