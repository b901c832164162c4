package com.elrinor.core.natives;

import android.view.View;

import androidx.annotation.NonNull;

import com.mgmobimw.appsdkdex.ads.WMAdNativeExpress;

/** The wm (mgmobimw) express ad with its rendered view. */
public class MGWWNativeAd extends BaseNativeAd<WMAdNativeExpress> {
    public final View adView;

    public MGWWNativeAd(@NonNull WMAdNativeExpress expressAd, View adView) {
        super(expressAd);
        this.adView = adView;
    }

    @Override
    public void setBindingResult(boolean success, int secondPrice, int winEcpm, int winnerAdapterId) {
        if (success) {
            ad.sendWinNotificationWithInfo(null);
        } else {
            ad.sendLossNotificationWithInfo(null);
        }
    }

    @Override
    public int getAdEcpm() {
        return ad.getECPM();
    }

    @Override
    public View getAdView() {
        return adView;
    }

    public void wmShow() {
        onShow();
    }

    public void wmClick() {
        onClick();
    }

    public void wmDismiss() {
        onDismiss();
    }

    @Override
    public void destroy() {
        super.destroy();
        ad.destroy();
    }
}
