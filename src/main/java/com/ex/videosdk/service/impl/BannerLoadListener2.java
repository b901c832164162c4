/*
 * Handles the result of a banner express ad request for a CsjBannerAdv and sends errors to the
 * paired BannerAdvBase. Each result first destroys and clears any ad the banner already held, even
 * when the new list is empty. It then stores one randomly picked ad, attaches a
 * BannerInteractionListener2 and reports its show ecpm as the price.
 */
package com.ex.videosdk.service.impl;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ex.videosdk.service.Error;

import util.LogUtil2;

import java.util.List;

/**
 * 穿山甲广告网络请求回调
 *
 * @noinspection ALL
 */
public class BannerLoadListener2 implements TTAdNative.NativeExpressAdListener {
    public final CsjBannerAdv adv;
    public final BannerAdvBase base;

    public BannerLoadListener2(CsjBannerAdv adv, BannerAdvBase base) {
        this.adv = adv;
        this.base = base;
    }

    @Override
    public void onError(int code, String message) {
        LogUtil2.debug("CsjBanner", "onError, code: " + code + ", message: " + message);
        // Request errors become error code 2, carrying the SDK code and message.
        base.notifyError(new Error(2, "onError, code: " + code + ", message: " + message));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {

        //创建新请求时，释放老的 banner view
        if (null != adv.expressAd) {
            adv.expressAd.destroy();
            adv.expressAd = null;
        }
        if (list.isEmpty()) {
            base.notifyError(new Error(2, "adList is empty"));
            return;
        }
        // The index is (int)(random*100), from 0 to 99, taken modulo the list size; with the
        // single ad requested, it is always 0.
        int i = (((int) (Math.random() * 100.0)) % list.size());
        //从返回的广告列表中随机取一个
        adv.expressAd = list.get(i);
        //设置广告互动监听
        adv.expressAd.setExpressInteractionListener(new BannerInteractionListener2(this));
        adv.reportPriceText(adv.expressAd.getMediationManager().getShowEcpm().getEcpm());
    }

}
