/*
 * Wraps one banner slot of PtgAdSdk as an AllBidSource, so AdBidManager can bid it against other
 * sources. loadADFun stores the bid callback and builds the AdInfoBean. Once MGFFInitManager
 * reports the SDK ready, it requests a banner express ad whose listener renders the ad, records
 * its eCPM as price and reports that price through bidCallback. On render success the view is
 * placed into container when one is set, and click, show and dismiss events go to eventCallback.
 * After the auction, biddingResult forwards the win or loss to the loaded ad and destroy releases
 * it; both do nothing until an ad has loaded.
 */
package com.elrinor.core.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.MGFFInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.lanmelor.adsdk.lib.PtgAdSdk;
import com.lanmelor.adsdk.lib.interf.PtgNativeExpressAd;
import com.lanmelor.adsdk.lib.model.AdBidLossReason;
import com.lanmelor.adsdk.lib.model.AdError;
import com.lanmelor.adsdk.lib.model.AdSlot;
import com.lanmelor.adsdk.lib.provider.PtgAdNative;
import com.lanmelor.adsdk.lib.utils.dev.ScreenUtils;

import app.net.LogBuffer;

public class MGFFBannerBidSource implements AllBidSource {
    /**
     * Used both as the log tag and as the name returned by getAdName.
     */
    public final String adName = "MgSDK_BID " + getClass().getSimpleName();
    public final String appId;
    public final String slotId;
    public final String appKey;
    public AdInfoBean adInfo;
    /**
     * Stays -1 until an ad loads, so getPrice reports -1 for a source that has not bid yet.
     */
    public double price = -1;
    /**
     * Set only in the load callback, so it is null before a load and after destroy; isReady,
     * getBannerView and biddingResult all check for that.
     */
    public PtgNativeExpressAd expressAd;
    /**
     * onRenderSuccess adds the rendered view here only when this field is non-null.
     */
    public FrameLayout container;
    public AdBidManager.AdBidCallback bidCallback;
    public AdEventCallback eventCallback;

    public MGFFBannerBidSource(String appId, String slotId, String appKey) {
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
    }

    /**
     * A load error reaches bidCallback as a RuntimeException carrying the SDK error. A loaded ad
     * is wired for events, rendered, priced and then reported.
     */
    private PtgAdNative.NativeExpressAdListener buildInteractionAdListener() {
        return new PtgAdNative.NativeExpressAdListener() {
            @Override
            public void onError(AdError adError) {
                if (null != bidCallback) {
                    bidCallback.onError(new RuntimeException("FW:error" + adError));
                }
            }

            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd nativeExpressAd) {
                // The interaction listener is attached before render() so that the render result
                // and later events reach it.
                nativeExpressAd.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogBuffer.logDebug(adName, "onAdClicked: ");
                        if (null != eventCallback) {
                            eventCallback.onClick();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        LogBuffer.logDebug(adName, "onAdDismiss: ");
                        if (null != eventCallback) {
                            eventCallback.onDismiss();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogBuffer.logDebug(adName, "onAdShow: ");
                        if (null != eventCallback) {
                            eventCallback.onShow();
                        }
                    }

                    @Override
                    public void onRenderFail(AdError adError) {
                        LogBuffer.logDebug(adName, "onRenderFail: ");
                    }

                    @Override
                    public void onRenderSuccess(View view) {
                        LogBuffer.logDebug(adName, "onRenderSuccess: ");
                        // Clearing the container first makes a repeated render replace the
                        // previous banner instead of stacking a second view next to it.
                        if (null != container) {
                            container.removeAllViews();
                            container.addView(view);
                        }
                    }
                });
                // The ad is stored before the bid is reported so that biddingResult and destroy
                // can reach it. The price is read and reported here, without waiting for
                // onRenderSuccess.
                expressAd = nativeExpressAd;
                nativeExpressAd.render();
                price = nativeExpressAd.getEcpm();
                if (null != bidCallback) {
                    bidCallback.onSuccess(price);
                }
            }
        };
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
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        bidCallback = callback;
        // The AdInfoBean is built before the SDK init, so adInfoBean returns it while the load is
        // pending and after a failed load.
        adInfo = new AdInfoBean(slotId, AdChannel.fw, appId, PtgAdSdk.getConfig().getSdkVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        float realWidth = ScreenUtils.getScreenRealWidth(context);
        float realHeight = ScreenUtils.getScreenRealHeight(context);
        float dpWidth = ScreenUtils.px2dp(realWidth);
        float dpHeight = ScreenUtils.px2dp(realHeight);
        // The slot request runs only inside the init-done callback, so loadBannerExpressAd is
        // issued only after init completes; the AdSlot carries only the slot id.
        MGFFInitManager.getInstance().initSDK(context, appId, appKey, () -> {
            AdSlot interactionSlot = new AdSlot.Builder()
                    .setPtgSlotId(slotId)
                    .build();
            PtgAdSdk.get().loadBannerExpressAd(context, interactionSlot, buildInteractionAdListener());
        });
    }

    @Override
    public void biddingResult(boolean isWin, int auctionPrice, int secPrice, int winnerAdapterId) {
        // With no loaded ad there is nothing to notify, so results that arrive before a load or
        // after destroy are dropped.
        if (expressAd == null) return;

        if (isWin) {
            // A win passes the clearing price and the second price straight through. A loss sends
            // only auctionPrice, as the winning price; winnerAdapterId is not used.
            expressAd.notifyBidWin(auctionPrice, secPrice);
        } else {
            AdBidLossReason adBidLossReason = new AdBidLossReason();
            adBidLossReason.setWinPrice(auctionPrice);
            expressAd.notifyBidLoss(adBidLossReason);
        }
    }

    @Override
    public void destroy() {
        // The reference is nulled after destroying, so a second call does nothing and isReady and
        // getBannerView see no ad.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public void show(Activity rootActivity, ViewGroup bannerContainer) {

    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.eventCallback = adEventCallback;
    }

    @Override
    public boolean isReady() {
        // Needs both a loaded ad and the SDK ad's own readiness flag.
        return expressAd != null && expressAd.isReady();
    }

    @Override
    public String getAdName() {
        return adName;
    }

    @Override
    public View getBannerView() {
        // Null before a load and after destroy; otherwise the view comes from the SDK ad, not from
        // container.
        return expressAd == null ? null : expressAd.getExpressAdView();
    }
}
