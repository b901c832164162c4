/*
 * Adapts a PtgNativeExpressAd to BaseNativeAd, so bid results, eCPM, view and destroy go straight
 * to that SDK object. The owning bid source calls fwShow, fwDismiss and fwClick from its
 * interaction listener to run the base logging hooks.
 */
package com.elrinor.core.natives;

import android.view.View;

import androidx.annotation.NonNull;

import com.lanmelor.adsdk.lib.interf.PtgAd;
import com.lanmelor.adsdk.lib.interf.PtgNativeExpressAd;
import com.lanmelor.adsdk.lib.model.AdBidLossReason;

public class MGFFNativeAd extends BaseNativeAd<PtgNativeExpressAd> {
    /**
     * Holds the same object as the inherited ad field; the methods below read this one.
     */
    public PtgNativeExpressAd expressAd;

    public MGFFNativeAd(@NonNull PtgNativeExpressAd expressAd) {
        super(expressAd);
        this.expressAd = expressAd;
    }

    @Override
    public void setBindingResult(boolean success, int secondPrice, int winEcpm, int winnerAdapterId) {
        // On a win both prices go to the SDK. On a loss only secondPrice is sent, as the winner's
        // price. winnerAdapterId is never passed on.
        if (success) {
            expressAd.notifyBidWin(secondPrice, winEcpm);
        } else {
            AdBidLossReason lossReason = new AdBidLossReason();
            // 获胜方的价格
            lossReason.setWinPrice(secondPrice);
            expressAd.notifyBidLoss(lossReason);
        }
    }

    @Override
    public int getAdEcpm() {
        if (expressAd != null) {
            PtgAd ptgAd = (PtgAd) expressAd;
            // The cast reaches getEcpm through the PtgAd interface. Math.toIntExact throws
            // ArithmeticException when the value does not fit in an int, rather than wrapping it.
            return Math.toIntExact(ptgAd.getEcpm());
        }
        return 0;
    }

    @Override
    public View getAdView() {
        return expressAd.getExpressAdView();
    }

    public void fwShow() {
        onShow();
    }

    public void fwDismiss() {
        onDismiss();
    }

    public void fwClick() {
        onClick();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
