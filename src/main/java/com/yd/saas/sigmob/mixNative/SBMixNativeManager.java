/*
 * Sigmob native-ad adapter for the mix-native pipeline, registered as platform 7. init only
 * triggers the shared SDK start and ignores its result. loadNative, marked for the NATIVE style,
 * requests one ad, by bidding token or plainly, and wraps the first item returned in an SBNative
 * through handleAd. The single nativeUnifiedAd field links loading, client-side price reporting,
 * win and loss notices, and destroy.
 */
package com.yd.saas.sigmob.mixNative;

import android.app.Activity;

import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.yd.saas.base.adapter.MixNativeAPI;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.sigmob.config.SBAdManagerHolder;
import com.yd.spi.SPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Advertiser(value = 7, keyClass = WindNativeAdData.class)
@SPI(MixNativeAPI.class)
public class SBMixNativeManager extends MixNativeHandler implements C2SBiddingECPM, BiddingResult {

    private static final String TAG = CommConstant.getClassTag("SB", SBMixNativeManager.class);
    /**
     * Replaced on each load and cleared by destroy. While it is null, the eCPM reads as 0 and
     * bidding results are ignored.
     */
    private WindNativeUnifiedAd nativeUnifiedAd;

    @Override
    public void init() {
        // Loading does not wait for this start to finish.
        SBAdManagerHolder.init(getContext(), getAdSource().app_id, getAdSource().app_key, aBoolean -> {
        });
    }

    @MixNativeLoad(style = NativeStyle.NATIVE)
    private void loadNative(Activity activity) {
        WindNativeAdRequest windNativeAdRequest = new WindNativeAdRequest(getPosId(), "", null);
        nativeUnifiedAd = new WindNativeUnifiedAd(windNativeAdRequest);
        nativeUnifiedAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
            @Override
            public void onAdLoad(List<WindNativeAdData> adList, String placementId) {
                LogcatUtil.d(TAG, "onAdLoad");
                // A null or empty list, or a request already destroyed, is reported as error
                // 20407.
                if (nativeUnifiedAd == null || adList == null || adList.isEmpty()) {
                    onAdFailed(new YdError(20407, "sigmob native load error"));
                    return;
                }
                // Only the first ad is wrapped; any further items are dropped.
                handleAd(adList.get(0), ad -> new SBNative(getContext(), ad));
            }

            @Override
            public void onAdError(WindAdError error, String placementId) {
                LogcatUtil.d(TAG, "onAdError:" + placementId);
                onAdFailed(new YdError(error.getErrorCode(), error.getMessage()));
            }
        });
        // SDK-bid sources load with the token from the ad source; both branches ask for 1 ad.
        if (getAdSource().isSDKBidAd) {
            nativeUnifiedAd.loadAd(getAdSource().token, 1);
        } else {
            nativeUnifiedAd.loadAd(1);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached ad keeps its Sigmob object for later display; only an ad that is not cached
        // releases it here.
        if (!isCache() && nativeUnifiedAd != null) {
            nativeUnifiedAd.destroy();
            nativeUnifiedAd = null;
        }
    }

    @Override
    public int getC2SBiddingECPM() {
        if (nativeUnifiedAd != null) {
            try {
                // The eCPM string is parsed and truncated toward zero, so "12.9" becomes 12. A
                // string that cannot be parsed, or any throw, falls through to 0.
                return (int) (Double.parseDouble(nativeUnifiedAd.getEcpm()));
            } catch (Throwable e) {
                LogcatUtil.debug(e);
            }
        }
        return 0;
    }

    @Override
    public void biddingResult(boolean isWin, int max, int second, int winnerAdapterId) {
        if (nativeUnifiedAd != null) {
            if (isWin) {
                Map<String, Object> info = new HashMap<>();
                info.put("AUCTION_PRICE", max);
                info.put("HIGHEST_LOSS_PRICE", second);
                info.put("CURRENCY", "CNY");
                nativeUnifiedAd.sendWinNotificationWithInfo(info);
            } else {
                Map<String, Object> info = new HashMap<>();
                info.put("AUCTION_PRICE", max);
                info.put("CURRENCY", "CNY");
                info.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                // Map the winning platform to the ADN id reported to Sigmob
                String adnId;
                // Any winnerAdapterId not listed, including 0, reports "10001".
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
                    case 0:
                    default:
                        adnId = "10001";
                        break;
                }
                // Example: winnerAdapterId 6 sends "5", and 7, the id this adapter uses for
                // itself, sends "1".
                info.put("ADN_ID", adnId);
                nativeUnifiedAd.sendLossNotificationWithInfo(info);
            }
        }
    }
}
