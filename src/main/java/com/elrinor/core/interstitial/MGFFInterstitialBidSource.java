/*
 * Wraps an interstitial express ad as a bid source. loadADFun records the callback, fills the
 * AdInfoBean and measures the full screen in dp. Once MGFFInitManager reports init done, it
 * requests an ad of that size. The load listener stores the returned ad and its eCPM and reports
 * success or error to the bidding callback. show attaches an interaction listener that forwards
 * click, show and dismiss to the event callback, then displays the ad. biddingResult and destroy
 * act on that same stored ad.
 */
package com.elrinor.core.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.MGFFInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.lanmelor.adsdk.lib.PtgAdSdk;
import com.lanmelor.adsdk.lib.interf.PtgInteractionAd;
import com.lanmelor.adsdk.lib.model.AdBidLossReason;
import com.lanmelor.adsdk.lib.model.AdError;
import com.lanmelor.adsdk.lib.model.AdSlot;
import com.lanmelor.adsdk.lib.provider.PtgAdNative;
import com.lanmelor.adsdk.lib.utils.dev.ScreenUtils;

import app.net.LogBuffer;

public class MGFFInterstitialBidSource implements AllBidSource {

    public final String appId;
    public final String slotId;
    /**
     * Passed to MGFFInitManager together with appId.
     */
    public final String appKey;

    public AdInfoBean adInfo;

    public final String logTag = "MgSDK_BID " + getClass().getSimpleName();
    public AdBidManager.AdBidCallback biddingCallback;
    public AdEventCallback eventCallback;
    public PtgInteractionAd interactionAd;

    /**
     * Copied from the loaded ad's eCPM; it keeps its last value after an error or destroy.
     */
    public double price;

    public MGFFInterstitialBidSource(String appId, String slotId, String appKey) {
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback biddingCallback) {
        this.biddingCallback = biddingCallback;
        adInfo =
                new AdInfoBean(
                        this.slotId,
                        AdChannel.fw,
                        this.appId,
                        PtgAdSdk.getConfig().getSdkVersionName(),
                        ConfigUtils.getOAID(context),
                        ConfigUtils.getAndroidId(context));
        // The whole physical screen is measured in pixels so that the request asks for an ad of
        // full-screen size.
        float expressViewWidth = ScreenUtils.getScreenRealWidth(context);
        float expressViewHeight = ScreenUtils.getScreenRealHeight(context);

        // Converted before init, outside the callback, so the lambda captures the dp values.
        float expressViewWidthdp = ScreenUtils.px2dp(expressViewWidth);
        float expressViewHeightdp = ScreenUtils.px2dp(expressViewHeight);

        // The request runs only after init completes; until onInteractionAdLoad fires,
        // interactionAd keeps its previous value.
        MGFFInitManager.getInstance()
                .initSDK(
                        context,
                        appId,
                        appKey,
                        () -> {
                            AdSlot.Builder builder = new AdSlot.Builder();
                            AdSlot adSlot =
                                    builder.setPtgSlotId(slotId)
                                            // 请求的广告宽高，单位dp
                                            .setExpressViewAcceptedDpSize(
                                                    expressViewWidthdp, expressViewHeightdp)
                                            .build();
                            PtgAdSdk.get()
                                    .loadInteractionExpressAd(
                                            context, adSlot, buildInteractionAdListener());
                        });
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public String getAdName() {
        return logTag;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public void setAdEventCallback(AdEventCallback interactionCallback) {
        this.eventCallback = interactionCallback;
    }

    @Override
    public void biddingResult(boolean isWin, int mPrice, int maxLossPrice, int winAdvld) {
        // Without a loaded ad there is nothing to notify.
        if (interactionAd == null) return;
        if (isWin) {
            interactionAd.notifyBidWin(mPrice, maxLossPrice);
        } else {
            // The loss notice carries only the winning price; maxLossPrice and the winner id are
            // not passed on.
            AdBidLossReason reason = new AdBidLossReason();
            reason.setWinPrice(mPrice);
            interactionAd.notifyBidLoss(reason);
        }
    }

    @Override
    public boolean isReady() {
        // Readiness needs both a stored ad and the SDK's own check on that ad.
        return interactionAd != null && interactionAd.isReady();
    }

    @Override
    public void show(Activity context, ViewGroup container) {
        // Must follow a successful load, since interactionAd is used without a null check. The
        // listener is attached before showInteractionAd so the first show callback already reaches
        // eventCallback.
        interactionAd.setAdInteractionListener(
                new PtgInteractionAd.AdInteractionListener() {
                    @Override
                    public void onRenderError(AdError error) {}

                    @Override
                    public void onAdClicked() {
                        if (eventCallback != null) {
                            eventCallback.onClick();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        if (eventCallback != null) {
                            eventCallback.onShow();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        if (eventCallback != null) {
                            eventCallback.onDismiss();
                        }
                    }
                });
        interactionAd.showInteractionAd(context);
    }

    @Override
    public void destroy() {
        // The null check makes repeated calls harmless; clearing the field makes isReady false and
        // biddingResult a no-op.
        if (null != interactionAd) {
            interactionAd.destroy();
            interactionAd = null;
        }
    }

    private PtgAdNative.InteractionExpressAdListener buildInteractionAdListener() {
        return new PtgAdNative.InteractionExpressAdListener() {
            @Override
            public void onError(AdError error) {
                LogBuffer.logError(logTag, "onError: " + error.getMessage());
                if (biddingCallback != null) {
                    // The exception text is String.valueOf of the whole error object, not just its
                    // message as logged above.
                    biddingCallback.onError(new RuntimeException(String.valueOf(error)));
                }
            }

            @Override
            public void onInteractionAdLoad(PtgInteractionAd ptgInteractionAd) {
                LogBuffer.logDebug(logTag, "onInteractionAdLoad: ");
                // Stored before the callback, so isReady, biddingResult and show can use it as
                // soon as the manager hears of the success.
                interactionAd = ptgInteractionAd;
                price = ptgInteractionAd.getEcpm();
                if (biddingCallback != null) {
                    biddingCallback.onSuccess(price);
                }
            }
        };
    }
}
