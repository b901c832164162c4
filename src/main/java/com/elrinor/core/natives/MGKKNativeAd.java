package com.elrinor.core.natives;

import android.view.View;

import androidx.annotation.NonNull;

import com.mango.tkex.sdk.api.MANGOAdConst;
import com.mango.tkex.sdk.api.format.MANGOLossInfo;
import com.mango.tkex.sdk.api.format.MANGONativeAd;
import com.mango.tkex.sdk.api.format.MANGOWinInfo;

/** The ky (Mango) native ad with the media view that the bid source registered. */
public class MGKKNativeAd extends BaseNativeAd<MANGONativeAd> {
    public final View adView;

    public MGKKNativeAd(@NonNull MANGONativeAd nativeAd, View adView) {
        super(nativeAd);
        this.adView = adView;
    }

    @Override
    public void setBindingResult(boolean success, int secondPrice, int winEcpm, int winnerAdapterId) {
        if (success) {
            ad.notifyWin(new MANGOWinInfo(secondPrice, MANGOAdConst.CURRENCY.RMB_CENT));
        } else {
            ad.notifyLoss(new MANGOLossInfo(MANGOLossInfo.LOSS_REASON.LOSS_TO_AUCTION_FLOOR, secondPrice,
                    MANGOAdConst.CURRENCY.RMB_CENT));
        }
    }

    @Override
    public int getAdEcpm() {
        return (int) Math.round(ad.getMANGOAd().getEcpmInfo().getEcpm(MANGOAdConst.CURRENCY.RMB_CENT));
    }

    @Override
    public View getAdView() {
        return adView;
    }

    public void kyShow() {
        onShow();
    }

    public void kyClick() {
        onClick();
    }

    public void kyDismiss() {
        onDismiss();
    }

    @Override
    public void destroy() {
        super.destroy();
        ad.destroy();
    }
}
