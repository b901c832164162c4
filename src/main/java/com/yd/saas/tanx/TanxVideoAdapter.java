/*
 * Connects a Tanx reward express ad to the platform's rewarded video adapter. handle initializes
 * the SDK, creates a loader and requests a reward ad for the position id, carrying the builder's
 * user id as media uid. The ad found is stored in expressAd, priced under client-side bidding,
 * wired to listeners and reported as loaded. showRewardVideo plays the stored ad muted on the
 * current valid activity, biddingResult returns the auction outcome through the same loader, and
 * destroy releases that loader unless the adapter is cached. Playback callbacks map onto the base
 * class's show, click, completion, reward and close events.
 */
package com.yd.saas.tanx;

import android.app.Activity;

import com.alimm.tanx.core.ad.ad.reward.ITanxRewardVideoAd;
import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;
import com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd;
import com.alimm.tanx.core.ad.bean.RewardParam;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;
import com.alimm.tanx.ui.TanxSdk;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.base.builder.InnerVideoBuilder;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tanx.config.TanxManagerHolder;
import com.yd.spi.SPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Advertiser(keyClass = ITanxRewardExpressAd.class, value = 21)
@SPI(AdapterAPI.class)
public class TanxVideoAdapter extends AdViewVideoAdapter implements BiddingResult {


    /**
     * Null until onLoaded picks an ad; showRewardVideo and biddingResult skip while it is null.
     */
    private ITanxRewardExpressAd expressAd;
    private static final String TAG = CommConstant.getClassTag("Tanx", TanxVideoAdapter.class);

    /**
     * Skips and player errors are only logged and raise no base-class event.
     */
    private void bindEvent(ITanxRewardExpressAd ad) {

        ad.setOnRewardAdListener(new ITanxRewardExpressAd.OnRewardAdListener() {
            @Override
            public void onExposureCommitSuccess(ITanxRewardVideoAd iTanxRewardVideoAd) {

            }

            @Override
            public void onSkippedVideo() {
                LogcatUtil.d(TAG, "onSkippedVideo");
            }

            @Override
            public void onAdClose() {
                LogcatUtil.d(TAG, "onAdClose");
                onClosedEvent();
            }

            @Override
            public void onVideoComplete() {
                LogcatUtil.d(TAG, "onVideoComplete");
                onVideoCompletedEvent();
            }

            @Override
            public void onAdClicked(TanxAdView tanxAdView, ITanxRewardVideoAd iTanxRewardVideoAd) {
                LogcatUtil.d(TAG, "onAdClicked");
                onClickedEvent();
            }

            @Override
            public void onError(TanxError tanxError) {
                LogcatUtil.d(TAG, "onError");
                // Ad errors after loading go to onAdFailed, unlike load errors, which handle sends
                // to disposeError.
                onAdFailed(YdError.create(tanxError.getCode(), tanxError.getMessage()));
            }

            @Override
            public void onVideoError(TanxPlayerError tanxPlayerError) {
                LogcatUtil.d(TAG, "onVideoError");
            }

            @Override
            public void onRewardArrived(boolean b, int i, Map<String, Object> map) {
                LogcatUtil.d(TAG, "onRewardArrived");
                // The callback's arguments are not passed on; each arrival raises onRewardEvent.
                onRewardEvent();
            }

            @Override
            public void onAdShow(ITanxRewardVideoAd iTanxRewardVideoAd) {
                LogcatUtil.d(TAG, "onAdShow");
                onShowEvent();
            }

            @Override
            public void onClickCommitSuccess(ITanxRewardVideoAd iTanxRewardVideoAd) {

            }
        });
    }

    @Override
    public void handle(Activity activity) {
        // The SDK is set up before a loader is created.
        TanxManagerHolder.init(getAppId(), getAdSource().app_key);

        TanxAdSlot tanxAdSlot = new TanxAdSlot.Builder()
                .pid(getPosId())
                .setMediaUid(getBuilderFieldOptional(InnerVideoBuilder::getUserId).orElse(""))
                .setRewardParam(new RewardParam())
                .build();
        // Stored so biddingResult and destroy reach the loader that produced the ad; each handle
        // call replaces it.
        iTanxAdLoader = TanxSdk.getSDKManager().createAdLoader(activity);
        iTanxAdLoader.loadRewardAd(tanxAdSlot, new ITanxAdLoader.OnRewardAdLoadListener<ITanxRewardExpressAd>() {

            @Override
            public void onTimeOut() {
                LogcatUtil.d(TAG, "onTimeOut");

            }

            @Override
            public void onLoaded(List<ITanxRewardExpressAd> list) {
                LogcatUtil.d(TAG, "onLoaded:" + list.size());
                expressAd = Check.findFirstNonNull(list);
                // No usable ad from Check.findFirstNonNull fails the load with code 20407 before
                // listeners are bound.
                if (expressAd == null) {
                    String message = "Tanx Spread is onLoaded, but ad list is empty";
                    LogcatUtil.d(TAG, message);
                    disposeError(YdError.create(20407, message));
                    return;
                }
                if (getAdSource().isC2SBidAd) {
                    // The long bid price is narrowed with intValue, keeping the low 32 bits: 800
                    // stays 800, while prices larger than an int wrap.
                    int ecpm = Long.valueOf(expressAd.getBidInfo().getBidPrice()).intValue();
                    setECPM(ecpm);
                }
                // Listeners are attached before onLoadedEvent so the ad already forwards events
                // when it can be shown.
                bindEvent(expressAd);
                onLoadedEvent();


            }

            @Override
            public void onError(TanxError tanxError) {
                LogcatUtil.e(TAG, "onError: " + tanxError);
                disposeError(YdError.create(tanxError.getCode(), tanxError.getMessage()));
            }

            @Override
            public void onRewardVideoCached(ITanxRewardExpressAd iTanxAd) {
                // Cache completion is only logged; the load is reported from onLoaded.
                LogcatUtil.d(TAG, "onRewardVideoCached");
            }
        });
    }

    @Override
    public void showRewardVideo() {
        // Needs both a loaded ad and a valid activity; otherwise showing does nothing.
        Activity activity = getActivityValid().orElse(null);
        if (expressAd != null && activity != null) {
            VideoParam videoParam = new VideoParam();
            // Each show passes a VideoParam with mute set to true.
            videoParam.mute = true;
            expressAd.showAd(activity, videoParam);
        }
    }

    private ITanxAdLoader iTanxAdLoader;

    @Override
    public void biddingResult(boolean isWin, int winPrice, int lossPrice, int winnerAdapterId) {
        List currentLoader = new ArrayList<>();
        if (expressAd != null && iTanxAdLoader != null) {
            TanxBiddingInfo tanxBiddingInfo = expressAd.getBiddingInfo();
            tanxBiddingInfo.setBidResult(isWin);
            tanxBiddingInfo.setWinPrice(winPrice);
            // The win flag and winning price are written into the ad's bidding info before the
            // loader reports it in a one-item list.
            expressAd.setBiddingResult(tanxBiddingInfo);
            currentLoader.add(expressAd);
            iTanxAdLoader.biddingResult(currentLoader, new NoOpBiddingListener());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Runs after super.destroy; a cached adapter keeps its loader, so it is not torn down
        // here.
        if (!isCache() && iTanxAdLoader != null) {
            iTanxAdLoader.destroy();
        }
    }

    private static void logBiddingResult(List currentLoader) {
        LogcatUtil.d(TAG, "biddingResult,onResult");
    }

}
