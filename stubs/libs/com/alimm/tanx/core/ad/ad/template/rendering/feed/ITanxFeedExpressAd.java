/*
 * Stand-in for the Tanx ad SDK (com.alimm.tanx), which no registry serves: the members that the
 * project's Tanx adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Tanx")), else with a
 * no-fill error.
 */
package com.alimm.tanx.core.ad.ad.template.rendering.feed;

import android.view.View;

import com.alimm.tanx.core.ad.ITanxAd;

/** A feed ad that the SDK draws itself. */
public interface ITanxFeedExpressAd extends ITanxAd {
    interface OnFeedAdListener {
        void onAdShow(ITanxAd ad);

        void onClick(ITanxAd ad);

        void onAdClose(ITanxAd ad);

        void onError(String message);

        void onExposureCommitSuccess(ITanxAd ad);

        void onClickCommitSuccess(ITanxAd ad);
    }

    void setOnFeedAdListener(OnFeedAdListener listener);

    View getAdView();
}
