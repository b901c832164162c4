/*
 * Connects a Tanx splash express ad to the platform's spread adapter. handle initializes the SDK,
 * creates a loader and requests one preloaded splash ad for the position id. The ad found is
 * stored in expressAd, priced under client-side bidding and wired to listeners, and its view is
 * handed to the base class as the loaded splash. biddingResult returns the auction outcome through
 * the same loader, and destroy releases that loader unless the adapter is cached.
 */
package com.yd.saas.tanx;

import android.app.Activity;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.request.TanxAdLoadType;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.TanxSdk;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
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

@Advertiser(keyClass = ITanxSplashExpressAd.class, value = 21)
@SPI(AdapterAPI.class)
public class TanxSpreadAdapter extends AdViewSpreadAdapter implements BiddingResult {

    private static final String TAG = CommConstant.getClassTag("Tanx", TanxSpreadAdapter.class);
    /**
     * Set by onLoaded and read by biddingResult; stays null when no ad has loaded.
     */
    private ITanxSplashExpressAd expressAd;

    private void bindEvent(ITanxSplashExpressAd expressAd) {

        expressAd.setOnSplashAdListener(new ITanxSplashExpressAd.OnSplashAdListener() {

            @Override
            public void onAdRender(ITanxSplashExpressAd iTanxSplashExpressAd) {
                LogcatUtil.d(TAG, "onAdRender");

            }

            @Override
            public void onExposureCommitSuccess(ITanxAd iTanxAd) {

            }

            @Override
            public void onAdShake() {
                LogcatUtil.d(TAG, "onAdShake");
            }

            // Both finishing and closing are reported as onClosedEvent.
            @Override
            public void onAdFinish() {
                LogcatUtil.d(TAG, "onAdFinish");
                onClosedEvent();
            }

            @Override
            public void onAdClicked() {
                LogcatUtil.d(TAG, "onAdClicked");
                onClickedEvent();
            }

            @Override
            public void onAdShow() {
                LogcatUtil.d(TAG, "onAdShow");
                onShowEvent();
            }

            @Override
            public void onAdClosed() {
                LogcatUtil.d(TAG, "onAdClosed");
                onClosedEvent();
            }

            @Override
            public void onShowError(TanxError tanxError) {

                LogcatUtil.e(TAG, "onShowError: " + tanxError);
                // Show failures after loading go to onAdFailed, not to disposeError, which is used
                // for load failures.
                onAdFailed(YdError.create(tanxError.getCode(), tanxError.getMessage()));
            }

            @Override
            public void onClickCommitSuccess(ITanxAd iTanxAd) {

            }
        });
    }

    @Override
    public void handle(final Activity activity) {
        final String app_key = getAdSource().app_key;
        // The SDK is set up before the loader is created from TanxSdk.
        TanxManagerHolder.init(getAppId(), app_key);

        // Requests a single ad, enables the feedback dialog and asks for preloading.
        TanxAdSlot tanxAdSlot = new TanxAdSlot.Builder()
                .adCount(1)
                .pid(getPosId())
                .setFeedBackDialog(true)
                .setLoadType(TanxAdLoadType.PRELOAD)
                .build();
        // Stored so biddingResult and destroy can use the loader that produced the ad.
        iTanxAdLoader = TanxSdk.getSDKManager().createAdLoader(activity);
        iTanxAdLoader.loadSplashAd(tanxAdSlot, new ITanxAdLoader.OnAdLoadListener<ITanxSplashExpressAd>() {

            @Override
            public void onTimeOut() {
                String message = "Tanx Spread is onTimeOut";
                LogcatUtil.d(TAG, message);
                // Timeouts fail the load with code 20412.
                disposeError(YdError.create(20412, message));
            }

            @Override
            public void onLoaded(List<ITanxSplashExpressAd> list) {
                LogcatUtil.d(TAG, "onLoaded:" + list.size());
                expressAd = Check.findFirstNonNull(list);
                // No usable ad fails the load with code 20407 before any listener is bound.
                if (expressAd == null) {
                    String message = "Tanx Spread is onLoaded, but ad list is empty";
                    LogcatUtil.d(TAG, message);
                    disposeError(YdError.create(20407, message));
                    return;
                }
                if (getAdSource().isC2SBidAd) {
                    // Narrowing the long price with intValue keeps its low 32 bits, so 3000 stays
                    // 3000 but values past Integer.MAX_VALUE wrap negative.
                    int ecpm = Long.valueOf(expressAd.getBidInfo().getBidPrice()).intValue();
                    setECPM(ecpm);
                }
                bindEvent(expressAd);
                // Listeners are bound first, then the ad's view is passed up as the loaded splash
                // content.
                onSpreadLoadedEvent(expressAd.getAdView());

            }

            @Override
            public void onError(TanxError tanxError) {
                LogcatUtil.e(TAG, "onError: " + tanxError);
                disposeError(YdError.create(tanxError.getCode(), tanxError.getMessage()));
            }
        });
    }

    private ITanxAdLoader iTanxAdLoader;

    @Override
    public void biddingResult(boolean isWin, int winPrice, int lossPrice, int winnerAdapterId) {
        List currentLoader = new ArrayList<>();
        // Without a loaded ad or a loader from handle, no result is reported.
        if (expressAd != null && iTanxAdLoader != null) {
            TanxBiddingInfo tanxBiddingInfo = expressAd.getBiddingInfo();
            tanxBiddingInfo.setBidResult(isWin);
            tanxBiddingInfo.setWinPrice(winPrice);
            // The ad's bidding info gets the win flag and winning price and is written back; the
            // ad then goes to the loader in a one-item list with a no-op listener.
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
