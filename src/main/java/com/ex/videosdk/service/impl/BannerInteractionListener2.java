/*
 * Handles user and render events of a banner express ad for a BannerLoadListener2, reaching its
 * CsjBannerAdv and BannerAdvBase through it. When the ad is shown, the current show ecpm is logged
 * and reported through the base. A render failure reports error 5, and clicks and render success
 * are only logged.
 */
package com.ex.videosdk.service.impl;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ex.videosdk.service.Error;

import util.LogUtil2;

public class BannerInteractionListener2 implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final BannerLoadListener2 loadListener;

    public BannerInteractionListener2(BannerLoadListener2 loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        LogUtil2.debug("CsjBanner", "onAdClicked, type: " + type);
    }

    @Override
    public void onAdShow(View view, int type) {
        // Reads the ecpm from the ad held in adv.expressAd, which the load listener set before
        // attaching this listener.
        LogUtil2.debug("CsjBanner", "onAdShow, ecpm: " + loadListener.adv.expressAd.getMediationManager().getShowEcpm().getEcpm());
        loadListener.base.reportPriceString(loadListener.adv.expressAd.getMediationManager().getShowEcpm().getEcpm());
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        LogUtil2.error("CsjBanner", "onRenderFail, msg: " + msg + ", code: " + code);
        loadListener.base.notifyError(new Error(5, "onRenderFail"));
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        LogUtil2.debug("CsjBanner", "onRenderSuccess, width: " + width + ", height: " + height);
    }

}
