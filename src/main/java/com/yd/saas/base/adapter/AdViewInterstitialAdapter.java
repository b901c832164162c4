package com.yd.saas.base.adapter;

import android.app.Activity;

/** Interstitial adapter: the host shows the loaded ad with {@link #showInterstitial}. */
public abstract class AdViewInterstitialAdapter extends AdViewAdapter {

    private boolean reRequestOnClick;

    public abstract void showInterstitial(Activity activity);

    /** Whether a click on the shown ad loads the next one at once. */
    public void setReRequestOnClick(boolean reRequestOnClick) {
        this.reRequestOnClick = reRequestOnClick;
    }

    /** After a click: loads the next ad when the host asked for it. */
    protected void checkReRequest(Activity activity) {
        if (reRequestOnClick && activity != null && !activity.isFinishing()) {
            handle(activity);
        }
    }
}
