/*
 * Stand-in for the Sigmob ad SDK (com.sigmob.windad), which no registry serves: the members that
 * the project's Sigmob adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Sigmob")), else with a
 * no-fill error.
 */
package com.sigmob.windad.rewardVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindBaseAd;

import java.util.HashMap;

import adstub.PlaceholderAd;

public class WindRewardVideoAd extends WindBaseAd {
    private final WindRewardAdRequest request;
    private WindRewardVideoAdListener listener;
    private boolean ready;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        String id = request.getPlacementId();
        PlaceholderAd.post(() -> {
            ready = PlaceholderAd.takeFed(NETWORK);
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.onRewardAdLoadSuccess(id);
            } else {
                listener.onRewardAdLoadError(WindAdError.NO_FILL, id);
            }
        });
    }

    public void loadAd(String bidToken) {
        loadAd();
    }

    public boolean isReady() {
        return ready;
    }

    /** Plays the placeholder on the top activity; closing it ends the video with the reward. */
    public void show(HashMap<String, String> options) {
        String id = request.getPlacementId();
        android.content.Context context = WindAds.sharedAds().getContext();
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (!ready || activity == null) {
            listener.onRewardAdPlayError(new WindAdError(600100, "ad not ready"), id);
            return;
        }
        ready = false;
        PlaceholderAd.showFullScreen(activity, NETWORK, COLOR, () -> listener.onRewardAdPlayStart(id),
                () -> listener.onRewardAdClicked(id), () -> {
                    listener.onRewardAdPlayEnd(id);
                    listener.onRewardAdRewarded(new WindRewardInfo(true), id);
                    listener.onRewardAdClosed(id);
                });
    }
}
