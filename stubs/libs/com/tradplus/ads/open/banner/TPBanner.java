/*
 * Stand-in for the TradPlus ad SDK (com.tradplus.ads), which no registry serves. No network: every
 * load answers a moment later on the main thread with the plain placeholder ad of
 * stubs/libs/adstub/PlaceholderAd (blue grey, "TradPlus placeholder ad", 100 fen).
 */
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

import adstub.PlaceholderAd;

/**
 * A banner view: loadAd fetches the placeholder ad; it is put in this view by showAd (or at once
 * when auto-show is on), counts as shown when attached, and a tap on it is a click.
 */
public class TPBanner extends FrameLayout {
    private static final String NETWORK = "TradPlus";
    private static final int COLOR = 0xFF607D8B;

    private BannerAdListener listener;
    private boolean autoShow = true;
    private TPAdInfo loaded;

    public TPBanner(Context context) {
        super(context);
    }

    public void closeAutoShow() {
        autoShow = false;
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String unitId) {
        PlaceholderAd.post(() -> {
            if (listener == null) {
                return;
            }
            TPAdInfo info = new TPAdInfo();
            info.ecpm = String.valueOf(PlaceholderAd.ECPM_CENTS);
            loaded = info;
            listener.onAdLoaded(info);
            if (autoShow) {
                showAd();
            }
        });
    }

    public void showAd() {
        TPAdInfo info = loaded;
        if (info == null) {
            if (listener != null) {
                listener.onAdShowFailed(new TPAdError(1, "no ad loaded"), null);
            }
            return;
        }
        View ad = PlaceholderAd.createView(getContext(), NETWORK, COLOR, () -> {
            if (listener != null) {
                listener.onAdClicked(info);
            }
        });
        PlaceholderAd.onFirstAttach(ad, () -> {
            if (listener != null) {
                listener.onAdImpression(info);
            }
        });
        removeAllViews();
        addView(ad, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void onDestroy() {
        listener = null;
        loaded = null;
        removeAllViews();
    }
}
