package com.yd.saas.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;

/**
 * Base of the network adapters of every format. The host sets the adapter up with its activity,
 * the network slot (AdSource) and a listener, then calls {@link #handle}; the adapter loads the
 * network's ad and reports through the on*Event methods, which reach the listener.
 */
public abstract class AdViewAdapter implements AdapterAPI {

    /** What the host hears from an adapter. */
    public interface AdapterListener {
        void onAdLoaded(AdViewAdapter adapter);

        void onAdFailed(AdViewAdapter adapter, YdError error);

        void onAdShow(AdViewAdapter adapter);

        void onAdClick(AdViewAdapter adapter);

        void onAdClose(AdViewAdapter adapter);

        /** Reward video only: the user earned the reward. */
        default void onAdReward(AdViewAdapter adapter) {
        }

        /** Reward video only: the video played to its end. */
        default void onVideoCompleted(AdViewAdapter adapter) {
        }
    }

    private Activity activity;
    private AdSource adSource;
    private AdapterListener listener;
    private boolean cache;
    private int ecpm;

    public void setup(Activity activity, AdSource adSource, AdapterListener listener) {
        this.activity = activity;
        this.adSource = adSource;
        this.listener = listener;
    }

    /** Kept by the host's cache: destroy() then leaves the network's ad alive. */
    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public boolean isCache() {
        return cache;
    }

    public Context getContext() {
        return activity;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    public String getAppId() {
        return adSource.app_id;
    }

    public String getPosId() {
        return adSource.tagid;
    }

    /** The host's activity while it is still running. */
    public Optional<Activity> getActivityValid() {
        return Optional.ofNullable(activity == null || activity.isFinishing() ? null : activity);
    }

    public void setECPM(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getECPM() {
        return ecpm;
    }

    protected void onLoadedEvent() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    /** A load failed. */
    protected void disposeError(YdError error) {
        onAdFailed(error);
    }

    /** The ad failed, in loading or in showing. */
    protected void onAdFailed(YdError error) {
        if (listener != null) {
            listener.onAdFailed(this, error);
        }
    }

    protected void onShowEvent() {
        if (listener != null) {
            listener.onAdShow(this);
        }
    }

    protected void onClickedEvent() {
        if (listener != null) {
            listener.onAdClick(this);
        }
    }

    protected void onClosedEvent() {
        if (listener != null) {
            listener.onAdClose(this);
        }
    }

    protected AdapterListener getListener() {
        return listener;
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
