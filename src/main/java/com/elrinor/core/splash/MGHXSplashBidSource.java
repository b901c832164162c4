/*
 * Adapts a splash slot of the SAAllianceAd SDK to the bid-source interface, with no locking.
 * loadADFun initializes the SDK, creates a fresh alliance ad and starts a timed splash load. The
 * load listener stores the ad and its parsed ECPM, then reports success or failure to the bid
 * callback. show attaches an interaction listener that maps countdown end and skip to onDismiss,
 * then renders through the alliance ad, and biddingResult reports a win or loss through that same
 * alliance ad.
 */
package com.elrinor.core.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.MGHXInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobiyt.api.SAAllianceAd;
import com.mgmobiyt.api.SAAllianceAdParams;
import com.mgmobiyt.api.SAAllianceAdSdk;
import com.mgmobiyt.api.splash.SASplashAd;
import com.mgmobiyt.api.splash.SASplashAdInteractionListener;
import com.mgmobiyt.api.splash.SASplashAdLoadListener;
import com.mgmobiyt.event.AdnTypeEnum;
import com.mgmobiyt.event.CurrencyEnum;
import com.mgmobiyt.event.LoseReasonEnum;

import app.net.LogBuffer;

public class MGHXSplashBidSource implements AllBidSource {
    public AdInfoBean adInfo;
    public final String adName = "MgSDK_BID " + getClass().getSimpleName();
    public final String appId;
    public final String slotId;
    public final String appKey;
    /**
     * Created anew by each load; it drives both showing and bid notifications, while splashAd
     * holds the loaded result.
     */
    public SAAllianceAd allianceAd;
    public SASplashAd splashAd;
    public AdEventCallback eventCallback;
    public AdBidManager.AdBidCallback callback;
    public double price;

    public MGHXSplashBidSource(String appId, String slotId, String appKey) {
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
    }

    @Override
    public void show(Activity context, ViewGroup container) {

        // Call this only after a successful load, because splashAd and allianceAd are used
        // directly.
        splashAd.setSplashAdInteractionListener(new SASplashAdInteractionListener() {
            @Override
            public void onAdTimeOver() {
                // Countdown end and skip both map to onDismiss, with no once-only guard between
                // them.
                LogBuffer.logDebug(adName, "广告倒计时结束");
                if (eventCallback != null) {
                    eventCallback.onDismiss();
                }
            }

            @Override
            public void onAdShow() {
                LogBuffer.logDebug(adName, "广告成功展示");
                if (eventCallback != null) {
                    eventCallback.onShow();
                }
            }

            @Override
            public void onAdClick() {
                LogBuffer.logDebug(adName, "广告点击");
                if (eventCallback != null) {
                    eventCallback.onClick();
                }
            }

            @Override
            public void onAdSkip() {
                LogBuffer.logDebug(adName, "点击跳过");
                if (eventCallback != null) {
                    eventCallback.onDismiss();
                }
            }
        });
        allianceAd.showSplash(container);
    }

    @Override
    public void biddingResult(boolean win, int winPrice, int rewardPrice, int winnerAdapterId) {
        // Without an alliance ad from a load, there is nothing to notify.
        SAAllianceAd ad = this.allianceAd;
        if (ad == null) {
            return;
        }
        if (win) {
            // Prices are passed as CNY, with the other party typed as another network; a loss
            // always gives PRICE_LOW as the reason.
            ad.notifyBiddingWin(winPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, null);
        } else {
            ad.notifyBiddingLose(winPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, LoseReasonEnum.PRICE_LOW, null);
        }
    }

    /**
     * One listener is shared by every load. callback is read when an event fires, so results go to
     * whichever callback the latest loadADFun stored.
     */
    public SASplashAdLoadListener loadListener = new SASplashAdLoadListener() {
        @Override
        public void onTimeOut() {
            LogBuffer.logError(adName, "广告加载超时");
            // Timeout and error are each reported to the callback, and neither clears an earlier
            // splashAd or price.
            if (callback != null) {
                callback.onError(new RuntimeException("YT splash load timeout"));
            }
        }

        @Override
        public void onError(int code, String msg) {
            LogBuffer.logError(adName, "load error，code = " + code + ", msg = " + msg);
            if (callback != null) {
                callback.onError(new RuntimeException("YT splash load failed " + code + ": " + msg));
            }
        }

        @Override
        public void onResourceLoad() {

        }

        @Override
        public void onSplashAdLoad(SASplashAd sasplashAd) {
            // A null ad is logged and reported to the callback as an error.
            if (sasplashAd == null) {
                LogBuffer.logError(adName, "load error");
                if (callback != null) {
                    callback.onError(new RuntimeException("YT splash load returned no ad"));
                }
                return;
            }
            // The ECPM arrives as a string. A null or non-numeric value is reported to the callback
            // as an error.
            double ecpm;
            try {
                ecpm = Double.parseDouble(sasplashAd.getECPM());
            } catch (NumberFormatException | NullPointerException e) {
                LogBuffer.logError(adName, "invalid eCPM: " + e);
                if (callback != null) {
                    callback.onError(new RuntimeException("YT splash invalid eCPM", e));
                }
                return;
            }
            // Only an ad with a numeric ECPM replaces splashAd and price. For example, "12.5"
            // becomes 12.5 and is passed to onSuccess.
            splashAd = sasplashAd;
            price = ecpm;
            if (callback != null) {
                callback.onSuccess(price);
            }
        }
    };

    @Override
    public void loadADFun(Context activity, AdBidManager.AdBidCallback callback) {
        this.callback = callback;
        // Built before initialization, so adInfoBean returns this load's details even if the load
        // later fails.
        adInfo = new AdInfoBean(slotId, AdChannel.yt, appId, SAAllianceAdSdk.getYouTuiADNSDKVersion(), ConfigUtils.getOAID(activity), ConfigUtils.getAndroidId(activity));

        MGHXInitManager.getInstance().initSDK(activity, appId, () -> {
            SAAllianceAdParams adParams = new SAAllianceAdParams();
            adParams.setPosId(slotId);
            adParams.setMute(true);
            // The context is cast to Activity, so passing an application context here throws
            // ClassCastException.
            allianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) activity);
            // The shared BidAdapterHelper.TIMEOUT bounds the load, and each load reuses the same
            // loadListener.
            allianceAd.loadSASplashAd(adParams, null, BidAdapterHelper.TIMEOUT, loadListener);

        });
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public boolean isReady() {
        // Ready as soon as an ad with a valid ECPM is stored; the SDK itself is not asked.
        return splashAd != null;
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventListener) {
        this.eventCallback = adEventListener;
    }

    @Override
    public void destroy() {
        // Releases the loaded splash; the alliance ad is only dereferenced, not destroyed.
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
        if (allianceAd != null) {
            allianceAd = null;
        }
    }

    @Override
    public String getAdName() {
        return adName;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }
}
