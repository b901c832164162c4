/*
 * Stand-in for the iFlytek ad SDK (com.shu.priory), which no registry serves: the members that the
 * project's iFlytek adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("iFlytek")), else with a
 * no-fill error.
 */
package com.shu.priory;

import android.app.Activity;

import com.shu.priory.config.AdError;
import com.shu.priory.conn.VideoDataRef;
import com.shu.priory.listener.IFLYVideoListener;

import java.util.HashMap;
import java.util.Map;

import adstub.PlaceholderAd;

/** A video ad; type 1 is a reward video. */
public class IFLYVideoAd {
    private final Map<String, Object> parameters = new HashMap<>();
    private final Activity activity;
    private final IFLYVideoListener listener;
    private boolean cached;

    public IFLYVideoAd(Activity activity, String adUnitId, int type, IFLYVideoListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setParameter(String key, Object value) {
        parameters.put(key, value);
    }

    public void loadAd() {
        PlaceholderAd.post(() -> {
            cached = PlaceholderAd.takeFed(IFLYSplashAd.NETWORK);
            if (cached) {
                listener.onAdLoaded(new VideoDataRef(PlaceholderAd.ECPM_CENTS / 100.0));
                listener.onVideoCached();
            } else {
                listener.onAdFailed(AdError.NO_FILL);
            }
        });
    }

    /** Plays the cached placeholder; closing it completes the video. */
    public void showAd(int orientation) {
        if (!cached) {
            listener.onAdPlayError();
            return;
        }
        cached = false;
        PlaceholderAd.showFullScreen(activity, IFLYSplashAd.NETWORK, IFLYSplashAd.COLOR, listener::onVideoStart,
                listener::onAdClick, listener::onVideoComplete);
    }
}
