/*
 * Serves Sigmob rewarded-video ads through the yd SaaS video adapter. handle initialises the SDK,
 * creates a WindRewardVideoAd with a listener and starts the load. The listener maps Sigmob
 * callbacks onto base-adapter events: load success reports onLoadedEvent, and playback start, end,
 * reward, click and close report their matching events. The caller must wait for the loaded event
 * before calling showRewardVideo, which shows the ad only when a valid activity exists and Sigmob
 * reports the ad ready. biddingResult sends win and loss notifications in the same way as the
 * splash adapter.
 */
package com.yd.saas.sigmob;

import android.app.Activity;

import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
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

@Advertiser(keyClass = {WindRewardAdRequest.class}, value = 7)
@SPI(AdapterAPI.class)
public class SBVideoAdapter extends AdViewVideoAdapter implements BiddingResult {

    private static final String TAG = CommConstant.getClassTag("SB", SBVideoAdapter.class);

    // Null until init succeeds, and again after a non-cached destroy. biddingResult and
    // showRewardVideo both check for null.
    private WindRewardVideoAd windRewardedVideoAd;

    @Override
    public void biddingResult(boolean isWin, int outerWinPrice, int outerHighestPrice, int winnerAdapterId) {
        // There is no notification when no ad exists.
        if ( windRewardedVideoAd == null ) return;
        if (isWin) {
            Map<String,Object> options = new HashMap<>();
            // On a win, Sigmob receives the outer winning price, the highest outer price and the
            // currency CNY.
            options.put("AUCTION_PRICE", outerWinPrice);
            options.put("HIGHEST_LOSS_PRICE", outerHighestPrice);
            options.put("CURRENCY", "CNY");
            windRewardedVideoAd.sendWinNotificationWithInfo(options);
        } else {
            Map<String,Object> options = new HashMap<>();
            options.put("AUCTION_PRICE", outerWinPrice);
            options.put("CURRENCY", "CNY");
            // The loss reason is always the low-price code.
            options.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
            // maps the winning adapter id to the ADN id reported to Sigmob
            String adnId = "10001";
            // Winner ids without a case keep the default "10001". For example, winner 11 sends
            // "6".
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
            windRewardedVideoAd.sendLossNotificationWithInfo(options);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The ad survives destroy while the adapter is cached. Otherwise it is destroyed and the
        // field is set to null.
        if ( !isCache() && windRewardedVideoAd != null) {
            windRewardedVideoAd.destroy();
            windRewardedVideoAd = null;
        }
    }

    @Override
    public void handle(Activity activity) {
        SBAdManagerHolder.init(getContext(),
                getAdSource().app_id,
                getAdSource().app_key, aBoolean -> {
                    // Loading goes ahead only when init reports exactly Boolean.TRUE. False or
                    // null ends the request here with an error.
                    if ( aBoolean != Boolean.TRUE ) {
                        disposeError(YdError.create(20412, 0, "sigmob sdk init failed"));
                        return;
                    }

                    // The placement comes from tagid; the other two request arguments are passed
                    // as an empty string and null.
                    WindRewardAdRequest windRewardAdRequest = new WindRewardAdRequest(getAdSource().tagid, "", null);
                    windRewardedVideoAd = new WindRewardVideoAd(windRewardAdRequest);
                    // The listener is set before loadAd, so no load callback can be missed.
                    windRewardedVideoAd.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {
                        @Override
                        public void onRewardAdClicked(String s) {
                            LogcatUtil.d(TAG, "onVideoAdClicked: " + s);
                            onClickedEvent();
                        }

                        @Override
                        public void onRewardAdClosed(String s) {
                            LogcatUtil.d(TAG, "onVideoAdClosed: " + s);
                            onClosedEvent();
                        }

                        @Override
                        public void onRewardAdLoadError(WindAdError windAdError, String s) {
                            // Logged and reported through disposeError.
                            LogcatUtil.d(TAG, "onVideoAdLoadError: " + s + ", error: "
                                    + (windAdError != null ? windAdError.getMessage() : ""));
                            // Load errors use code 400 and fold the Sigmob message into the text;
                            // a null error adds an empty string.
                            disposeError(new YdError(400, "onVideoAdLoadError: " + s + ", error: "
                                    + (windAdError != null ? windAdError.getMessage() : "")));
                        }

                        @Override
                        public void onRewardAdLoadSuccess(String s) {
                            LogcatUtil.d(TAG, "onVideoAdPreLoadSuccess");
                            // For client-side bidding, the ecpm string is parsed and truncated
                            // before onLoadedEvent, so "80.5" sets an ECPM of 80. A parse failure
                            // is only logged.
                            if (getAdSource().isC2SBidAd && windRewardedVideoAd != null) {
                                try {
                                    double price = Double.parseDouble(windRewardedVideoAd.getEcpm());
                                    setECPM((int) price);
                                } catch (Throwable e) {
                                    LogcatUtil.debug(e);
                                }
                            }
                            onLoadedEvent();
                        }

                        @Override
                        public void onRewardAdPlayEnd(String s) {
                            LogcatUtil.d(TAG, "onVideoAdPlayEnd: " + s);
                            onVideoCompletedEvent();
                        }

                        @Override
                        public void onRewardAdPlayError(WindAdError windAdError, String s) {
                            // Playback errors use onAdFailed with code 20412; only the callback's
                            // string goes into the message, not the WindAdError.
                            onAdFailed(new YdError(20412, "sigmob onRewardAdPlayError:" + s));
                        }

                        @Override
                        public void onRewardAdPlayStart(String s) {
                            LogcatUtil.d(TAG, "onVideoAdPlayStart: " + s);
                            onShowEvent();
                        }

                        @Override
                        public void onRewardAdPreLoadFail(String s) {
                            LogcatUtil.d(TAG, "onVideoAdPreLoadFail: " + s);
                            // A preload failure ends the request through disposeError, the same
                            // way as a load error.
                            disposeError(new YdError(400, "onVideoAdPreLoadFail: " + s));
                        }

                        @Override
                        public void onRewardAdPreLoadSuccess(String s) {
                            // Only logged: the loaded event waits for onRewardAdLoadSuccess.
                            LogcatUtil.d(TAG, "onVideoAdPreLoadSuccess");
                        }

                        @Override
                        public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String s) {
                            LogcatUtil.d(TAG, "onRewardAdRewarded: " + s);
                            // The reward is reported without any data from WindRewardInfo.
                            onRewardEvent();
                        }
                    });
                    // SDK bidding loads with the server token; otherwise a plain load is started.
                    if ( getAdSource().isSDKBidAd ) {
                        windRewardedVideoAd.loadAd(getAdSource().token);
                    } else {
                        windRewardedVideoAd.loadAd();
                    }
                    LogcatUtil.d(TAG, "load");
                });
    }

    @Override
    public void showRewardVideo() {
        try {
            // Without a valid activity nothing runs, and no failure event is raised.
            getActivityValid().ifPresent(activity->{
                // A missing ad, or one that is not ready yet, reports error 20407 with a fixed
                // message instead of showing.
                if (windRewardedVideoAd != null && windRewardedVideoAd.isReady()) {
                    if (getAdSource().isC2SBidAd) {
                        try {
                            // For client-side bidding, the parsed and truncated ecpm is set as the
                            // bid ecpm right before show.
                            double price = Double.parseDouble(windRewardedVideoAd.getEcpm());
                            windRewardedVideoAd.setBidEcpm((int) price);
                        } catch (Throwable e) {
                            LogcatUtil.debug(e);
                        }
                    }
                    windRewardedVideoAd.show(null);
                }
                else {
                    onAdFailed(new YdError(20407, "激励视频广告展示异常，请再次请求广告后进行广告展示！"));
                }
            });

        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException thrown during the show path is only logged and not
            // reported as a failure.
            LogcatUtil.debug(e);
            LogcatUtil.d(TAG, "showRewardVideo: " + e.getMessage());
        }
    }
}
