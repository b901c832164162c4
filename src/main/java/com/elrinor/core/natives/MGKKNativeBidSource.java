/*
 * Wraps one native ad slot of an ad SDK as a bid source. loadADFun first builds reporting info,
 * then asks the init manager to initialize the SDK, and only then loads a native ad whose eCPM
 * becomes the bid price sent to the AdBidManager callback. A successful load stores the SDK ad and
 * wraps it, together with its media view, in an MGKKNativeAd chip. Listeners forward show, click
 * and close events to the AdEventCallback set through setAdEventCallback and to the chip. isReady,
 * adChip and getPrice reflect a load only after onAdLoaded has run, and destroy releases the SDK
 * ad so isReady turns false.
 */
package com.elrinor.core.natives;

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
import com.mango.tkex.sdk.api.MANGOSDKAdtpInit;
import com.mango.tkex.sdk.api.format.MANGONative;
import com.mango.tkex.sdk.api.format.MANGONativeAd;
import com.mango.tkex.sdk.api.format.MANGONativeAdListener;
import com.mango.tkex.sdk.api.format.MANGONativeAdMediaViewListener;
import com.mango.tkex.sdk.api.format.MANGONativeLoadListener;

import app.net.LogBuffer;

public final class MGKKNativeBidSource implements AllBidSource {
    /**
     * Log tag used by every callback in this class, built from the simple class name.
     */
    public final String adName = "MgSDK_BID "+MGKKNativeBidSource.class.getSimpleName();

    public final String appId;
    public final String slotId;
    public final String appKey;

    public MANGONative mangoNative;
    public MANGONativeAd nativeAd;
    /**
     * Bid price in RMB cents, taken from the loaded ad's eCPM; it stays 0 until a load succeeds
     * and destroy does not reset it.
     */
    public double price;

    /**
     * Wrapper returned by adChip; the SDK event listener calls its ky* methods so the wrapper's
     * own show, click and dismiss handling runs next to eventCallback.
     */
    public MGKKNativeAd chip;

    public AdInfoBean info;

    public AdEventCallback eventCallback;

    public MGKKNativeBidSource(String appId, String slotId,String appKey){
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
    }

    @Override
    public Object adChip() {
        return chip;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return this.info;
    }

    @Override
    public void destroy() {
        // Releases only the SDK ad; chip, price and info keep their values, so adChip can still
        // return the previous wrapper after destroy.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = null;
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
        return nativeAd != null;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback adBidCallback) {
        // Reporting info is built before SDK init starts, so adInfoBean returns it even when init
        // or the load later fails.
        info = new AdInfoBean(slotId, AdChannel.ky,appId, MANGOSDKAdtpInit.getInstance().getSDKVersion(),ConfigUtils.getOAID(context),ConfigUtils.getAndroidId(context));

        // The native loader is created inside the init completion callback, so no request is made
        // until the init manager reports the SDK ready for this appId and appKey.
        MGKKInitManager.getInstance().initSDK(context, appId, appKey, () -> {
            // 完成初始化后在开始加载广告
            mangoNative = new MANGONative(context,slotId);
            mangoNative.setListener(new MANGONativeLoadListener() {
                @Override
                public void onAdLoadFail(AdError adError) {
                    LogBuffer.logDebug(adName, "onNativeAdLoadFail, " + adError.getErrorInfo());
                    if(adBidCallback != null){
                        // The SDK error text is wrapped in a RuntimeException, giving the bid
                        // manager one failure path for this source.
                        adBidCallback.onError(new RuntimeException(adError.getErrorInfo()));
                    }
                }

                @Override
                public void onAdLoaded(MANGONativeAd mANGONativeAd) {
                    LogBuffer.logDebug(adName, "onNativeAdLoaded");

                    // The event listener is set before the view is registered; each event goes
                    // first to eventCallback, then to the chip.
                    mANGONativeAd.setListener(new MANGONativeAdListener() {
                        @Override
                        public void onAdShow() {
                            LogBuffer.logDebug(adName, "onAdShow: ");
                            if(eventCallback != null){
                                eventCallback.onShow();
                            }
                            if(chip != null){
                                chip.kyShow();
                            }
                        }

                        @Override
                        public void onAdClick() {
                            LogBuffer.logDebug(adName, "onAdClick: ");
                            if(eventCallback != null){
                                eventCallback.onClick();
                            }
                            if(chip != null){
                                chip.kyClick();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            LogBuffer.logDebug(adName, "onAdClosed: ");
                            if(eventCallback != null){
                                eventCallback.onDismiss();
                            }
                            if(chip != null){
                                chip.kyDismiss();
                            }
                        }

                        @Override
                        public void onShowFailed(AdError adError) {
                            LogBuffer.logError(adName, "onShowFailed: "+adError.getErrorInfo());
                        }

                        @Override
                        public void onDeeplinkCallback(boolean b) {
                            LogBuffer.logDebug(adName, "onDeeplinkCallback: ");
                        }
                    });

                    // The media view is the rendered ad that the chip exposes; this media-view
                    // listener only logs video playback progress and errors.
                    View view = mANGONativeAd.getMediaView(context, new MANGONativeAdMediaViewListener() {
                        @Override
                        public void onVideoAdComplete() {
                            LogBuffer.logDebug(adName, "onVideoAdComplete: ");
                        }

                        @Override
                        public void onVideoAdStartPlay(long l) {
                            LogBuffer.logDebug(adName, "onVideoAdStartPlay: ");
                        }

                        @Override
                        public void onProgressUpdate(long l, long l1) {
                            LogBuffer.logDebug(adName, "onProgressUpdate: ");
                        }

                        @Override
                        public void onVideoError(String s, String s1) {
                            LogBuffer.logDebug(adName, "onVideoError: code: "+s+" msg: "+s1);
                        }
                    });

                    // Registers the media view with the SDK, and every other view argument is
                    // passed as null.
                    mANGONativeAd.registerAdView(view,null, null, null, null);

                    nativeAd = mANGONativeAd;
                    // Ad and chip are stored before onSuccess is called, so the bid manager
                    // already sees isReady true and a usable chip when it receives the price.
                    chip = new MGKKNativeAd(nativeAd,view);
                    // 广告加载成功，获取相关信息
                    price = mANGONativeAd.getMANGOAd().getEcpmInfo().getEcpm(MANGOAdConst.CURRENCY.RMB_CENT);
                    // The price passed on here is the ad's eCPM expressed in RMB cents.
                    if(adBidCallback != null){
                        adBidCallback.onSuccess(price);
                    }
                }
            });
            // load() runs after setListener, so both the failure and the success result reach the
            // listener above.
            mangoNative.load();
        });
    }

    @Override
    public void show(Activity activity, ViewGroup parent) {
    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) {
        // The SDK listeners read this field when an event fires, so a callback assigned after
        // loading still receives later events.
        this.eventCallback = callback;
    }
}
