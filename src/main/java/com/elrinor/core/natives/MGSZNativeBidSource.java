/*
 * Bid source for a third ad SDK's native ads. loadADFun stores the bid callback and builds
 * reporting info. After the init manager finishes SDK init, it starts a NativeAdLoader whose
 * results arrive at the loadListener field. loadListener takes the first ad, wraps it in an
 * MGSZNativeAd chip, attaches the binder field as its interaction listener and reports the ad's
 * price. binder forwards exposure, click and bindView events to eventCallback and then to the
 * chip. isReady follows chip, which only a successful load sets.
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
import com.elrinor.core.utils.init.MGSZInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.qualavan.api.AdError;
import com.qualavan.api.AdRequest;
import com.qualavan.AppContext;

import java.util.List;

import ads.app.NativeAdBinder;
import ads.app.NativeAd2;
import ads.app.NativeAdLoadListener;
import ads.NativeAdLoader;

import app.net.LogBuffer;

public final class MGSZNativeBidSource implements AllBidSource {
    public final String adName = "MgSDK_BID "+MGSZNativeBidSource.class.getSimpleName();

    public final String appId;
    public final String slotId;

    public NativeAdLoader nativeAdLoader;
    /**
     * Raw SDK ad from the last successful load; the chip wraps this same object.
     */
    public NativeAd2 nativeAd;
    public double price;

    public MGSZNativeAd chip;

    public AdInfoBean info;

    public AdEventCallback eventCallback;

    /**
     * Kept in a field because loadListener is created with the instance and cannot capture
     * loadADFun's argument.
     */
    public AdBidManager.AdBidCallback bidCallback;

    public MGSZNativeBidSource(String appId, String slotId){
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public Object adChip() {
        return this.chip;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return this.info;
    }

    @Override
    public void destroy() {
        // Only drops the loader reference; chip stays set, so isReady remains true after destroy.
        this.nativeAdLoader = null;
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
        return this.chip != null;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback adBidCallback) {
        this.bidCallback = adBidCallback;
        info = new AdInfoBean(slotId,AdChannel.szyd, appId, AppContext.getSdkVersion(), ConfigUtils.getOAID(context),ConfigUtils.getAndroidId(context));
        // The request is built and sent only from the init completion callback, so nothing loads
        // before init finishes.
        MGSZInitManager.getInstance().initSDK(context, appId, () -> {
            AdRequest adRequest = new AdRequest.Builder().setSlotId(slotId).build();
            // 完成初始化后在开始加载广告
            nativeAdLoader = new NativeAdLoader(adRequest,loadListener);
            // Results arrive at loadListener, which was passed to the loader on the line above.
            nativeAdLoader.load();
        });
    }

    @Override
    public void show(Activity activity, ViewGroup parent) {
    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) {
        this.eventCallback = callback;
    }


    /**
     * Field initializers run at construction, so this listener and binder exist before any load;
     * they read bidCallback, eventCallback and chip when called, not when created.
     */
    public NativeAdLoadListener loadListener = new NativeAdLoadListener() {
        @Override
        public void onAdLoaded(List<NativeAd2> list) {
            // A null list, an empty list or a null first element is treated as no fill and
            // reported through onError; only the first ad is used.
            if(list != null && !list.isEmpty() && list.get(0) != null) {
                LogBuffer.logDebug(adName, "----onAdLoad----------:" + list.size());
                nativeAd = list.get(0);
                chip = new MGSZNativeAd(nativeAd);
                nativeAd.setAdInteractionListener(binder);

                // 广告加载成功，获取相关信息
                price = nativeAd.getPrice();
                // The SDK's integer price was stored as the bid just above and widened to double,
                // so 300 becomes 300.0.
                if(bidCallback != null){
                    bidCallback.onSuccess(price);
                }
            }else{
                LogBuffer.logError(adName, "----onAdLoad----------: empty result");
                if(bidCallback != null){
                    bidCallback.onError(new RuntimeException("SZ native returned no ad"));
                }
            }
        }

        @Override
        public void onAdLoadFailed(AdError adError) {
            LogBuffer.logDebug(adName, "----onAdError----------:" + adError.toString());
            if(bidCallback != null){
                bidCallback.onError(new RuntimeException(adError.toString()));
            }
        }
    };
    public NativeAdBinder binder = new NativeAdBinder() {
        @Override
        public void onAdClicked() {
            LogBuffer.logDebug(adName, "onAdClicked: ");
            if(eventCallback != null){
                eventCallback.onClick();
            }
            if(chip != null){
                chip.szClick();
            }
        }
        // bindView is handled as a dismissal here: it notifies eventCallback.onDismiss and then
        // the chip's szDismiss.
        @Override
        public void bindView(View view) {
            LogBuffer.logDebug(adName, "onAdClose: ");
            if(eventCallback != null){
                eventCallback.onDismiss();
            }
            if(chip != null){
                chip.szDismiss();
            }
        }

        @Override
        public void onAdRenderFailed(AdError adError) {
            LogBuffer.logDebug(adName, "onAdRenderFail: ");
        }

        // Exposure is the event that marks the ad as shown, for both eventCallback and the chip.
        @Override
        public void onAdExposed() {
            LogBuffer.logDebug(adName, "onAdExposed: ");
            if(eventCallback != null){
                eventCallback.onShow();
            }
            if(chip != null){
                chip.szShow();
            }
        }
    };
}
