/* Stand-in for the mgmobimw ad SDK (com.mgmobimw), which no registry serves: plain placeholder ads, no network. */
package com.mgmobimw.appsdkdex.ads;

import android.app.Activity;

import com.mgmobimw.common.Ilistener.XAdInterstitialListener;
import com.mgmobimw.common.bean.WMAdSlot;

public class WMAdInterstitial extends WMAd {
    private final XAdInterstitialListener listener;

    public WMAdInterstitial(WMAdSlot slot, XAdInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        adstub.PlaceholderAd.post(listener::onAdRequest);
    }

    public void show(Activity activity) {
        adstub.PlaceholderAd.showFullScreen(activity, NETWORK, COLOR, () -> listener.onExposure(),
                () -> listener.onClick(), () -> listener.onAdClose());
    }
}
