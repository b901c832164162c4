/*
 * Adapts a splash slot of another ad SDK to the AllBidSource interface. loadADFun stores the bid
 * callback and an AdInfoBean, then, once MgInitManager has initialised the SDK, builds a
 * SplashAdChip for the slot, attaches two listeners and loads it. The AdListener reports the load
 * outcome with the ad's price, and the SplashAdListener forwards show, click and close events to
 * eventCallback. After the auction, biddingResult passes the win or loss with prices to the ad,
 * and show renders it into the given container.
 */
package com.elrinor.core.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.MgInitManager;
import com.elrinor.core.utils.model.AdInfoBean;

import app.net.LogBuffer;

import org.telrarix.ad.sdk.MobiSDK;
import org.telrarix.ad.sdk.core.splash.SplashAdChip;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.SplashAdListener;
import org.telrarix.ad.sdk.vo.AdInfo;

public final class MgSplashBidSource implements AllBidSource {
    public final String adName = "MgSDK_BID " + MgSplashBidSource.class.getSimpleName();

    public final String appId;
    public final String slotId;

    public double price;
    public SplashAdChip splashAd;
    public AdEventCallback eventCallback;
    public AdBidManager.AdBidCallback bidCallback;
    public AdInfoBean adInfo;

    public MgSplashBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void biddingResult(boolean win, int winPrice, int secondPrice, int winSdkId) {
        // A win sends both the winning and second price; a loss sends the winning price and the
        // winner's SDK id as text, e.g. winPrice 120 and winSdkId 3 give postBidLoss(120, "advId:
        // 3").
        if (splashAd == null) {
            return;
        }
        if (win) {
            splashAd.postBidWin(winPrice, secondPrice);
        } else {
            splashAd.postBidLoss(winPrice, "advId: " + winSdkId);
        }
    }

    @Override
    public void destroy() {
        // Only the ad reference is cleared, so isReady returns false while the callbacks and price
        // stay set.
        splashAd = null;
    }

    @Override
    public String getAdName() {
        return adName;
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
        // True as soon as the chip is built at load time, before the load result arrives.
        return splashAd != null;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback adnBidCallback) {
        this.bidCallback = adnBidCallback;
        this.adInfo = new AdInfoBean(slotId, AdChannel.mg, appId, MgInitManager.getNetworkSDKVersion(),
                ConfigUtils.getOAID(context),
                ConfigUtils.getAndroidId(context));

        // The chip is built, wired and loaded only inside the init completion callback, and initAd
        // runs before load so both listeners are in place when results come back.
        MgInitManager.initSDK(context, appId, () -> {
            splashAd = MobiSDK.getInstance().buildSplash(slotId);
            splashAd.initAd(context, buildAdListener(), buildSplashAdListener());
            splashAd.load();
        });
    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) {
        this.eventCallback = callback;
    }

    @Override
    public void show(Activity activity, ViewGroup rootView) {
        // The ad is shown with rootView's context; the activity argument is not used here.
        splashAd.show(rootView.getContext(), rootView);
    }

    private AdListener buildAdListener() {
        return new AdListener() {
            @Override
            public void onError(int code, String errorMessage) {
                LogBuffer.logDebug(adName, String.format("ERROR[%d]: %s%n", code, errorMessage));
                if (bidCallback != null) {
                    // A load error carries the SDK code and message into the exception passed to
                    // the bid manager.
                    bidCallback.onError(new RuntimeException("MG error " + code + ": " + errorMessage));
                }
            }

            @Override
            public void onSuccess(AdInfo info) {
                // intValue drops any fraction before the price is stored as a double, e.g. 12.7
                // becomes 12.0, and that value reaches both getPrice and the bid callback.
                price = info.getPrice().intValue();
                if (bidCallback != null) {
                    bidCallback.onSuccess(price);
                }
            }
        };
    }

    private SplashAdListener buildSplashAdListener() {
        return new SplashAdListener() {
            @Override
            public void onAdShow() {
                LogBuffer.logDebug(adName, "广告展示");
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

            // Skip and completion are only logged; dismissal reaches eventCallback only through
            // onAdClose.
            @Override
            public void onAdSkipped() {
                LogBuffer.logDebug(adName, "广告跳过");
            }

            @Override
            public void onAdClose() {
                LogBuffer.logDebug(adName, "广告关闭");
                if (eventCallback != null) {
                    eventCallback.onDismiss();
                }
            }

            @Override
            public void onAdComplete() {
                LogBuffer.logDebug(adName, "广告完成");
            }
        };
    }
}
