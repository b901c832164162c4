/*
 * Wraps one SDK ad object of type T behind a common bidding and display contract. Callers report
 * the auction outcome through biddingResult, which hands it to the subclass's setBindingResult.
 * They read the price with getAdEcpm and the view with getAdView. The show, dismiss and click
 * hooks only log under tag, and subclasses call them from their SDK callbacks.
 */
package com.elrinor.core.natives;

import android.view.View;

import androidx.annotation.NonNull;

import app.net.LogBuffer;

public abstract class BaseNativeAd<T> {
    /**
     * getClass() resolves to the runtime subclass, so each wrapper logs under its own class name.
     */
    public final String tag = "MgSDK_BID " + this.getClass().getSimpleName();
    public final T ad;

    public BaseNativeAd(@NonNull T t) {
        this.ad = t;
    }

    public void biddingResult(boolean success, int secondPrice, int winEcpm, int winnerAdapterId) {
        setBindingResult(success, secondPrice, winEcpm, winnerAdapterId);
    }

    public abstract void setBindingResult(boolean success, int secondPrice, int winEcpm, int winnerAdapterId);

    /**
     * 返回ECPM价格
     */
    public abstract int getAdEcpm();

    public boolean isNativeExpress() {
        return true;
    }

    public abstract View getAdView();

    public void onShow() {
        LogBuffer.logDebug(tag, "onShow: ");
    }

    public void onDismiss() {
        LogBuffer.logDebug(tag, "onDismiss: ");
    }

    public void onClick() {
        LogBuffer.logDebug(tag, "onClick: ");
    }

    public void destroy() {
        // complete with child
    }

    public T getAd() {
        return ad;
    }

    public String getVideoUrl() {
        return "";
    }
}
