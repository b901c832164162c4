/*
 * Adapts one MGMM banner slot to the AllBidSource bidding contract. loadADFun records the bid
 * callback and request metadata, starts the SDK through MGMMInitManager, then builds a slot and
 * loader whose listener drives everything else. On render success the listener keeps the ad, shows
 * it in a new RelativeLayout, parses its eCPM into price and reports it to the bid callback. Load
 * and ad failures go to that callback's onError. After the auction, biddingResult forwards win or
 * loss details to the kept ad, and getBannerView returns the layout filled at render time.
 */
package com.elrinor.core.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.MGMMInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobim.base.SdkContext;
import com.mgmobim.core.AdSdk;
import com.mgmobim.core.ad.MgmsAdSlot;
import com.mgmobim.core.ad.banner.BannerAdEventLoader;
import com.mgmobim.core.ad.banner.BannerAdLoadListener;
import com.mgmobim.core.ad.banner.BannerCommonAdLoader;
import com.mgmobim.core.ad.banner.IBannerAd;
import com.mgmobim.core.loader.InteractionListener;
import com.mgmobim.core.utils.AdError;

import java.util.HashMap;
import java.util.Map;

import app.net.LogBuffer;

/**
 * MGMM model for providing information for banner Bid.
 * Adapted to MGMM SDK: com.mgmobim.core.ad.banner
 */
public final class MGMMBannerBidSource implements AllBidSource {

    /**
     * Prefix for every log line; getAdName also returns it as the source's name.
     */
    public final String logTag = "MgSDK_BID " + MGMMBannerBidSource.class.getSimpleName();

    public final String appId;
    public final String slotId;

    /**
     * Set by loadADFun and read by the listener only when a result arrives, so results go to
     * whichever callback is stored at that moment.
     */
    public AdBidManager.AdBidCallback bidCallback;
    /**
     * Can be set before or after loading; each interaction event reads the field when it fires,
     * and a null value drops the event.
     */
    public AllBidSource.AdEventCallback adEventCallback;
    /**
     * Null until onRenderSuccess; isReady and biddingResult depend on it being set.
     */
    public IBannerAd bannerAd;
    public BannerCommonAdLoader bannerLoader;
    /**
     * Container created in onRenderSuccess that the banner is shown into; getBannerView hands out
     * this object.
     */
    public RelativeLayout bannerLayout;
    /**
     * eCPM parsed at render time; stays 0.0 until then or when parsing fails.
     */
    public double price;
    public AdInfoBean adInfo;

    public MGMMBannerBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void biddingResult(boolean isBidSuccess, int price, int winSecondPrice, int winnerAdapterId) {
        // With no rendered ad there is nothing to notify, so results that arrive before render are
        // dropped.
        if (bannerAd == null) return;
        Map<String, Object> mediaExtra = new HashMap<>();
        // A win sends price as expectCostPrice and winSecondPrice as highestLossPrice. A loss
        // sends price as winPrice with a fixed lossReason of 1. winnerAdapterId is not forwarded
        // in either case.
        if (isBidSuccess) {
            mediaExtra.put("expectCostPrice", price);
            mediaExtra.put("highestLossPrice", winSecondPrice);
            bannerAd.sendWinNotification(mediaExtra);
        } else {
            mediaExtra.put("winPrice", price);
            mediaExtra.put("lossReason", 1);
            bannerAd.sendLossNotification(mediaExtra);
        }
    }

    @Override
    public void destroy() {
        // The layout is cleared even when no loader exists, so getBannerView returns null after
        // destroy.
        bannerLayout = null;
        if (bannerLoader != null) {
            bannerLoader.destroy();
            bannerAd = null;
        }
    }

    @Override
    public String getAdName() {
        return logTag;
    }

    @Override
    public View getBannerView() {
        return bannerLayout;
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
        // Requires both a rendered ad and the SDK's own validity check, so a load that never
        // reached render counts as not ready.
        return bannerAd != null && bannerAd.isAdValid();
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback adBidCallback) {
        // The callback is stored before initialisation because the listener, created inside the
        // init callback, reads it later.
        this.bidCallback = adBidCallback;
        this.adInfo = new AdInfoBean(
                this.slotId, AdChannel.ms, this.appId, AdSdk.getVersionName(),
                ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context)
        );
        // Slot and loader creation waits for init to complete. The Activity cast means context
        // must be an Activity, otherwise a ClassCastException is thrown inside the init callback.
        MGMMInitManager.getInstance().initSDK(context, appId, () -> {
            MgmsAdSlot adSlot = new MgmsAdSlot.Builder()
                    .setPid(slotId)
                    .build();

            // The loader is kept in a field so that destroy can release it.
            bannerLoader = new BannerAdEventLoader((Activity) context, adSlot, bannerAdLoadListener());
            bannerLoader.loadAd();
        });
    }

    @Override
    public void setAdEventCallback(AllBidSource.AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {
        // MGMM banner view is created after render
    }


    /**
     * Renders the loaded banner into a layout and reports its price to the bid callback.
     */
    private BannerAdLoadListener bannerAdLoadListener() {
        return new BannerAdLoadListener() {
            @Override
            public void onAdFail(IBannerAd ad, AdError error, int pid) {
                // Ad-level failures and load failures both end the bid through onError, carrying
                // the error's string form.
                LogBuffer.logDebug(logTag, "onAdFail: " + error);
                if (bidCallback != null) {
                    bidCallback.onError(new RuntimeException(String.valueOf(error)));
                }
            }

            @Override
            public void onLoadSuccess(IBannerAd commonAd) {
                // Loading alone reports nothing; the bid outcome waits for onRenderSuccess or a
                // failure callback.
                LogBuffer.logDebug(logTag, "onLoadSuccess: ");
            }

            @Override
            public void onRenderSuccess(IBannerAd commonAd) {
                // Interaction events are wired on the rendered ad: click maps to onClick, close to
                // onDismiss and exposure to onShow.
                commonAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogBuffer.logDebug(logTag, "onAdClicked: ");
                        if (adEventCallback != null) {
                            adEventCallback.onClick();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        LogBuffer.logDebug(logTag, "onAdClosed: ");
                        if (adEventCallback != null) {
                            adEventCallback.onDismiss();
                        }
                    }

                    @Override
                    public void onAdExposure() {
                        LogBuffer.logDebug(logTag, "onAdExposure: ");
                        if (adEventCallback != null) {
                            adEventCallback.onShow();
                        }
                    }
                });

                bannerAd = commonAd;
                // Uses SdkContext.context rather than the context passed to loadADFun, and a new
                // layout is created on each render.
                bannerLayout = new RelativeLayout(SdkContext.context);
                bannerAd.showAd(bannerLayout);

                // The eCPM arrives as a string, e.g. "12.5" becomes 12.5. A null or non-numeric
                // value is reported through onError.
                try {
                    price = Double.parseDouble(bannerAd.getData().getEcpm());
                } catch (NumberFormatException | NullPointerException e) {
                    LogBuffer.logError(logTag, "invalid ecpm: " + e);
                    if (bidCallback != null) {
                        bidCallback.onError(new RuntimeException(e));
                    }
                    return;
                }

                // Success is reported only after the ad is shown and its price parsed, carrying
                // the parsed value, for example 12.5.
                if (bidCallback != null) {
                    bidCallback.onSuccess(price);
                }
            }

            @Override
            public void onLoadFail(AdError adError) {
                LogBuffer.logDebug(logTag, "onLoadFail: ");
                if (bidCallback != null) {
                    bidCallback.onError(new RuntimeException(String.valueOf(adError)));
                }
            }
        };
    }

}
