/*
 * Stand-in for the iFlytek ad SDK (com.shu.priory), which no registry serves: the members that the
 * project's iFlytek adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("iFlytek")), else with a
 * no-fill error.
 */
package com.shu.priory;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.shu.priory.config.AdError;
import com.shu.priory.listener.IFLYAdListener;

import java.util.HashMap;
import java.util.Map;

import adstub.PlaceholderAd;

/** A banner: the view itself, filled with the placeholder when a load succeeds. */
public class IFLYBannerAd extends FrameLayout {
    private final Map<String, Object> parameters = new HashMap<>();
    private double price;

    private IFLYBannerAd(Context context) {
        super(context);
    }

    public static IFLYBannerAd createBannerAd(Activity activity, String adUnitId) {
        return new IFLYBannerAd(activity);
    }

    public void setParameter(String key, Object value) {
        parameters.put(key, value);
    }

    public void loadAd(IFLYAdListener listener) {
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.takeFed(IFLYSplashAd.NETWORK)) {
                listener.onAdFailed(AdError.NO_FILL);
                return;
            }
            price = PlaceholderAd.ECPM_CENTS / 100.0;
            removeAllViews();
            addView(PlaceholderAd.createView(getContext(), IFLYSplashAd.NETWORK, IFLYSplashAd.COLOR, listener::onAdClick));
            PlaceholderAd.onFirstAttach(this, listener::onAdExposure);
            listener.onAdReceive();
        });
    }

    /** The loaded banner's price in yuan per thousand shows. */
    public double getPrice() {
        return price;
    }

    public void destroy() {
        removeAllViews();
    }
}
