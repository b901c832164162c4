/* Stand-in for the Ptg ad SDK (com.lanmelor.adsdk.lib), which no registry serves: plain placeholder ads, no network. */
package com.lanmelor.adsdk.lib.interf;

import android.app.Activity;
import android.os.Bundle;

import com.lanmelor.adsdk.lib.model.AdError;

/** The reward is given when the viewer closes the placeholder. */
public class PtgRewardVideoAd extends BasePtgAd {
    public interface RewardAdInteractionListener {
        void onRenderError(AdError error);

        void onAdShow();

        void onAdVideoBarClick();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoProgressUpdate(long position, long duration);

        void onVideoComplete();

        void onVideoError(int code, String message);

        void onSkippedVideo();

        void onRewardVerify(boolean verified, Bundle extra);

        void onAdClose();
    }

    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        adstub.PlaceholderAd.showFullScreen(activity, NETWORK, COLOR, () -> {
            listener.onAdShow();
            listener.onVideoStart();
        }, () -> listener.onAdVideoBarClick(), () -> {
            listener.onVideoComplete();
            listener.onRewardVerify(true, new Bundle());
            listener.onAdClose();
        });
    }
}
