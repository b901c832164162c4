/*
 * Wraps a loaded NativeAd2 as a BaseNativeAd so the bid layer can read its view and integer price
 * and report the auction outcome to the SDK as win or loss parameters. It also receives show,
 * dismiss and click events through the sz* methods, which the bid source's interaction binder
 * calls.
 */
package com.elrinor.core.natives;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import ads.app.NativeAd2;

public class MGSZNativeAd extends BaseNativeAd<NativeAd2> {

    public final NativeAd2 nativeAd;

    public MGSZNativeAd(@NonNull NativeAd2 nativeAd) {
        super(nativeAd);
        this.nativeAd = nativeAd;
    }

    @Override
    public View getAdView() {
        return nativeAd.getAdView();
    }

    @Override
    public int getAdEcpm() {
        return nativeAd != null ? nativeAd.getPrice() : 0;
    }

    /**
     * On a win the bid price is sent as expectCostPrice and the second price as highestLossPrice;
     * on a loss bidPrice is sent as winPrice with lossReason fixed at 1.
     */
    @Override
    public void setBindingResult(boolean firstBidWin, int bidPrice, int secondPrice, int winnerAdapterId) {
        Map<String, Object> map = new HashMap<>();
        if (firstBidWin) {
            map.put("expectCostPrice", bidPrice);
            map.put("highestLossPrice", secondPrice);
             nativeAd.sendWinNotification(map);
        } else {
            map.put("winPrice", bidPrice);
            map.put("lossReason", 1);
             nativeAd.sendLossNotification(map);
        }
    }

    public void szShow() {
        onShow();
    }

    public void szDismiss() {
        onDismiss();
    }

    public void szClick() {
        onClick();
    }

}
