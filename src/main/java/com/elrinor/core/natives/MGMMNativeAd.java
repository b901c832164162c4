package com.elrinor.core.natives;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.mgmobim.core.ad.recycler.RecyclerAdData;

import java.util.HashMap;
import java.util.Map;

/** The ms (mgmobim) auto-rendered feed ad. */
public class MGMMNativeAd extends BaseNativeAd<RecyclerAdData> {
    public final Context context;

    public MGMMNativeAd(Context context, @NonNull RecyclerAdData adData) {
        super(adData);
        this.context = context;
    }

    @Override
    public void setBindingResult(boolean success, int secondPrice, int winEcpm, int winnerAdapterId) {
        Map<String, Object> info = new HashMap<>();
        if (success) {
            info.put("expectCostPrice", secondPrice);
            info.put("highestLossPrice", winEcpm);
            ad.sendWinNotification(info);
        } else {
            info.put("winPrice", secondPrice);
            info.put("lossReason", 1);
            ad.sendLossNotification(info);
        }
    }

    @Override
    public int getAdEcpm() {
        return (int) Math.round(Double.parseDouble(ad.getData().getEcpm()));
    }

    @Override
    public View getAdView() {
        return ad.getExpressAdView();
    }

    public void msShow() {
        onShow();
    }

    public void msClick() {
        onClick();
    }

    public void msDismiss() {
        onDismiss();
    }
}
