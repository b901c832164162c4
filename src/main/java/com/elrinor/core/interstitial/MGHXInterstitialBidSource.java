/*
 * Wraps an interstitial slot as a bid source that is driven by two SDK objects. allianceAd is
 * created in loadADFun once MGHXInitManager finishes init. It issues the load, and later the bid
 * notices and the show. interstitialAd, delivered by loadListener, is what isReady, the
 * interaction listener and destroy use. loadListener parses the eCPM string into price and reports
 * success or failure to the bidding callback. show attaches a listener that forwards show, click
 * and dismiss to the event callback, then asks allianceAd to display the ad.
 */
package com.elrinor.core.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.MGHXInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobiyt.api.SAAllianceAd;
import com.mgmobiyt.api.SAAllianceAdParams;
import com.mgmobiyt.api.SAAllianceAdSdk;
import com.mgmobiyt.api.interstitial.SAInterstitialAd;
import com.mgmobiyt.api.interstitial.SAInterstitialAdInteractionListener;
import com.mgmobiyt.api.interstitial.SAInterstitialAdLoadListener;
import com.mgmobiyt.event.AdnTypeEnum;
import com.mgmobiyt.event.CurrencyEnum;
import com.mgmobiyt.event.LoseReasonEnum;

import app.net.LogBuffer;

public class MGHXInterstitialBidSource implements AllBidSource {

    public final String appId;
    public final String slotId;
    public final String appKey;

    public AdInfoBean adInfo;

    public final String logTag = "MgSDK_BID " + getClass().getSimpleName();
    public AdBidManager.AdBidCallback biddingCallback;
    public AdEventCallback eventCallback;
    public SAInterstitialAd interstitialAd;
    /**
     * The object through which loading, bid notices and showInterstitial go, kept apart from the
     * loaded ad itself.
     */
    public SAAllianceAd allianceAd;

    /**
     * Set only when a bidding callback is present and the eCPM string parses.
     */
    public double price;

    public MGHXInterstitialBidSource(String appId, String slotId, String appKey) {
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
                        AdChannel.yt,
                        this.appId,
                        SAAllianceAdSdk.getYouTuiADNSDKVersion(),
                        ConfigUtils.getOAID(context),
                        ConfigUtils.getAndroidId(context));
        // Loading waits for init; interstitialAd keeps its previous value until loadListener
        // fires.
        MGHXInitManager.getInstance()
                .initSDK(
                        context,
                        appId,
                        () -> {
                            SAAllianceAdParams saAllianceAdParams = new SAAllianceAdParams();
                            saAllianceAdParams.setPosId(slotId);
                            saAllianceAdParams.setMute(true);
                            // The cast requires the context given to loadADFun to be an Activity;
                            // any other Context throws ClassCastException when this callback runs.
                            allianceAd =
                                    SAAllianceAdSdk.getSAAllianceAdManager()
                                            .createSAAllianceAd((Activity) context);
                            // loadListener is a field, so every load on this instance reports
                            // through the same listener and whatever biddingCallback is current.
                            allianceAd.loadSAInterstitialAd(saAllianceAdParams, loadListener);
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
        // Notices need allianceAd, which exists only after init ran for a load.
        if (allianceAd == null) return;
        if (isWin) {
            // Prices are reported in CNY with the other side typed as OTHER_ADN; maxLossPrice and
            // winAdvld are not forwarded.
            allianceAd.notifyBiddingWin(mPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, null);
        } else {
            // Every loss is reported with the PRICE_LOW reason.
            allianceAd.notifyBiddingLose(
                    mPrice,
                    CurrencyEnum.CNY,
                    AdnTypeEnum.OTHER_ADN,
                    LoseReasonEnum.PRICE_LOW,
                    null);
        }
    }

    @Override
    public boolean isReady() {
        // Readiness only means an ad object was delivered; the stored ad remains even when its
        // eCPM then failed to parse.
        return interstitialAd != null;
    }

    @Override
    public void show(Activity context, ViewGroup container) {
        // Must follow a successful load, since interstitialAd is used without a null check. The
        // listener goes on the ad object, while the display call below goes through allianceAd.
        interstitialAd.setInterstitialAdInteractionListener(
                new SAInterstitialAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogBuffer.logDebug(logTag, "广告成功展示");
                        if (eventCallback != null) {
                            eventCallback.onShow();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        LogBuffer.logDebug(logTag, "广告点击");
                        if (eventCallback != null) {
                            eventCallback.onClick();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogBuffer.logDebug(logTag, "广告跳过");
                    }

                    @Override
                    public void onAdDismiss() {
                        LogBuffer.logDebug(logTag, "广告关闭");
                        if (eventCallback != null) {
                            eventCallback.onDismiss();
                        }
                    }

                    @Override
                    public void onAdError(int code, String message) {
                        // A display failure is only logged; eventCallback receives nothing for it.
                        LogBuffer.logError(
                                logTag,
                                "广告展示失败，code = " + code + ", message = " + message);
                    }
                });
        allianceAd.showInterstitial(context);
    }

    @Override
    public void destroy() {
        // Only the ad object is released; allianceAd stays set, so later bid notices are still
        // sent through it.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    public SAInterstitialAdLoadListener loadListener =
            new SAInterstitialAdLoadListener() {
                @Override
                public void onInterstitialAdLoad(SAInterstitialAd saInterstitialAd) {
                    // A null ad is treated as a load failure with a fixed message.
                    if (saInterstitialAd == null) {
                        LogBuffer.logError(logTag, "load error");
                        if (biddingCallback != null) {
                            biddingCallback.onError(new RuntimeException("load error"));
                        }
                        return;
                    }
                    // Stored before the price check, so isReady becomes true even when the eCPM
                    // then fails to parse.
                    interstitialAd = saInterstitialAd;
                    if (biddingCallback != null) {
                        // eCPM arrives as a string and is parsed, e.g. "35.5" gives 35.5. A
                        // missing or non-numeric string is reported through onError.
                        try {
                            price = Double.parseDouble(saInterstitialAd.getECPM());
                        } catch (NumberFormatException | NullPointerException e) {
                            LogBuffer.logError(logTag, "ecpm error: " + e.getMessage());
                            biddingCallback.onError(new RuntimeException(e));
                            return;
                        }
                        // Reached only after a successful parse, so the callback never gets a
                        // price left over from an earlier load.
                        biddingCallback.onSuccess(price);
                    }
                }

                @Override
                public void onResourceLoad() {
                    LogBuffer.logDebug(logTag, "广告素材加载成功");
                }

                @Override
                public void onError(int code, String msg) {
                    // The code goes to the log only; the callback's exception carries just msg.
                    LogBuffer.logError(logTag, "load error，code = " + code + ", msg = " + msg);
                    if (biddingCallback != null) {
                        biddingCallback.onError(new RuntimeException(msg));
                    }
                }
            };
}
