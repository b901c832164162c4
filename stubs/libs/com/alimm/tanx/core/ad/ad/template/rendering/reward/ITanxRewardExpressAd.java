/*
 * Stand-in for the Tanx ad SDK (com.alimm.tanx), which no registry serves: the members that the
 * project's Tanx adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Tanx")), else with a
 * no-fill error.
 */
package com.alimm.tanx.core.ad.ad.template.rendering.reward;

import android.app.Activity;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.reward.ITanxRewardVideoAd;
import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;

import java.util.Map;

public interface ITanxRewardExpressAd extends ITanxAd {
    interface OnRewardAdListener {
        void onAdShow(ITanxRewardVideoAd ad);

        void onAdClicked(TanxAdView view, ITanxRewardVideoAd ad);

        void onVideoComplete();

        void onSkippedVideo();

        void onRewardArrived(boolean verified, int amount, Map<String, Object> extra);

        void onAdClose();

        void onError(TanxError error);

        void onVideoError(TanxPlayerError error);

        void onExposureCommitSuccess(ITanxRewardVideoAd ad);

        void onClickCommitSuccess(ITanxRewardVideoAd ad);
    }

    void setOnRewardAdListener(OnRewardAdListener listener);

    void showAd(Activity activity, VideoParam param);
}
