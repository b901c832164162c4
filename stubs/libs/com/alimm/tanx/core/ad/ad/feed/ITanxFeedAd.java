/*
 * Stand-in for the Tanx ad SDK (com.alimm.tanx), which no registry serves: the members that the
 * project's Tanx adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Tanx")), else with a
 * no-fill error.
 */
package com.alimm.tanx.core.ad.ad.feed;

import android.content.Context;
import android.view.View;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.view.TanxAdView;

import java.util.List;

/** A feed ad that the media draws from its creative. */
public interface ITanxFeedAd extends ITanxAd {
    /** 10 and 12 are picture ads, 11 and 13 video ads. */
    int getAdType();

    void bindFeedAdView(TanxAdView adView, List<View> clickViews, View closeView, ITanxFeedInteractionListener listener);

    /** The video player, or null for a picture ad. */
    ITanxFeedVideoPlayer getITanxVideoView(Context context);
}
