/*
 * Adapts one slot of a second ad SDK's recycler-style feed ads to the bid source interface.
 * loadADFun keeps the bid callback and context in fields, builds reporting info and initializes
 * the SDK through its init manager. Once init completes, it loads an auto-rendered ad for the
 * slot. The listener from recyclerAdLoadListener takes the first returned ad and wraps it in an
 * MGMMNativeAd. It forwards exposure, click and close events to that wrapper and to eventCallback,
 * and parses the string eCPM into the bid price. isReady follows adData, which a successful load
 * sets and which destroy or an unparsable eCPM clears.
 */
package com.elrinor.core.natives;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.MGMMInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobim.core.AdSdk;
import com.mgmobim.core.ad.MgmsAdSlot;
import com.mgmobim.core.ad.recycler.FeedExpressAdInteractionListener;
import com.mgmobim.core.ad.recycler.RecyclerAdData;
import com.mgmobim.core.ad.recycler.RecyclerAdLoadListener;
import com.mgmobim.core.ad.recycler.RecyclerMixAdEventLoader;
import com.mgmobim.core.utils.AdError;

import java.util.List;

import app.net.LogBuffer;

public final class MGMMNativeBidSource implements AllBidSource {

    public final String adName = "MgSDK_BID "+MGMMNativeBidSource.class.getSimpleName();

    public final String appId;
    public final String slotId;

    /**
     * First ad of the last successful load; isReady is true only while this is non-null.
     */
    public RecyclerAdData adData;

    public double price;
    /**
     * Context from the last loadADFun call, kept so the load listener can build the wrapper when
     * results arrive.
     */
    public Context appContext;

    public MGMMNativeAd nativeAd;

    public AdInfoBean info;

    public AdEventCallback eventCallback;
    /**
     * Kept in a field because the load listener, built by a separate method, reads the callback
     * from here at call time.
     */
    public AdBidManager.AdBidCallback adBidCallback;

    public MGMMNativeBidSource(String appId, String slotId){
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public Object adChip() {
        return this.nativeAd;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return this.info;
    }

    @Override
    public void destroy() {
        // Only drops the ad data: isReady becomes false, while nativeAd, price and info keep their
        // last values.
        this.adData = null;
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
        return this.adData != null;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback adBidCallback) {
        this.adBidCallback = adBidCallback;
        this.appContext = context;
        info = new AdInfoBean(slotId, AdChannel.ms,appId, AdSdk.getVersionName(), ConfigUtils.getOAID(context),ConfigUtils.getAndroidId(context));
        // The slot and loader are built inside the init completion callback, so the request waits
        // until the SDK for this appId is initialized.
        MGMMInitManager.getInstance().initSDK(context, appId, () -> {
            // 完成初始化后在开始加载广告

            MgmsAdSlot recyclerAdSlot = new MgmsAdSlot.Builder()
                    .setAutoRender(true)
                    .setPid(slotId)
                    .build();

            // The loader instance is not kept; only what its listener stores in this object
            // survives the call.
            new RecyclerMixAdEventLoader(context, recyclerAdSlot, recyclerAdLoadListener()).loadAd();
        });
    }

    @Override
    public void show(Activity activity, ViewGroup parent) {
    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) {
        this.eventCallback = callback;
    }

    public RecyclerAdLoadListener recyclerAdLoadListener(){
        return new RecyclerAdLoadListener() {
            @Override
            public void onLoadedSuccess(List<RecyclerAdData> ads) {
                // A null list, an empty list or a null first element all count as no fill and go
                // to onError; when several ads arrive only the first is used.
                if(ads != null && !ads.isEmpty() && ads.get(0) != null) {
                    LogBuffer.logDebug(adName, "onLoadedSuccess: " +ads.size());
                    adData = ads.get(0);
                    nativeAd = new MGMMNativeAd(appContext,adData);
                    // Each event updates the wrapper before notifying eventCallback; the render
                    // success and error callbacks are only logged.
                    adData.setExpressAdInteractionListener(new FeedExpressAdInteractionListener() {
                        @Override
                        public void onAdExposure() {
                            LogBuffer.logDebug(adName, "onAdExposure: ");
                            if(nativeAd != null){
                                nativeAd.msShow();
                            }
                            if(eventCallback != null){
                                eventCallback.onShow();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            LogBuffer.logDebug(adName, "onAdClicked: ");
                            if(nativeAd != null){
                                nativeAd.msClick();
                            }
                            if(eventCallback != null){
                                eventCallback.onClick();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            LogBuffer.logDebug(adName, "onAdClosed: ");
                            if(nativeAd != null){
                                nativeAd.msDismiss();
                            }
                            if(eventCallback != null){
                                eventCallback.onDismiss();
                            }
                        }

                        @Override
                        public void onRenderError(int code, String message) {
                            LogBuffer.logDebug(adName, "onRenderError: ");
                        }

                        @Override
                        public void onRenderSuccess() {
                            LogBuffer.logDebug(adName, "onRenderSuccess: ");
                        }
                    });
                    // 广告加载成功，获取相关信息
                    try {
                        // A null getData() or a null eCPM string throws NullPointerException, and
                        // a non-numeric string throws NumberFormatException; both are caught
                        // below.
                        price = Double.parseDouble(ads.get(0).getData().getEcpm());
                    } catch (NullPointerException | NumberFormatException e) {
                        LogBuffer.logError(adName, "onLoadedSuccess: invalid ecpm");
                        // Clearing adData makes isReady false, so an ad without a usable price is
                        // not offered; nativeAd and its listener stay set.
                        adData = null;
                        if(adBidCallback != null){
                            adBidCallback.onError(new RuntimeException("MS native returned invalid ecpm"));
                        }
                        // Returning here keeps onSuccess from running after onError has been sent.
                        return;
                    }
                    // The eCPM comes from the SDK as a string and is parsed, so "15.5" becomes
                    // 15.5. A null, empty or non-numeric value is reported through onError instead.
                    if(adBidCallback != null){
                        adBidCallback.onSuccess(price);
                    }
                }else{
                    LogBuffer.logError(adName, "onLoadedSuccess: empty result");
                    if(adBidCallback != null){
                        adBidCallback.onError(new RuntimeException("MS native returned no ad"));
                    }
                }
            }
            @Override
            public void onLoadFail(com.mgmobim.core.utils.AdError error) {
                LogBuffer.logError(adName, "onLoadFail: "+error.toString());
                if(adBidCallback != null){
                    // The SDK error's string form is put into the exception message.
                    adBidCallback.onError(new RuntimeException("加载错误： "+error));
                }
            }
        };
    }

}
