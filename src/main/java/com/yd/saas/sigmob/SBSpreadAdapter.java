/*
 * Serves Sigmob splash ads through the yd SaaS spread adapter. handle initialises the SDK, then
 * builds a splash request and a WindSplashAD that is tied to an SBSpreadListener and loads it
 * either by bidding token or directly. The listener turns Sigmob callbacks into base-adapter
 * events. When the ad loads, it passes onSpreadLoadedEvent a callback that later shows the ad in
 * the ViewGroup the base class supplies. biddingResult reports the auction outcome back to Sigmob
 * with prices in CNY, and it does nothing until an ad has been created.
 */
package com.yd.saas.sigmob;

import android.app.Activity;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.sigmob.config.SBAdManagerHolder;
import com.yd.spi.SPI;

import java.util.HashMap;
import java.util.Map;

@Advertiser(keyClass = {WindSplashAdRequest.class}, value = 7)
@SPI(AdapterAPI.class)
public class SBSpreadAdapter extends AdViewSpreadAdapter implements BiddingResult {

    private static final String TAG = CommConstant.getClassTag("SB", SBSpreadAdapter.class);
    // Set inside the init callback. destroy clears it, and every later use checks for null.
    private WindSplashAD mWindSplashAD;

    @Override
    public void biddingResult(boolean isWin, int outerWinPrice, int outerHighestPrice, int winnerAdapterId) {
        // There is nothing to notify when no ad was created or it was already destroyed.
        if ( mWindSplashAD == null ) return;
        if (isWin) {
            Map<String,Object> options = new HashMap<>();
            // On a win, AUCTION_PRICE carries the outer winning price and HIGHEST_LOSS_PRICE
            // carries the highest outer price.
            options.put("AUCTION_PRICE", outerWinPrice);
            options.put("HIGHEST_LOSS_PRICE", outerHighestPrice);
            options.put("CURRENCY", "CNY");
            mWindSplashAD.sendWinNotificationWithInfo(options);
        } else {
            Map<String,Object> options = new HashMap<>();
            options.put("AUCTION_PRICE", outerWinPrice);
            options.put("CURRENCY", "CNY");
            // The loss reason is always the low-price code, whatever adapter won.
            options.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
            // maps the winning adapter id to the ADN id reported to Sigmob
            String adnId = "10001";
            // Winner ids without a case keep the default "10001". For example, winner 7 sends "1"
            // and winner 5 sends "10001".
            switch (winnerAdapterId) {
                case 1:
                    adnId = "2";
                    break;
                case 2:
                    adnId = "3";
                    break;
                case 3:
                    adnId = "4";
                    break;
                case 6:
                    adnId = "5";
                    break;
                case 7:
                    adnId = "1";
                    break;
                case 11:
                    adnId = "6";
                    break;
            }
            options.put("ADN_ID", adnId);
            mWindSplashAD.sendLossNotificationWithInfo(options);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its splash ad. Otherwise the ad is destroyed and the field is set
        // to null, so later bidding results and show callbacks return early.
        if ( !isCache() && mWindSplashAD != null) {
            mWindSplashAD.destroy();
            mWindSplashAD = null;
        }
    }

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d(TAG, "handle");
        SBAdManagerHolder.init(getContext(),
                getAdSource().app_id,
                getAdSource().app_key, aBoolean -> {
                    // Anything other than Boolean.TRUE ends the request with error 20412, and no
                    // ad is created.
                    if ( aBoolean != Boolean.TRUE ) {
                        disposeError(YdError.create(20412, 0, "sigmob sdk init failed"));
                        return;
                    }


                    WindSplashAdRequest splashAdRequest = new WindSplashAdRequest(getAdSource().tagid, "", null);
                    // Both options are set before the WindSplashAD is constructed, because the ad
                    // takes the request in its constructor.
                    splashAdRequest.setDisableAutoHideAd(true);
                    splashAdRequest.setFetchDelay(5);

                    // The listener is supplied at construction, so load and show callbacks reach
                    // SBSpreadListener.
                    mWindSplashAD = new WindSplashAD(splashAdRequest, new SBSpreadListener());

                    if ( getAdSource().isSDKBidAd ) {
                        mWindSplashAD.loadAd(getAdSource().token);
                    } else {
                        mWindSplashAD.loadAd();
                    }
                });
    }

    /**
     * Sigmob Splash监听
     */
    public class SBSpreadListener implements WindSplashADListener {

        @Override
        public void onSplashAdClick(String s) {
            LogcatUtil.d(TAG, "onSplashAdClick");
            onClickedEvent();
        }

        @Override
        public void onSplashAdClose(String s) {
            LogcatUtil.d(TAG, "onSplashAdClose");
            // Both a close and a skip end in onClosedEvent.
            onClosedEvent();
        }

        @Override
        public void onSplashAdLoadFail(WindAdError windAdError, String s) {
            LogcatUtil.d(TAG, "onSplashAdLoadFail, windAdError: " + windAdError.getMessage() + ", s: " + s );
            // Load failures go through disposeError with Sigmob's error code and message.
            disposeError(new YdError(windAdError.getErrorCode(), windAdError.getMessage()));
        }

        @Override
        public void onSplashAdLoadSuccess(String s) {
            LogcatUtil.d(TAG, "onSplashAdLoadSuccess");
            // The ECPM is set before onSpreadLoadedEvent, so the loaded event already carries the
            // parsed price. A parse failure is only logged.
            if (getAdSource().isC2SBidAd && mWindSplashAD != null) {
                try {
                    double price = Double.parseDouble(mWindSplashAD.getEcpm());
                    setECPM((int) price);
                } catch (Throwable e) {
                    LogcatUtil.debug(e);
                }
            }

            // Showing is deferred: the base class runs this callback with the container group. A
            // null group, or an ad that was already destroyed, means nothing is shown.
            onSpreadLoadedEvent(null, group -> {
                if ( mWindSplashAD == null || group == null ) return;

                if (getAdSource().isC2SBidAd) {
                    try {
                        // For client-side bidding, the current ecpm is parsed again and truncated,
                        // then handed to Sigmob as the bid ecpm just before show.
                        double price = Double.parseDouble(mWindSplashAD.getEcpm());
                        mWindSplashAD.setBidEcpm((int) price);
                    } catch (Throwable e) {
                        LogcatUtil.debug(e);
                    }
                }

                mWindSplashAD.show(group);
            });
        }

        @Override
        public void onSplashAdShow(String s) {
            LogcatUtil.d(TAG, "onSplashAdShow");
            onShowEvent();
        }

        @Override
        public void onSplashAdShowError(WindAdError windAdError, String s) {
            LogcatUtil.d(TAG, "onSplashAdShowError, windAdError: " + windAdError.getMessage() + ", s: " + s );
            // Show-time errors are reported with onAdFailed, not with disposeError as on the load
            // path.
            onAdFailed(new YdError(windAdError.getErrorCode(), windAdError.getMessage()));
        }

        @Override
        public void onSplashAdSkip(String s) {
            LogcatUtil.d(TAG, "onSplashAdSkip");
            onClosedEvent();
        }
    }

}
