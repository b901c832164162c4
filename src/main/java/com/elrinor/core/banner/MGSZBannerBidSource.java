/*
 * Adapts one SZ banner slot, wrapped in a NewsNavigator, to the AllBidSource bidding contract.
 * loadADFun stores the bid callback and request metadata, starts the SDK through MGSZInitManager,
 * then creates and loads the NewsNavigator with the shared loadListener. When loading finishes,
 * the listener copies the NewsNavigator's eCPM into price and reports it to the bid callback;
 * failures go to onError. biddingResult, isReady, getBannerView and destroy all act on the same
 * sdkBanner field.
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
import com.elrinor.core.utils.init.MGSZInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.qualavan.api.AdError;
import com.qualavan.api.AdRequest;
import com.qualavan.AppContext;

import java.util.HashMap;
import java.util.Map;

import ads.app.NewsNavigator;
import ads.app.BannerAdListener2;

import app.net.LogBuffer;

/**
 * SZ model for providing information for banner Bid.
 **/
public final class MGSZBannerBidSource implements AllBidSource {

    public final String logTag = "MgSDK_BID " + MGSZBannerBidSource.class.getSimpleName();

    /**
     * Created inside the init callback; biddingResult, isReady, getBannerView and destroy each
     * null-check it before use.
     */
    public NewsNavigator sdkBanner;
    /**
     * eCPM read in onAdLoaded; 0.0 until then.
     */
    public double price;
    public final String appId;
    public final String slotId;

    public AdBidManager.AdBidCallback bidCallback;
    public AllBidSource.AdEventCallback adEventCallback;
    public AdInfoBean adInfo;

    /**
     * The second argument is stored as slotId and used both in the ad request and in the reported
     * AdInfoBean.
     */
    public MGSZBannerBidSource(String appId, String ownId) {
        this.appId = appId;
        this.slotId = ownId;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void biddingResult(boolean isBidSuccess, int price, int winSecondPrice, int winnerAdapterId) {
        // Without a banner there is nothing to notify, so the result is ignored.
        if (sdkBanner == null) return;
        Map<String, Object> mediaExtra = new HashMap<>();
        // A win sends price as expectCostPrice and winSecondPrice as highestLossPrice. A loss
        // sends price as winPrice with a fixed lossReason of 1.
        if (isBidSuccess) {
            mediaExtra.put("expectCostPrice", price);
            mediaExtra.put("highestLossPrice", winSecondPrice);
            sdkBanner.sendWinNotification(mediaExtra);
        } else {
            mediaExtra.put("winPrice", price);
            mediaExtra.put("lossReason", 1);
            sdkBanner.sendLossNotification(mediaExtra);
        }
    }

    @Override
    public void destroy() {
        // Clearing the field after destroy makes isReady false and getBannerView return null, and
        // turns later bidding results into no-ops.
        if (sdkBanner != null) {
            sdkBanner.destroy();
            sdkBanner = null;
        }
    }

    @Override
    public String getAdName() {
        return logTag;
    }

    @Override
    public View getBannerView() {
        // sdkBanner is null before init finishes and after destroy; there is no view then.
        return sdkBanner == null ? null : sdkBanner.getBannerView();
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
        // Ready only when a banner exists and the SDK also reports it as valid.
        return sdkBanner != null && sdkBanner.isValid();
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback adBidCallback) {
        this.bidCallback = adBidCallback;
        this.adInfo = new AdInfoBean(
                this.slotId, AdChannel.szyd, this.appId, AppContext.getSdkVersion(),
                ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context)
        );
        // The request is built only after init completes, so any query made before then finds no
        // banner.
        MGSZInitManager.getInstance().initSDK(context, appId, () -> {
            AdRequest adRequest = new AdRequest.Builder().setSlotId(this.slotId).build();
            sdkBanner = new NewsNavigator(adRequest, loadListener, true, true);
            sdkBanner.load();
        });
    }

    @Override
    public void setAdEventCallback(AllBidSource.AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {
        // SZ banner view is created after load
    }


    /**
     * A single listener shared by every load. It reads sdkBanner, bidCallback and adEventCallback
     * as each event fires, so it follows whatever those fields hold at that moment.
     */
    public BannerAdListener2 loadListener = new BannerAdListener2() {
        @Override
        public void onAdFailed(AdError ddError) {
            LogBuffer.logDebug(logTag, "onBannerAdLoadError: " + ddError.getErrorCode() + " " + ddError.getMessage());
            if (bidCallback != null) {
                bidCallback.onError(new RuntimeException(ddError.getMessage()));
            }
        }

        @Override
        public void onAdLoaded() {
            // A load callback with no banner, for example when destroy ran before the callback
            // arrived, becomes an error rather than a price.
            if (sdkBanner == null) {
                if (bidCallback != null) {
                    bidCallback.onError(new IllegalStateException("SZ banner is null after load"));
                }
                return;
            }
            // The eCPM is passed through as the bid value without conversion.
            price = sdkBanner.getEcpm();
            if (bidCallback != null) {
                bidCallback.onSuccess(price);
            }
        }

        @Override
        public void onAdClosed() {
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }

        @Override
        public void onAdRenderFailed(AdError ddError) {
            // Render failures are only logged; neither callback is called.
            LogBuffer.logError(logTag, "onBannerAdShowError: " + ddError.getErrorCode() + " " + ddError.getMessage());
        }

        @Override
        public void onAdClicked() {
            if (adEventCallback != null) {
                adEventCallback.onClick();
            }
        }


        @Override
        public void onBannerAdShow() {
            if (adEventCallback != null) {
                adEventCallback.onShow();
            }
        }
    };


}
