/*
 * Adapts one UU banner slot from the YoMoreAd SDK to the AllBidSource bidding contract. loadADFun
 * stores the callback, the load context and request metadata, starts the SDK through
 * YoMoreInitManager, then requests a banner with the shared loadListener. The listener takes the
 * first ad from the returned list, wires its interaction events to the AdEventCallback, builds its
 * view with the stored context and reports the ad's price to the bid callback. biddingResult sends
 * a win or loss directly to the ad, and getBannerView returns the view built at load time.
 */
package com.elrinor.core.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.YoMoreInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.calravex.sdk.core.AdParams;
import com.calravex.sdk.core.YoMoreAd;
import com.calravex.sdk.core.scene.BannerAd;
import com.calravex.sdk.core.scene.BannerInteractionListener;
import com.calravex.sdk.core.scene.BannerLoadListener;

import java.util.List;

import app.net.LogBuffer;

/**
 * UU model for providing information for banner Bid.
 **/
public final class MGUUBannerBidSource implements AllBidSource {

    public final String logTag = "MgSDK_BID " + MGUUBannerBidSource.class.getSimpleName();

    public BannerAd bannerAd;
    /**
     * View built in onLoaded from the stored context; getBannerView returns it unchanged.
     */
    public View adView;
    /**
     * Price taken from the ad in onLoaded; 0.0 before that.
     */
    public double price;
    public final String appId;
    public final String slotId;
    /**
     * Kept from loadADFun because the view is built later, inside the load listener, which has no
     * other access to a context.
     */
    public Context context;

    public AdBidManager.AdBidCallback bidCallback;
    public AllBidSource.AdEventCallback adEventCallback;
    public AdInfoBean adInfo;

    public MGUUBannerBidSource(String appId, String ownId) {
        this.appId = appId;
        this.slotId = ownId;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void biddingResult(boolean isBidSuccess, int price, int winSecondPrice, int winnerAdapterId) {
        // Results that arrive before an ad is loaded, or after destroy, are dropped.
        if (null == bannerAd) return;
        // Negative prices are clamped to zero; for example, a winSecondPrice of -1 reports a win
        // at 0. Both branches pass the label "other", and a loss uses reason code 1.
        if (isBidSuccess) {
            bannerAd.bidWin("other", Math.max(winSecondPrice, 0));
        } else {
            bannerAd.bidLoss(1, "other", Math.max(price, 0));
        }
    }

    @Override
    public void destroy() {
        // Dropping the ad reference makes isReady false and turns biddingResult into a no-op.
        if (bannerAd != null) {
            bannerAd = null;
        }
    }

    @Override
    public String getAdName() {
        return logTag;
    }

    @Override
    public View getBannerView() {
        return adView;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public boolean isReady() {
        // Ready as soon as an ad has been received; no SDK validity check is made here.
        return null != bannerAd;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback adBidCallback) {
        this.bidCallback = adBidCallback;
        this.context = context;
        this.adInfo = new AdInfoBean(
                this.slotId, AdChannel.uu, this.appId, YoMoreAd.getSdkVersionName(),
                ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context)
        );
        // The banner request is sent only after init completes, and it uses the same context that
        // was passed to init.
        YoMoreInitManager.getInstance().initSDK(context, appId, () -> {
            YoMoreAd.loadBannerAd(
                    context,
                    AdParams.newBuilder().setAdId(slotId).build(),
                    loadListener
            );
        });
    }

    @Override
    public void setAdEventCallback(AllBidSource.AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {
        // UU banner view 由 getBannerView() 返回
    }


    /**
     * Listener shared across loads. It writes bannerAd, adView and price, and reads both callbacks
     * at the moment each event fires.
     */
    public BannerLoadListener loadListener = new BannerLoadListener() {

        @Override
        public void onFail(int errCode, String msg) {
            LogBuffer.logDebug(logTag, "onFail" + errCode + "msg:" + msg);
            if (bidCallback != null) {
                bidCallback.onError(new RuntimeException(msg));
            }
        }

        @Override
        public void onLoaded(List<BannerAd> adList) {
            LogBuffer.logDebug(logTag, "onLoaded");
            // A null list, an empty list or a null first entry is reported as an error, so the bid
            // still gets an answer.
            if (adList == null || adList.isEmpty() || adList.get(0) == null) {
                if (bidCallback != null) {
                    bidCallback.onError(new RuntimeException("UU banner returned no ad"));
                }
                return;
            }
            // Only the first ad is used; any further entries are ignored.
            bannerAd = adList.get(0);
            // Show maps to onShow and click to onClick. Close, skipped video and show failure all
            // map to onDismiss. The other video events are only logged.
            bannerAd.setInteractionListener(new BannerInteractionListener() {
                @Override
                public void onAdShowed() {
                    if (adEventCallback != null) {
                        adEventCallback.onShow();
                    }
                    LogBuffer.logDebug(logTag, "onAdShowed");
                }

                @Override
                public void onVideoStart() {
                    LogBuffer.logDebug(logTag, "onVideoStart");
                }

                @Override
                public void onVideoError(int errCode, String msg) {
                    LogBuffer.logDebug(logTag, "onVideoError" + errCode + "msg:" + msg);
                }

                @Override
                public void onVideoComplete() {
                    LogBuffer.logDebug(logTag, "onVideoComplete");
                }

                @Override
                public void onVideoSkipped() {
                    LogBuffer.logDebug(logTag, "onVideoSkipped");
                    if (adEventCallback != null) {
                        adEventCallback.onDismiss();
                    }
                }

                @Override
                public void onAdClosed() {
                    if (adEventCallback != null) {
                        adEventCallback.onDismiss();
                    }
                    LogBuffer.logDebug(logTag, "onAdClosed");
                }

                @Override
                public void onAdClicked() {
                    if (adEventCallback != null) {
                        adEventCallback.onClick();
                    }
                    LogBuffer.logDebug(logTag, "onAdClicked");
                }

                @Override
                public void onAdShowFail(int errCode, String msg) {
                    if (adEventCallback != null) {
                        adEventCallback.onDismiss();
                    }
                    LogBuffer.logDebug(logTag, "onAdShowFail" + errCode + "msg:" + msg);
                }
            });

            // The view is built before the price is reported, so getBannerView already has it once
            // the bid succeeds.
            adView = bannerAd.getAdView(context, null);
            if (bannerAd != null) {
                // The ad's price is reported as the bid value unchanged.
                price = bannerAd.getPrice();
                if (bidCallback != null) {
                    bidCallback.onSuccess(price);
                }
            }
        }
    };


}
