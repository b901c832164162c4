/*
 * Wraps one reward-video slot of an ad SDK as a bid source. loadADFun initialises the SDK,
 * requests an ad sized to the full screen in dp, and reports either the ad's eCPM or an error to
 * the bid callback. Each load gets its own AtomicBoolean token, held in currentLoad, and listener
 * callbacks act only while their token is current and unsettled and the source is not destroyed,
 * so each load yields at most one outcome. Decisions are made under lock, and SDK calls and
 * callbacks run after it is released. show plays the kept ad and forwards its events to
 * eventCallback, and destroy ends the pending load and releases the ad.
 */
package com.elrinor.core.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.MGFFInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.lanmelor.adsdk.lib.PtgAdSdk;
import com.lanmelor.adsdk.lib.interf.PtgAd;
import com.lanmelor.adsdk.lib.interf.PtgRewardVideoAd;
import com.lanmelor.adsdk.lib.model.AdBidLossReason;
import com.lanmelor.adsdk.lib.model.AdError;
import com.lanmelor.adsdk.lib.model.AdSlot;
import com.lanmelor.adsdk.lib.provider.PtgAdNative;
import com.lanmelor.adsdk.lib.utils.dev.ScreenUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import app.net.LogBuffer;

public class MGFFRewardBidSource implements AllBidSource {
    public final String appId, slotId, appKey;
    public final String adName = "MgSDK_BID " + getClass().getSimpleName();

    public PtgRewardVideoAd rewardAd;
    public AdInfoBean adInfo;
    public double price;
    public AdBidManager.AdBidCallback bidCallback;
    public AdEventCallback eventCallback;
    /**
     * Set by destroy and cleared by the next loadADFun, so a destroyed source can be loaded again.
     */
    public boolean destroyed;
    public final Object lock = new Object();
    /**
     * Token of the newest load. It is false while the outcome is pending and true once a success
     * or error has been delivered or destroy has run. It is compared by identity to spot callbacks
     * from older loads.
     */
    public AtomicBoolean currentLoad = new AtomicBoolean();

    public MGFFRewardBidSource(String appId, String slotId, String appKey) {
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        // A fresh token per call means a second loadADFun replaces currentLoad. Callbacks still
        // arriving for the first request then see a different token and are ignored, and any ad
        // they bring is destroyed.
        AtomicBoolean loadToken = new AtomicBoolean();
        synchronized (lock) {
            bidCallback = callback;
            currentLoad = loadToken;
            destroyed = false;
        }
        this.adInfo = new AdInfoBean(slotId, AdChannel.fw, appId, PtgAdSdk.getConfig().getSdkVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        // The sizes are taken outside the init callback, so the lambda captures fixed values;
        // px2dp turns them into the dp size the express view accepts.
        float screenWidth = ScreenUtils.getScreenRealWidth(context);// 获取屏幕宽度/原始像素
        float screenHeight = ScreenUtils.getScreenRealHeight(context);// 获取屏幕高度/原始像素
        float dpWidth = ScreenUtils.px2dp(screenWidth);
        float dpHeight = ScreenUtils.px2dp(screenHeight);
        MGFFInitManager.getInstance().initSDK(context, appId, appKey, () -> {
            AdSlot adSlot = new AdSlot.Builder().setPtgSlotId(slotId).setExpressViewAcceptedDpSize(dpWidth, dpHeight).build();
            synchronized (lock) {
                // Init may finish after destroy or after a newer load began; returning here avoids
                // starting a request whose result nobody would receive.
                if (destroyed || currentLoad != loadToken) {
                    return;
                }
            }
            PtgAdSdk.get().loadRewardVideoAd(context, adSlot, buildRewardAdListener(loadToken, callback));
        });
    }

    private PtgAdNative.RewardVideoAdListener buildRewardAdListener(AtomicBoolean loadToken, AdBidManager.AdBidCallback callback) {
        return new PtgAdNative.RewardVideoAdListener() {
            @Override
            public void onError(AdError adError) {
                deliverLoadError(loadToken, callback, new RuntimeException(String.valueOf(adError)));
            }

            @Override
            public void onRewardVideoAdLoad(PtgRewardVideoAd reward_ad) {
                handleRewardLoaded(reward_ad, loadToken, callback);
            }

            // Both the load and the cached callback go to handleRewardLoaded. The token's
            // compareAndSet lets only the first one report, and a repeat call with the same ad
            // does nothing.
            @Override
            public void onRewardVideoCached(PtgRewardVideoAd reward) {
                handleRewardLoaded(reward, loadToken, callback);
            }
        };
    }

    private void deliverLoadError(AtomicBoolean loadToken, AdBidManager.AdBidCallback callback, Throwable error) {
        boolean deliver;
        synchronized (lock) {
            // compareAndSet comes last, so the token is marked settled only when the error will
            // really be delivered; the callback itself runs outside the lock.
            deliver = !destroyed
                    && currentLoad == loadToken
                    && callback != null
                    && loadToken.compareAndSet(false, true);
        }
        if (deliver) {
            callback.onError(error);
        }
    }

    private void handleRewardLoaded(PtgRewardVideoAd ad,
                                    AtomicBoolean loadToken,
                                    AdBidManager.AdBidCallback callback) {
        boolean shouldDestroyAd = false;
        boolean shouldReportError = false;
        boolean shouldReportSuccess = false;
        double successPrice = 0;
        PtgRewardVideoAd previousAd = null;
        // There are four cases. A null ad reports an error if this load is still current and
        // unsettled. An ad from a stale load, or one arriving after destroy, is released. The
        // first ad of the current load is kept and priced. A different ad arriving after the load
        // has settled is released.
        synchronized (lock) {
            if (ad == null) {
                shouldReportError = !destroyed
                        && currentLoad == loadToken
                        && callback != null
                        && loadToken.compareAndSet(false, true);
            } else if (destroyed || currentLoad != loadToken) {
                shouldDestroyAd = true;
            } else if (loadToken.compareAndSet(false, true)) {
                // rewardAd and price are set before onSuccess runs, so getPrice() already returns
                // the reported value inside the callback. An ad kept from an earlier load is released.
                if (rewardAd != ad) {
                    previousAd = rewardAd;
                }
                rewardAd = ad;
                successPrice = ad.getEcpm();
                price = successPrice;
                if (callback != null) {
                    shouldReportSuccess = true;
                }
            } else if (ad != rewardAd) {
                shouldDestroyAd = true;
            }
        }
        // Destroying ads and calling back happen after the lock is released, so SDK code and the
        // bid manager run without holding lock.
        if (shouldDestroyAd) {
            ad.destroy();
        }
        if (previousAd != null) {
            previousAd.destroy();
        }
        if (shouldReportError) {
            callback.onError(new NullPointerException("FW reward ad is null"));
        } else if (shouldReportSuccess) {
            callback.onSuccess(successPrice);
        }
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
    public double getPrice() {
        return price;
    }

    @Override
    public String getAdName() {
        return adName;
    }

    @Override
    public boolean isReady() {
        // The field is read once, so the null check and isReady() use the same ad even if destroy
        // clears the field in between.
        PtgAd currentAd = rewardAd;
        return currentAd != null && currentAd.isReady();
    }

    @Override
    public void show(Activity activity, ViewGroup adViewGroup) {
        // Does nothing if no ad is held, for example before a successful load or after destroy.
        PtgRewardVideoAd currentAd;
        synchronized (lock) {
            currentAd = rewardAd;
        }
        if (currentAd == null) {
            return;
        }
        // eventCallback is read when each event fires. A callback set after show still receives
        // events, and destroy silences them by clearing it. Both a close and a skip report
        // onDismiss.
        currentAd.setRewardAdInteractionListener(new PtgRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onRewardVerify(boolean b, Bundle bundle) {
                LogBuffer.logDebug(adName, "onRewardVerify: ");
                if (eventCallback != null) {
                    eventCallback.onReward();
                }
            }

            @Override
            public void onAdClose() {
                LogBuffer.logDebug(adName, "onAdClose: ");
                if (eventCallback != null) {
                    eventCallback.onDismiss();
                }
            }

            @Override
            public void onAdShow() {
                if (eventCallback != null) {
                    eventCallback.onShow();
                }
                LogBuffer.logDebug(adName, "onAdShow: ");
            }

            @Override
            public void onVideoError(int code, String message) {
                LogBuffer.logDebug(adName, "onVideoError: ");
            }

            @Override
            public void onAdVideoBarClick() {
                if (eventCallback != null) {
                    eventCallback.onClick();
                }
                LogBuffer.logDebug(adName, "onAdVideoBarClick: ");
            }

            @Override
            public void onRenderError(AdError adError) {
                LogBuffer.logDebug(adName, "onRenderError: ");
            }

            @Override
            public void onSkippedVideo() {
                LogBuffer.logDebug(adName, "onSkippedVideo: ");
                if (eventCallback != null) {
                    eventCallback.onDismiss();
                }
            }

            @Override
            public void onVideoComplete() {
                LogBuffer.logDebug(adName, "onVideoComplete: ");
            }

            @Override
            public void onVideoStart() {
                LogBuffer.logDebug(adName, "onVideoStart: ");
            }

            @Override
            public void onVideoPause() {
                LogBuffer.logDebug(adName, "onVideoPause: ");
            }

            @Override
            public void onVideoResume() {
                LogBuffer.logDebug(adName, "onVideoResume: ");
            }

            @Override
            public void onVideoProgressUpdate(long l, long l1) {
                LogBuffer.logDebug(adName, "onVideoProgressUpdate: ");
            }
        });
        currentAd.showRewardVideoAd(activity);
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.eventCallback = adEventCallback;
    }

    @Override
    public void biddingResult(boolean isWin, int price, int serPrice, int winnerAdapterId) {
        // Nothing is reported when no ad is held. On a win the SDK gets both prices; on a loss it
        // gets only the winning price, wrapped in a loss reason. For example, isWin false and
        // price 120 send a reason with winPrice 120.
        PtgAd currentAd = rewardAd;
        if (currentAd == null) {
            return;
        }
        if (isWin) {
            currentAd.notifyBidWin(price, serPrice);
        } else {
            AdBidLossReason reason = new AdBidLossReason();
            reason.setWinPrice(price);
            currentAd.notifyBidLoss(reason);
        }
    }

    @Override
    public void destroy() {
        PtgAd adToDestroy;
        synchronized (lock) {
            destroyed = true;
            // Marking the token settled makes every later load callback for it skip reporting; the
            // ad is released after the lock is released.
            currentLoad.set(true);
            bidCallback = null;
            eventCallback = null;
            adToDestroy = rewardAd;
            rewardAd = null;
        }
        if (adToDestroy != null) {
            adToDestroy.destroy();
        }
    }
}
