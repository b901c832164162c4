/*
 * Connects a Tanx table-screen express ad to the platform's interstitial adapter. handle
 * initializes the SDK, creates a loader and requests an ad for the position id. The loaded ad is
 * stored in expressAd, priced under client-side bidding, wired to listeners and reported as
 * loaded. showInterstitial displays the stored ad, biddingResult returns the auction outcome
 * through the same loader, and destroy releases that loader unless the adapter is cached.
 */
package com.yd.saas.tanx;

import android.app.Activity;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.template.rendering.table.screen.ITanxTableScreenExpressAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.TanxSdk;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tanx.config.TanxManagerHolder;
import com.yd.spi.SPI;

import java.util.ArrayList;
import java.util.List;

@Advertiser(keyClass = ITanxTableScreenExpressAd.class, value = 21)
@SPI(AdapterAPI.class)
public class TanxInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingResult {

    /**
     * Null until onLoaded picks an ad; showInterstitial and biddingResult do nothing while it is
     * null.
     */
    private ITanxTableScreenExpressAd expressAd;
    private static final String TAG = CommConstant.getClassTag("Tanx", TanxInterstitialAdapter.class);

    /**
     * Maps the ad's callbacks onto the base class's show, click, close and failure events; the
     * activity is captured for the re-request check after a click.
     */
    private void bindEvent(ITanxTableScreenExpressAd ad, Activity activity) {

        ad.setOnTableScreenAdListener(new ITanxTableScreenExpressAd.OnTableScreenAdListener() {
            @Override
            public void onExposureCommitSuccess(ITanxAd iTanxAd) {

            }

            @Override
            public void onAdClose() {
                LogcatUtil.d(TAG, "onAdClose");
                onClosedEvent();
            }

            @Override
            public void onAdShake() {
                LogcatUtil.d(TAG, "onAdShake");
            }

            @Override
            public void onAdShow(ITanxAd iTanxAd) {
                LogcatUtil.d(TAG, "onAdShow");
                onShowEvent();
            }

            @Override
            public void onAdClicked(TanxAdView tanxAdView, ITanxAd iTanxAd) {
                LogcatUtil.d(TAG, "onAdClicked");
                onClickedEvent();
                checkReRequest(activity);
            }

            @Override
            public void onError(TanxError tanxError) {
                LogcatUtil.e(TAG, "onError: " + tanxError);
                // Errors from an already loaded ad go to onAdFailed rather than disposeError,
                // which handle uses for load failures.
                onAdFailed(YdError.create(tanxError.getCode(), tanxError.getMessage()));
            }

            @Override
            public void onClickCommitSuccess(ITanxAd iTanxAd) {

            }
        });
    }

    @Override
    public void handle(Activity activity) {
        // The SDK is set up with the app id and the source's app key before a loader is created
        // from it.
        TanxManagerHolder.init(getAppId(), getAdSource().app_key);
        TanxAdSlot tanxAdSlot = new TanxAdSlot.Builder()
                .pid(getPosId())
                .build();
        // Kept in a field so biddingResult and destroy can reach it; each call to handle replaces
        // it.
        iTanxAdLoader = TanxSdk.getSDKManager().createAdLoader(activity);
        iTanxAdLoader.loadTableScreenAd(tanxAdSlot, new ITanxAdLoader.OnAdLoadListener<ITanxTableScreenExpressAd>() {


            @Override
            public void onLoaded(List<ITanxTableScreenExpressAd> list) {
                LogcatUtil.d(TAG, "onLoaded:" + list.size());
                // When Check.findFirstNonNull yields no ad, the load fails with code 20407 and
                // nothing is bound.
                expressAd = Check.findFirstNonNull(list);
                if (expressAd == null) {
                    String message = "Tanx Interstitial is onLoaded, but ad list is empty";
                    LogcatUtil.d(TAG, message);
                    disposeError(YdError.create(20407, message));
                    return;
                }

                if (getAdSource().isC2SBidAd) {
                    // The bid price is a long narrowed with intValue, which keeps its low 32 bits:
                    // 1500 stays 1500, while 2147483648 becomes -2147483648.
                    int ecpm = Long.valueOf(expressAd.getBidInfo().getBidPrice()).intValue();
                    setECPM(ecpm);
                }
                // Listeners are attached before the load is reported, so the ad already forwards
                // events by the time the caller can show it.
                bindEvent(expressAd, activity);
                onLoadedEvent();
            }


            @Override
            public void onError(TanxError tanxError) {
                LogcatUtil.e(TAG, "onError: " + tanxError);
                disposeError(YdError.create(tanxError.getCode(), tanxError.getMessage()));
            }

            @Override
            public void onTimeOut() {
                String message = "Tanx Spread is onTimeOut";
                LogcatUtil.d(TAG, message);
                disposeError(YdError.create(20412, message));
            }

        });
    }

    @Override
    public void showInterstitial(Activity activity) {
        if (expressAd != null) {
            expressAd.showAd(activity);
        }
    }

    private ITanxAdLoader iTanxAdLoader;

    @Override
    public void biddingResult(boolean isWin, int winPrice, int lossPrice, int winnerAdapterId) {
        List currentLoader = new ArrayList<>();
        if (expressAd != null && iTanxAdLoader != null) {
            TanxBiddingInfo tanxBiddingInfo = expressAd.getBiddingInfo();
            // The ad's own bidding info is updated with the win flag and winning price and written
            // back before the loader reports it in a one-item list.
            tanxBiddingInfo.setBidResult(isWin);
            tanxBiddingInfo.setWinPrice(winPrice);
            expressAd.setBiddingResult(tanxBiddingInfo);
            currentLoader.add(expressAd);
            iTanxAdLoader.biddingResult(currentLoader, new NoOpBiddingListener());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Runs after super.destroy; a cached adapter keeps its loader.
        if (!isCache() && iTanxAdLoader != null) {
            iTanxAdLoader.destroy();
        }
    }

    private static void logBiddingResult(List currentLoader) {
        LogcatUtil.d(TAG, "biddingResult,onResult");
    }

}
