package com.elrinor.core.natives;

import android.view.View;

import androidx.annotation.NonNull;

import org.telrarix.ad.sdk.core.natives.NativeAdChip;

/** The mg (MobiSDK) native ad: its chip renders the view; bid notices go to the SSP's URLs. */
public class MGNativeAd extends BaseNativeAd<NativeAdChip> {
    private final double price;

    public MGNativeAd(@NonNull NativeAdChip chip, double price) {
        super(chip);
        this.price = price;
    }

    @Override
    public void setBindingResult(boolean success, int secondPrice, int winEcpm, int winnerAdapterId) {
        if (success) {
            ad.postBidWin(secondPrice, winEcpm);
        } else {
            ad.postBidLoss(secondPrice, "advId: " + winnerAdapterId);
        }
    }

    @Override
    public int getAdEcpm() {
        return (int) Math.round(price);
    }

    @Override
    public View getAdView() {
        return ad.getView();
    }

    public void mgShow() {
        onShow();
    }

    public void mgClick() {
        onClick();
    }

    public void mgDismiss() {
        onDismiss();
    }

    @Override
    public void destroy() {
        super.destroy();
        ad.destroy();
    }
}
