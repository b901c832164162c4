/*
 * Wraps one native feed ad from the YoMoreAd SDK as a bid source. loadADFun stores the bid
 * callback and builds the AdInfoBean. Once YoMoreInitManager finishes init, it requests a feed ad
 * for the slot. The load listener takes the first ad in the list, attaches an interaction
 * listener, builds its view, wraps ad and view in MGUUNativeAd, and reports the ad's price to the
 * bid callback; an empty list, a null view or a failed load goes to onError instead. Show, close
 * and click events are forwarded to the wrapper and then to the event callback.
 */
package com.elrinor.core.natives;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.YoMoreInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.calravex.sdk.core.AdParams;
import com.calravex.sdk.core.YoMoreAd;
import com.calravex.sdk.core.scene.FeedAd;
import com.calravex.sdk.core.scene.FeedInteractionListener;
import com.calravex.sdk.core.scene.FeedLoadListener;

import java.util.List;

import app.net.LogBuffer;

public final class MGUUNativeBidSource implements AllBidSource {
    /**
     * Also returned by getAdName, so this tag doubles as the source's name.
     */
    public final String logTag = "MgSDK_BID " + MGUUNativeBidSource.class.getSimpleName();
    public final String slotId, appId;

    /**
     * Set only after a feed ad with a non-null view has loaded, so adChip returns null after a
     * failed load and after destroy.
     */
    @Nullable
    public MGUUNativeAd nativeAd;
    @Nullable
    public FeedAd feedAd;
    @Nullable
    public AdBidManager.AdBidCallback bidCallback;
    @Nullable
    public AdEventCallback eventCallback;
    /**
     * Stays 0 until a load succeeds; destroy does not reset it, so getPrice keeps the last loaded
     * price.
     */
    public double price;
    @Nullable
    public View adView;
    public AdInfoBean infoBean;

    public MGUUNativeBidSource(@NonNull String appId, @NonNull String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    /**
     * A new listener is built for each load, with the context given to loadADFun; that context is
     * used to create the ad view.
     */
    private FeedLoadListener createFeedLoadListener(@NonNull Context appContext) {
        return new FeedLoadListener() {
            @Override
            public void onLoaded(final List<FeedAd> ads) {
                // Only the first ad is used, and a null list, an empty list and a null first
                // element all report the same error, e.g. a list holding one null entry fails
                // here.
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    LogBuffer.logError(logTag, "onLoaded: ad list is empty");
                    notifyLoadError(new RuntimeException("UU native ad list is empty"));
                    return;
                }

                feedAd = ads.get(0);
                // The interaction listener is attached before the view is built and before the bid
                // is reported, so this ad's events pass through createInteractionListener.
                feedAd.setInteractionListener(createInteractionListener());
                // If no view comes back, the load is reported as failed while feedAd stays set;
                // isReady is still false because adView is null.
                adView = feedAd.getAdView(appContext, null);
                if (adView == null) {
                    LogBuffer.logError(logTag, "onLoaded: ad view is null");
                    notifyLoadError(new RuntimeException("UU native ad view is null"));
                    return;
                }

                nativeAd = new MGUUNativeAd(feedAd, adView);
                // This price is what the bid callback receives; isRealPrice is only logged.
                price = feedAd.getPrice();
                LogBuffer.logDebug(logTag, "onLoaded: price=" + price + ", isRealPrice=" + feedAd.isRealPrice());
                // Without a bid callback the loaded ad is still kept, just not reported.
                if (bidCallback != null) {
                    bidCallback.onSuccess(price);
                }
            }

            @Override
            public void onFail(final int errorCode, final String errorMessage) {
                LogBuffer.logError(logTag, "onFail: code=" + errorCode + ", msg=" + errorMessage);
                notifyLoadError(new RuntimeException("UU native load failed: " + errorCode + ", " + errorMessage));
            }

            // Readiness and prepare failures are only logged; they change no state and reach no
            // callback.
            @Override
            public void onAdReady(final FeedAd ad) {
                LogBuffer.logDebug(logTag, "onAdReady");
            }

            @Override
            public void onAdPrepareFail(final FeedAd ad, final int errorCode, final String errorMessage) {
                LogBuffer.logError(logTag, "onAdPrepareFail: code=" + errorCode + ", msg=" + errorMessage);
            }
        };
    }

    /**
     * Each event goes first to the wrapper, then to the event callback, and each step is skipped
     * when its target is null; video events and show failures are only logged.
     */
    private FeedInteractionListener createInteractionListener() {
        return new FeedInteractionListener() {
            @Override
            public void onAdShowed() {
                LogBuffer.logDebug(logTag, "onAdShowed");
                if (nativeAd != null) {
                    nativeAd.uuShow();
                }
                if (eventCallback != null) {
                    eventCallback.onShow();
                }
            }

            @Override
            public void onAdClosed() {
                LogBuffer.logDebug(logTag, "onAdClosed");
                if (nativeAd != null) {
                    nativeAd.uuDismiss();
                }
                if (eventCallback != null) {
                    eventCallback.onDismiss();
                }
            }

            @Override
            public void onAdClicked() {
                LogBuffer.logDebug(logTag, "onAdClicked");
                if (nativeAd != null) {
                    nativeAd.uuClick();
                }
                if (eventCallback != null) {
                    eventCallback.onClick();
                }
            }

            @Override
            public void onVideoStart() {
                LogBuffer.logDebug(logTag, "onVideoStart");
            }

            @Override
            public void onVideoError(final int errorCode, final String message) {
                LogBuffer.logError(logTag, "onVideoError: code=" + errorCode + ", msg=" + message);
            }

            @Override
            public void onVideoSkipped() {
                LogBuffer.logDebug(logTag, "onVideoSkipped");
            }

            @Override
            public void onVideoComplete() {
                LogBuffer.logDebug(logTag, "onVideoComplete");
            }

            @Override
            public void onAdShowFail(final int errorCode, final String errorMessage) {
                LogBuffer.logError(logTag, "onAdShowFail: code=" + errorCode + ", msg=" + errorMessage);
            }
        };
    }

    @Override
    public void loadADFun(@NonNull Context context, @NonNull AdBidManager.AdBidCallback callback) {
        // Stored before SDK init, because the load listener reads this field when results arrive;
        // a later call replaces it, and results then go to the newer callback.
        bidCallback = callback;

        // Device ids are read at load time for the info bean that adInfoBean returns.
        infoBean = new AdInfoBean(slotId,
                AdChannel.uu,
                appId,
                YoMoreAd.getSdkVersionName(),
                ConfigUtils.getOAID(context),
                ConfigUtils.getAndroidId(context));

        // The feed request starts only inside the init completion callback, so nothing reaches the
        // bid callback until init has called back.
        YoMoreInitManager.getInstance().initSDK(context, appId, () -> {
            YoMoreAd.loadFeedAd(context,
                    AdParams.newBuilder().setAdId(slotId).build(),
                    createFeedLoadListener(context));
        });
    }

    @Override
    public void setAdEventCallback(@Nullable AdEventCallback callback) {
        eventCallback = callback;
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull ViewGroup container) {
        // Nothing to do here; the view is taken from the ad returned by adChip().
    }

    /**
     * An error is dropped when no bid callback is set.
     */
    private void notifyLoadError(@NonNull Throwable throwable) {
        if (bidCallback != null) {
            bidCallback.onError(throwable);
        }
    }

    @Override
    public void destroy() {
        // Only one of the two is destroyed: the wrapper when it exists, otherwise the raw feed ad,
        // so a feed ad that loaded without a view is still destroyed. All three references are
        // then cleared.
        if (nativeAd != null) {
            nativeAd.destroy();
        } else if (feedAd != null) {
            feedAd.destroy();
        }
        nativeAd = null;
        feedAd = null;
        adView = null;
    }

    @Override
    public Object adChip() {
        return nativeAd;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return infoBean;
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
    public boolean isReady() {
        // Needs a loaded feed ad, a built view and the ad's own isCanShow check; after destroy
        // both references are null, so this returns false.
        return feedAd != null && adView != null && feedAd.isCanShow();
    }

    @Override
    public String getSlotId() {
        return slotId;
    }
}
