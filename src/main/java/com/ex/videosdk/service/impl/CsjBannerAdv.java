/*
 * Loads one mediated banner express ad and shows its view on request. Init follows the same path
 * as AdHost, using the shared static initSdk and ensureInit, and tracks progress in its own state
 * bit mask; a load requested before init ends is replayed afterwards. load requests one ad and
 * hands the response to BannerLoadListener2, which keeps it in expressAd. isReady then publishes
 * the view and renders it.
 */
package com.ex.videosdk.service.impl;

import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.ServiceException;
import com.ex.videosdk.service.listener.OnCallbackListener;

import util.LogUtil2;

import app.store.DensityUtils;

public class CsjBannerAdv extends BannerAdvBase {

    /**
     * Same bits as in AdHost: flagInit once adNative exists, flagLoad for a load waiting on init,
     * and flagError after a failed init.
     */
    public Integer state = 0;
    public final int flagInit = 0x01 << 0;
    public final int flagLoad = 0x01 << 1;
    public final int flagError = 0x01 << 2;
    public TTNativeExpressAd expressAd;

    public CsjBannerAdv() {
        super(3);
    }

    @Override
    public void onBidSuccess(AdvBidNotification bidNotk) {

    }

    @Override
    public void onBidFailure(AdvBidNotification bidNotk) {

    }

    public TTAdNative adNative;

    @Override
    public void onInit() {
        super.onInit();

        AdHost.initSdk(initConfig.getActivity(), getAppId(), new OnCallbackListener() {
            @Override
            public void onSuccess(Object result) {
                AdHost.ensureInit(initConfig.getActivity(), new OnCallbackListener() {
                    @Override
                    public void onSuccess(Object result) {
                        if (flagInit != (state & flagInit)) {
                            state |= flagInit;
                            state &= ~flagError;
                            // Unlike AdHost, adNative is created from the activity itself rather
                            // than from its application context.
                            adNative = TTAdSdk.getAdManager().createAdNative(initConfig.getActivity());
                            if (flagLoad == (state & flagLoad)) {
                                load();
                            }
                        }
                    }

                    @Override
                    public void onError(ServiceException error) {
                        state |= flagError;
                        onServiceError(new ServiceException(1, error.getMessage()));
                    }
                });
            }

            @Override
            public void onError(ServiceException error) {
                state |= flagError;
                onServiceError(new ServiceException(1, error.getMessage()));
            }
        });
    }


    @Override
    public void load() {
        super.load();
        if (flagInit != (state & flagInit)) {
            if ((state & flagError) == flagError) {
                notifyError(new Error(1, "初始化异常"));
            } else {
                state |= flagLoad;
            }
            return;
        }
        if (null == adNative) {
            LogUtil2.warn("CsjBanner", "未初始化");
            onServiceError(new ServiceException(1, "未初始化"));
            return;
        }
        if (failLoadWithoutPlacement()) {
            return;
        }
        // The size is screen width by width / 6.4, keeping a 6.4:1 banner; e.g. width 360 gives
        // height 56.25.
        AdSlot adSlot = new AdSlot.Builder()
                //广告代码位ID
                .setCodeId(getPlacementId())
                //是否支持DeepLink调起
                .setSupportDeepLink(true)
                //广告数量
                .setAdCount(1)
                //广告的规格
                .setExpressViewAcceptedSize(DensityUtils.getScreenWidth(initConfig.getActivity()), DensityUtils.getScreenWidth(initConfig.getActivity()) / 6.4f)
                //广告的预加载类型
                .setAdLoadType(TTAdLoadType.PRELOAD).build();
        //开始加载广告
        adNative.loadBannerExpressAd(adSlot, new BannerLoadListener2(this, this));
    }

    @Override
    public void destroy() {
        // Base teardown runs first, then any held ad is destroyed and cleared.
        super.destroy();

        //防止内存泄漏，广告页面销毁时需要释放广告资源
        if (null != expressAd) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public boolean isReady() {
        // Unlike AdHost, the ad stays in expressAd, so each call while it is held returns true and
        // publishes and renders the view again.
        if (null != expressAd) {
            //获取SDK渲染好的Banner View
            View bannerView = expressAd.getExpressAdView();
            //广告渲染View展示
            notifyView(bannerView);
            //渲染广告
            expressAd.render();
            return true;
        }
        return false;
    }
}
