/*
 * Stand-in for the Tanx ad SDK (com.alimm.tanx), which no registry serves: the members that the
 * project's Tanx adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Tanx")), else with a
 * no-fill error.
 */
package com.alimm.tanx.core.ad.ad.feed;

import android.view.View;

import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;

public interface ITanxFeedVideoAdListener<T> {
    void onVideoLoad(T ad);

    void onVideoAdStartPlay(T ad);

    void onVideoAdPaused(T ad);

    void onVideoComplete();

    void onProgressUpdate(long current, long total);

    void onVideoError(TanxPlayerError error);

    void onError(TanxError error);

    View onCustomPlayIcon();

    View onCustomLoadingIcon();
}
