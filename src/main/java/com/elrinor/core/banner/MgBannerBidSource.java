/*
 * Wraps one native banner slot as a bid source for the bidding manager. loadADFun records the
 * callback and builds the AdInfoBean. Once MgInitManager reports init done, it builds, loads and
 * styles a native ad. The SDK load listener stores the price and a loaded flag and reports to the
 * bidding callback, while the native listener forwards show, click and close to the event callback
 * set through setAdEventCallback. isReady, getBannerView and biddingResult all depend on nativeAd,
 * which a load assigns and destroy clears.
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
import com.elrinor.core.utils.init.MgInitManager;
import com.elrinor.core.utils.model.AdInfoBean;

import app.net.LogBuffer;

import org.telrarix.ad.sdk.MobiSDK;
import org.telrarix.ad.sdk.core.natives.NativeAdChip;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.NativeAdListener;
import org.telrarix.ad.sdk.vo.AdInfo;

public final class MgBannerBidSource implements AllBidSource {

    public final String appId;
    public final String slotId;
    /**
     * Rebuilt on every loadADFun call and null until the first one.
     */
    public AdInfoBean adInfo;

    /**
     * Also returned by getAdName, so this source's name towards the manager is the same as its log
     * tag.
     */
    public final String logTag = "MgSDK_BID " + MgBannerBidSource.class.getSimpleName();

    public AdBidManager.AdBidCallback biddingCallback;
    public AdEventCallback eventCallback;
    public NativeAdChip nativeAd;

    /**
     * Set only by the load listener, and always to a whole number even though the field is a
     * double.
     */
    public double price;

    /**
     * True only between a successful load callback and the next load or error; isReady needs it
     * together with a non-null nativeAd.
     */
    private boolean loaded;

    public MgBannerBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        this.biddingCallback = callback;
        // Cleared first so that an earlier success cannot make isReady true while the new request
        // is still pending.
        loaded = false;
        adInfo =
                new AdInfoBean(
                        slotId,
                        AdChannel.mg,
                        appId,
                        MgInitManager.getNetworkSDKVersion(),
                        ConfigUtils.getOAID(context),
                        ConfigUtils.getAndroidId(context));
        // The ad is only built inside the init callback, so nativeAd keeps its earlier value (null
        // on first use) until init completes.
        MgInitManager.initSDK(
                context,
                appId,
                () -> {
                    nativeAd = MobiSDK.getInstance().buildNative(slotId);
                    // Both listeners are created fresh for each load and write their results back
                    // into this instance's fields.
                    nativeAd.initAd(context, null, buildAdListener(), buildNativeAdListener());
                    nativeAd.load();
                    // The style is applied in the same callback, right after load() is issued.
                    nativeAd.setStyleView(NativeAdChip.Style.B);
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
    public void biddingResult(boolean isWin, int mPrice, int maxLossPrice, int winnerAdapterId) {
        // No notice is sent if no ad was built yet or destroy already ran.
        if (nativeAd == null) return;
        if (isWin) {
            nativeAd.postBidWin(mPrice, maxLossPrice);
        } else {
            // The loss notice carries the winner's adapter id as text, e.g. 7 gives "advId: 7".
            nativeAd.postBidLoss(mPrice, "advId: " + winnerAdapterId);
        }
    }

    @Override
    public boolean isReady() {
        return nativeAd != null && loaded;
    }

    @Override
    public void show(Activity context, ViewGroup container) {}

    @Override
    public View getBannerView() {
        // Returns null before init has completed and after destroy.
        return nativeAd == null ? null : nativeAd.getView();
    }

    @Override
    public void destroy() {
        // Only drops the reference; afterwards isReady is false, getBannerView returns null and
        // biddingResult does nothing.
        nativeAd = null;
    }

    private AdListener buildAdListener() {
        return new AdListener() {

            @Override
            public void onSuccess(AdInfo adInfo) {
                // The SDK price is truncated toward zero by intValue, e.g. 12.8 becomes 12.0, and
                // that truncated value is what the bidding callback receives.
                price = adInfo.getPrice().intValue();
                loaded = true;
                if (biddingCallback != null) {
                    biddingCallback.onSuccess(price);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // %n appends a line separator, e.g. code 40 and msg "no fill" give "ERROR[40]: no
                // fill" followed by a newline.
                LogBuffer.logDebug(logTag, String.format("ERROR[%d]: %s%n", code, msg));
                loaded = false;
                if (biddingCallback != null) {
                    // Only the message reaches the callback; the numeric code survives only in the
                    // log line above.
                    biddingCallback.onError(new RuntimeException(msg));
                }
            }
        };
    }

    private NativeAdListener buildNativeAdListener() {
        return new NativeAdListener() {
            @Override
            public void onAdShow() {
                // Only show, click and close reach the event callback; complete and skip are just
                // logged.
                LogBuffer.logDebug(logTag, "广告展示");
                if (eventCallback != null) {
                    eventCallback.onShow();
                }
            }

            @Override
            public void onAdComplete() {
                LogBuffer.logDebug(logTag, "广告完成");
            }

            @Override
            public void onAdClick() {
                LogBuffer.logDebug(logTag, "广告点击");
                if (eventCallback != null) {
                    eventCallback.onClick();
                }
            }

            @Override
            public void onAdSkipped() {
                LogBuffer.logDebug(logTag, "广告跳过");
            }

            @Override
            public void onAdClose() {
                LogBuffer.logDebug(logTag, "广告关闭");
                if (eventCallback != null) {
                    eventCallback.onDismiss();
                }
            }
        };
    }
}
