/*
 * Wraps one splash slot of an ad SDK as a bid source. loadADFun initializes the SDK, requests a
 * splash sized to the screen in dp, keeps the loaded ad and its ECPM, and reports the outcome to
 * the bid callback; biddingResult passes the auction result back to the SDK, and show places the
 * ad in a container. A per-load token and a shared lock let each load report at most one outcome,
 * drop results from superseded or destroyed loads, and destroy ads that are not kept. Interaction
 * events go to the event callback, with dismiss-like events collapsed into one onDismiss per show.
 */
package com.elrinor.core.splash;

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
import com.lanmelor.adsdk.lib.interf.PtgAd;
import com.lanmelor.adsdk.lib.interf.PtgSplashAd;
import com.lanmelor.adsdk.lib.model.AdBidLossReason;
import com.lanmelor.adsdk.lib.model.AdError;
import com.lanmelor.adsdk.lib.model.AdSlot;
import com.lanmelor.adsdk.lib.provider.PtgAdNative;
import com.lanmelor.adsdk.lib.utils.dev.ScreenUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import app.net.LogBuffer;

public class MGFFSplashBidSource implements AllBidSource {
    public AdInfoBean adInfo;
    public final String adName = "MgSDK_BID " + getClass().getSimpleName();
    public final String appId;
    public final String slotId;
    public final String appKey;
    /**
     * Each load gets a fresh token, and a listener acts only while its token is the current one
     * and still false. Setting it to true marks that load as consumed, whether by its first result
     * or by destroy.
     */
    public AtomicBoolean loadToken = new AtomicBoolean();
    /**
     * Guards the load, dismiss and destroy state changes; callbacks read under it are invoked only
     * after it is released.
     */
    public final Object lock = new Object();
    public PtgSplashAd splashAd;
    public AdEventCallback eventCallback;
    public AdBidManager.AdBidCallback callback;
    /**
     * Set by the first dismiss-type event of a show, so onDismiss reaches the event callback at
     * most once per show. show resets it, and destroy sets it to block any later dismiss.
     */
    public final AtomicBoolean dismissed = new AtomicBoolean();
    /**
     * Holds the ECPM of the last kept ad. A new load does not reset it, so until that load
     * succeeds it keeps the previous value, which is 0 before any load.
     */
    public double price;

    public boolean destroyed;

    public MGFFSplashBidSource(String appId, String slotId, String appKey) {
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
    }

    @Override
    public void show(Activity context, ViewGroup container) {
        PtgSplashAd ad;
        // Reads the ad and re-arms the dismiss flag together, so one dismiss can be reported for
        // this show.
        synchronized (lock) {
            ad = splashAd;
            dismissed.set(false);
        }
        // Without a loaded ad or a container, nothing is shown and no listener is attached.
        if (ad == null || container == null) {
            return;
        }
        // Skip, dismiss, countdown end and render error all go through notifyDismissOnce, so only
        // the first of them becomes onDismiss. Clicks and shows are forwarded every time.
        ad.setSplashInteractionListener(new PtgSplashAd.AdInteractionListener() {
            @Override
            public void onAdSkip() {
                LogBuffer.logDebug(adName, "onAdSkip: ");
                notifyDismissOnce(ad);
            }

            @Override
            public void onAdClicked() {
                LogBuffer.logDebug(adName, "onAdClicked: ");
                if (eventCallback != null) {
                    eventCallback.onClick();
                }
            }

            @Override
            public void onDismiss(int dismissType) {
                LogBuffer.logDebug(adName, "onDismiss: " + dismissType);
                notifyDismissOnce(ad);
            }

            @Override
            public void onAdShow() {
                LogBuffer.logDebug(adName, "onAdShow: ");
                if (eventCallback != null) {
                    eventCallback.onShow();
                }
            }

            @Override
            public void onAdTimeOver() {
                LogBuffer.logDebug(adName, "onAdTimeOver: ");
                notifyDismissOnce(ad);
            }

            @Override
            public void onRenderError(AdError adError) {
                LogBuffer.logDebug(adName, "onRenderError: ");
                notifyDismissOnce(ad);
            }

            @Override
            public void onRenderSuccess() {
                LogBuffer.logDebug(adName, "onRenderSuccess: ");
            }
        });
        ad.showAd(container);
    }

    private void notifyDismissOnce(PtgSplashAd ad) {
        AdEventCallback cb;
        synchronized (lock) {
            // Drops the event after destroy, when this listener's ad is no longer the held one, or
            // when a dismiss was already reported. The callback is read here and called outside
            // the lock.
            if (!destroyed && ad == splashAd && dismissed.compareAndSet(false, true)) {
                cb = eventCallback;
            } else {
                return;
            }
        }
        if (cb != null) {

            cb.onDismiss();
        }
    }

    @Override
    public void biddingResult(boolean win, int winPrice, int rewardPrice, int winnerAdapterId) {
        // Read without the lock; with no loaded ad, the bid outcome is not reported to the SDK.
        PtgAd ad = this.splashAd;
        if (ad == null) {
            return;
        }
        if (win) {
            ad.notifyBidWin(winPrice, rewardPrice);
        } else {
            // A loss report carries only the winning price; rewardPrice and winnerAdapterId are
            // not passed on.
            AdBidLossReason reason = new AdBidLossReason();
            reason.setWinPrice(winPrice);
            ad.notifyBidLoss(reason);
        }
    }

    @Override
    public void loadADFun(Context activity, AdBidManager.AdBidCallback callback) {
        // A new token per call means any listener from an earlier load, which still holds its old
        // token, fails the loadToken check and is ignored.
        AtomicBoolean token = new AtomicBoolean();
        synchronized (lock) {
            this.callback = callback;
            this.loadToken = token;
            dismissed.set(false);
            // Clears an earlier destroy, so this source can load again.
            destroyed = false;
        }
        adInfo = new AdInfoBean(slotId, AdChannel.fw, appId, PtgAdSdk.getConfig().getSdkVersionName(), ConfigUtils.getOAID(activity), ConfigUtils.getAndroidId(activity));

        float realWidth = ScreenUtils.getScreenRealWidth(activity);
        float realHeight = ScreenUtils.getScreenRealHeight(activity);
        // Both values are the real screen size converted from px to dp, and the one named density
        // is the width. For example, 1080 px at a 3.0 density gives 360 dp.
        float density = ScreenUtils.px2dp(realWidth);
        float height = ScreenUtils.px2dp(realHeight);
        MGFFInitManager.getInstance().initSDK(activity, appId, this.appKey, () -> {
            AdSlot adSlot = new AdSlot.Builder().setPtgSlotId(slotId).setExpressViewAcceptedDpSize(density, height).build();
            synchronized (lock) {
                // Initialization completes asynchronously, so a destroy or a newer load in the
                // meantime cancels this request before it is sent.
                if (destroyed || loadToken != token) {
                    return;
                }
            }
            PtgAdSdk.get().loadSplashAd(activity, adSlot, buildSplashAdListener(token, callback));
        });
    }

    private PtgAdNative.SplashAdListener buildSplashAdListener(
        AtomicBoolean token,
        AdBidManager.AdBidCallback callback
    ) {
        return new PtgAdNative.SplashAdListener() {
            @Override
            public void onError(AdError error) {
                LogBuffer.logDebug(adName, "onError: " + error.getErrorCode() + " msg: " + error.getMessage());
                boolean cb = false;
                synchronized (lock) {
                    // Reports the failure once, and only for the current live load; compareAndSet
                    // consumes the token, so a later result from the same load is ignored.
                    if (!destroyed && loadToken == token && callback != null && token.compareAndSet(false, true)) {
                        cb = true;
                    }
                }
                if (cb) {

                    callback.onError(new RuntimeException(error.getMessage()));
                }
            }

            @Override
            public void onSplashAdLoad(PtgSplashAd ptgSplashAd) {
                boolean cbNull = false;
                boolean cbSuccess = false;
                double ecpm = 0d;
                boolean destroyNew = false;
                synchronized (lock) {
                    // The outcome is decided under the lock, while the callback and any destroy
                    // run after the lock is released.
                    if (ptgSplashAd == null) {
                        if (!destroyed && loadToken == token && callback != null && token.compareAndSet(false, true)) {
                            cbNull = true;
                        }
                    } else if (!destroyed && loadToken == token) {
                        // The first non-null ad of the current load is kept, and its ECPM becomes
                        // the price. A different ad arriving after the token is consumed is
                        // destroyed, while a repeat of the held ad is left alone.
                        if (token.compareAndSet(false, true)) {
                            splashAd = ptgSplashAd;
                            price = ptgSplashAd.getEcpm();
                            ecpm = price;
                            cbSuccess = callback != null;
                        } else if (ptgSplashAd != splashAd) {
                            destroyNew = true;
                        }
                    } else {
                        // stale or destroyed load: the ad is not kept
                        destroyNew = true;
                    }
                }
                if (destroyNew) {

                    ptgSplashAd.destroy();
                }
                if (cbNull) {

                    callback.onError(new NullPointerException("FW splash ad is null"));
                } else if (cbSuccess) {

                    callback.onSuccess(ecpm);
                }
            }

            @Override
            public void onTimeout() {
                // A timeout is only logged; it neither consumes the token nor reports to the bid
                // callback.
                LogBuffer.logDebug(adName, "onTimeout: ");
            }
        };
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public boolean isReady() {
        // Uses a local copy, so a concurrent destroy cannot null the field between the check and
        // the call.
        PtgSplashAd splashAd = this.splashAd;
        return splashAd != null && splashAd.isReady();
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventListener) {
        this.eventCallback = adEventListener;
    }

    @Override
    public void destroy() {
        PtgSplashAd ad;
        synchronized (lock) {
            // Marks the source dead and consumes the token and the dismiss flag, so pending load
            // and interaction callbacks drop out. The ad itself is destroyed outside the lock.
            destroyed = true;
            loadToken.set(true);
            dismissed.set(true);
            callback = null;
            eventCallback = null;
            ad = splashAd;
            splashAd = null;
        }
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public String getAdName() {
        return adName;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }
}
