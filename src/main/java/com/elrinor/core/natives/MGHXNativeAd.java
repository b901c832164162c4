package com.elrinor.core.natives;

import android.view.View;

import androidx.annotation.NonNull;

import com.mgmobiyt.api.SAAllianceAd;
import com.mgmobiyt.api.expressfeed.SAExpressFeedAd;
import com.mgmobiyt.event.AdnTypeEnum;
import com.mgmobiyt.event.CurrencyEnum;
import com.mgmobiyt.event.LoseReasonEnum;

/** The yt express feed ad with its rendered view; bid notices go through its alliance ad. */
public class MGHXNativeAd extends BaseNativeAd<SAExpressFeedAd> {
    public final View adView;
    public final SAAllianceAd allianceAd;

    public MGHXNativeAd(@NonNull SAExpressFeedAd feedAd, View adView, SAAllianceAd allianceAd) {
        super(feedAd);
        this.adView = adView;
        this.allianceAd = allianceAd;
    }

    @Override
    public void setBindingResult(boolean success, int secondPrice, int winEcpm, int winnerAdapterId) {
        if (allianceAd == null) {
            return;
        }
        if (success) {
            allianceAd.notifyBiddingWin(secondPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, null);
        } else {
            allianceAd.notifyBiddingLose(secondPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, LoseReasonEnum.PRICE_LOW, null);
        }
    }

    @Override
    public int getAdEcpm() {
        return (int) Math.round(Double.parseDouble(ad.getECPM()));
    }

    @Override
    public View getAdView() {
        return adView;
    }

    public void ytShow() {
        onShow();
    }

    public void ytClick() {
        onClick();
    }

    public void ytDismiss() {
        onDismiss();
    }

    @Override
    public void destroy() {
        super.destroy();
        ad.destroy();
    }
}
