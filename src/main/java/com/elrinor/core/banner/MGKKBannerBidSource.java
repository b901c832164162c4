/*
 * Bids one banner placement through MANGOBannerView under the AllBidSource contract. loadADFun
 * saves the callback and the AdInfoBean. Once MGKKInitManager reports init done, it creates the
 * view for the placement, attaches the shared bannerListener and loads. On load, the listener
 * reads the eCPM in RMB cents as price and reports it; a load failure reports the SDK message as
 * an error. Click, show and close events go to eventCallback. biddingResult, destroy and
 * getBannerView all work on that same view.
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
import com.elrinor.core.utils.init.MGKKInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mango.tkex.sdk.api.AdError;
import com.mango.tkex.sdk.api.MANGOAdConst;
import com.mango.tkex.sdk.api.MANGOAdRequest;
import com.mango.tkex.sdk.api.MANGOSDKAdtpInit;
import com.mango.tkex.sdk.api.format.MANGOBannerListener;
import com.mango.tkex.sdk.api.format.MANGOBannerView;
import com.mango.tkex.sdk.api.format.MANGOLossInfo;
import com.mango.tkex.sdk.api.format.MANGOWinInfo;

import app.net.LogBuffer;

public class MGKKBannerBidSource implements AllBidSource {
    public final String adName = "MgSDK_BID " + getClass().getSimpleName();
    public final String appId;
    public final String slotId;
    public final String appKey;
    public AdInfoBean adInfo;
    /**
     * Stays -1 until onAdLoaded runs, so a source that has not loaded reports -1.
     */
    public double price = -1;
    /**
     * Acts as both the SDK handle and the displayed view. It is created inside the init callback,
     * so it is null until init completes and again after destroy.
     */
    public MANGOBannerView bannerView;
    public AdEventCallback eventCallback;
    public AdBidManager.AdBidCallback bidCallback;
    /**
     * A single listener serves the whole instance. It reads the bannerView field, so it is
     * attached only after the new view has been assigned there.
     */
    public MANGOBannerListener bannerListener = new MANGOBannerListener() {
        @Override
        public void onDeeplinkCallback(boolean b) {

        }

        @Override
        public void onAdClick() {
            if (null != eventCallback) {
                eventCallback.onClick();
            }
            LogBuffer.logDebug(adName, "onAdClick: ");
        }

        @Override
        public void onAdClose() {
            if (null != eventCallback) {
                eventCallback.onDismiss();
            }
            LogBuffer.logDebug(adName, "onAdClose: ");
        }

        @Override
        public void onAdLoadFail(AdError adError) {
            LogBuffer.logDebug(adName, "onAdLoadFail: code: " + adError.getCode() + " msg " + adError.getMessage());
            if (null != bidCallback) {
                // Only the message reaches bidCallback; the error code is logged but not passed
                // on.
                bidCallback.onError(new RuntimeException(adError.getMessage()));
            }
        }

        @Override
        public void onAdLoaded() {
            // The price is requested in RMB_CENT, the same unit biddingResult uses when it reports
            // back, so the bid and the auction notices share one scale.
            price = bannerView.getMANGOAd().getEcpmInfo().getEcpm(MANGOAdConst.CURRENCY.RMB_CENT);
            if (null != bidCallback) {
                bidCallback.onSuccess(price);
            }
        }

        @Override
        public void onAdShow() {
            if (null != eventCallback) {
                eventCallback.onShow();
            }
            LogBuffer.logDebug(adName, "onAdShow: ");
        }
    };

    public MGKKBannerBidSource(String appId, String slotId, String appKey) {
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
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
        adInfo = new AdInfoBean(slotId, AdChannel.ky, appId, MANGOSDKAdtpInit.getInstance().getSDKVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        // The view is created and loaded inside the init callback, so no load is issued before
        // init finishes.
        MGKKInitManager.getInstance().initSDK(context, appId, appKey, () -> {
            bannerView = new MANGOBannerView(context);
            bannerView.setPlacementId(slotId);
            bannerView.setListener(bannerListener);
            MANGOAdRequest adRequest = new MANGOAdRequest.Builder().build();
            bannerView.load(adRequest);
        });
    }

    @Override
    public void biddingResult(boolean isWin, int auctionPrice, int secPrice, int winnerAdapterId) {
        // A null view means no load was started or the view was destroyed, so the result is
        // dropped.
        if (bannerView == null) return;

        if (isWin) {
            // A win reports secPrice, not auctionPrice. For example, auctionPrice 300 with
            // secPrice 250 tells the SDK 250 cents. A loss reports auctionPrice with
            // LOSS_TO_AUCTION_FLOOR as the reason; winnerAdapterId is not used.
            bannerView.notifyWin(new MANGOWinInfo(secPrice, MANGOAdConst.CURRENCY.RMB_CENT));
        } else {
            bannerView.notifyLoss(new MANGOLossInfo(MANGOLossInfo.LOSS_REASON.LOSS_TO_AUCTION_FLOOR, auctionPrice, MANGOAdConst.CURRENCY.RMB_CENT));
        }
    }

    @Override
    public void destroy() {
        if (bannerView != null) {
            // Nulled after destroying, so repeated calls do nothing and isReady, biddingResult and
            // getBannerView see no ad.
            bannerView.destroy();
            bannerView = null;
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
        // Requires the SDK's own readiness check as well as an existing view.
        return bannerView != null && bannerView.isAdReady();
    }

    @Override
    public String getAdName() {
        return adName;
    }

    @Override
    public View getBannerView() {
        // The banner view is the ad itself. It is null before init completes or after destroy.
        return bannerView;
    }
}
