/*
 * Stand-in for the iFlytek ad SDK (com.shu.priory), which no registry serves: the members that the
 * project's iFlytek adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("iFlytek")), else with a
 * no-fill error.
 */
package com.shu.priory;

import android.app.Activity;
import android.view.ViewGroup;

import com.shu.priory.config.AdError;
import com.shu.priory.conn.SplashDataRef;
import com.shu.priory.listener.IFLYSplashListener;

import java.util.HashMap;
import java.util.Map;

import adstub.PlaceholderAd;

public class IFLYSplashAd {
    static final String NETWORK = "iFlytek";
    static final int COLOR = 0xFF1E88E5;

    private final Map<String, Object> parameters = new HashMap<>();
    private final IFLYSplashListener listener;
    private boolean loaded;

    public IFLYSplashAd(Activity activity, String adUnitId, IFLYSplashListener listener) {
        this.listener = listener;
    }

    public void setParameter(String key, Object value) {
        parameters.put(key, value);
    }

    public void loadAd() {
        PlaceholderAd.post(() -> {
            loaded = PlaceholderAd.takeFed(NETWORK);
            if (loaded) {
                listener.onAdLoaded(new SplashDataRef(PlaceholderAd.ECPM_CENTS / 100.0));
            } else {
                listener.onAdFailed(AdError.NO_FILL);
            }
        });
    }

    /** Shows the loaded splash in the container; it ends when its time is over or on skip. */
    public void showAd(ViewGroup container) {
        if (!loaded) {
            return;
        }
        PlaceholderAd.showSplash(container, NETWORK, COLOR, listener::onAdExposure, listener::onAdClick,
                listener::onAdTimeOver);
    }

    public void destroy() {
    }
}
