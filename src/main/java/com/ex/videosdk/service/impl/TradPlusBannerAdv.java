/*
 * Shows banner ads through the TradPlus SDK. Initialisation runs in two asynchronous steps,
 * TradPlusInitHelper.init and then initSdk, and loadState bits record its outcome. A loadBanner
 * that arrives before init finishes is remembered and replayed on success. After an init error,
 * loadBanner reports a failure at once. Each load replaces the previous TPBanner, reports ecpm on
 * load and impression, and leaves the actual showing to isReady.
 */
package com.ex.videosdk.service.impl;

import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.ServiceException;
import com.ex.videosdk.service.listener.OnCallbackListener;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.banner.TPBanner;

import util.LogUtil2;

public class TradPlusBannerAdv extends BannerAdvBase {
    /**
     * Bits of loadState: init finished, a load waiting for init, and init failed.
     */
    public final int FLAG_INITED = 1;
    public final int FLAG_SHOW_REQUESTED = 1 << 1;
    public final int FLAG_ERROR = 1 << 2;

    public TPBanner banner;
    public Integer loadState = 0;

    public TradPlusBannerAdv() {
        super(7);
    }

    @Override
    public void onInit() {
        super.onInit();
        TradPlusInitHelper.init(initConfig.getActivity(), getUnitId(), new OnCallbackListener() {
            @Override
            public void onSuccess(Object o) {
                TradPlusInitHelper.initSdk(initConfig.getActivity(), new OnCallbackListener() {
                    @Override
                    public void onSuccess(Object o) {
                        // A repeated init success is ignored once the bit is set.
                        if(FLAG_INITED == (loadState & FLAG_INITED)){
                            return;
                        }
                        loadState |= FLAG_INITED;
                        // Clears an earlier init failure so that loads work again after a later
                        // success.
                        loadState &= (~FLAG_ERROR);
                        // Replays a loadBanner that was deferred while init was still running.
                        if((loadState & FLAG_SHOW_REQUESTED) == FLAG_SHOW_REQUESTED){
                            loadBanner();
                        }
                    }

                    @Override
                    public void onError(ServiceException e) {
                        loadState |= FLAG_ERROR;
                        // The init failure is passed on with code 1 and the original message.
                        onServiceError(new ServiceException(1, e.getMessage()));
                    }
                });
            }

            @Override
            public void onError(ServiceException e) {
                loadState |= FLAG_ERROR;
                onServiceError(new ServiceException(1, e.getMessage()));
            }
        });
    }

    @Override
    public void onBidSuccess(AdvBidNotification notification) {

    }

    @Override
    public void onBidFailure(AdvBidNotification notification) {

    }

    @Override
    public void loadBanner() {
        super.loadBanner();
        // Before init, an earlier init failure is reported at once with code 1; otherwise the
        // request is remembered for replay.
        if((loadState & FLAG_INITED) != FLAG_INITED){
            if((loadState & FLAG_ERROR) == FLAG_ERROR){
                notifyError(new Error(1, "\u521d\u59cb\u5316\u5f02\u5e38"));
            } else {
                loadState |= FLAG_SHOW_REQUESTED;
            }
            return;
        }

        if (failLoadWithoutPlacement()) {
            return;
        }
        // Any previous banner is destroyed before the new one replaces it.
        destroyBanner();

        banner = new TPBanner(initConfig.getActivity());
        // Auto-show is turned off so the ad appears only when isReady calls showAd.
        banner.closeAutoShow();
        //设置广告监听
        banner.setAdListener(new BannerAdListener() {

            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {
                //广告加载成功回调
                LogUtil2.info("TradPlusAdBanner", "onAdLoaded");
                // The ecpm string is parsed as a double, so a non-numeric value throws
                // NumberFormatException.
                double price = Double.parseDouble(tpAdInfo.ecpm);
                reportPrice(price);
            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                //广告加载失败回调
                LogUtil2.info("TradPlusAdBanner", "onAdLoadFailed, code: " + tpAdError.getErrorCode() + ", message: " + tpAdError.getErrorMsg());
                // Load failures use code 2 and show failures use code 5, each carrying TradPlus's
                // own code and message.
                notifyError(new Error(2, "onError, code: " + tpAdError.getErrorCode() + ", message: " + tpAdError.getErrorMsg()));
            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                //广告点击回调
                LogUtil2.info("TradPlusAdBanner", "onAdClicked");

            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {
                //广告展示回调
                LogUtil2.info("TradPlusAdBanner", "onAdShow");
                double price = Double.parseDouble(tpAdInfo.ecpm);
                reportPriceValue(price);
            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
                //广告关闭回调
                LogUtil2.info("TradPlusAdBanner", "onAdClosed");


            }

            @Override
            public void onBannerRefreshed() {
                //当前banner广告被刷新回调
                LogUtil2.info("TradPlusAdBanner", "onBannerRefreshed");

            }

            @Override
            public void onAdShowFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
                //广告展示失败回调
                LogUtil2.debug("TradPlusAdBanner", "onAdShowFailed errorMsg: " + tpAdError.getErrorMsg() + ", errorCode: " + tpAdError.getErrorCode());
                notifyError(new Error(5, "onError, code: " + tpAdError.getErrorCode() + ", message: " + tpAdError.getErrorMsg()));
            }
        });
        //加载广告
        banner.loadAd(getPlacementId());
    }

    /**
     * Safe to call repeatedly, because the field is nulled after onDestroy.
     */
    public final void destroyBanner(){
        if(banner != null){
            banner.onDestroy();
            banner = null;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        destroyBanner();
    }

    @Override
    public boolean isReady() {
        // Not a pure check: when a banner exists, its view is handed to notifyView and shown
        // before returning true.
        if(banner != null){
            notifyView(banner);
            //展示
            banner.showAd();
            return true;
        }
        return false;
    }


}
