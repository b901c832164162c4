/* Stand-in for the mgmobimw ad SDK (com.mgmobimw), which no registry serves: plain placeholder ads, no network. */
package com.mgmobimw.appsdkdex.ads;

import android.view.ViewGroup;

import com.mgmobimw.common.Ilistener.XAdSplashListener;
import com.mgmobimw.common.bean.WMAdSlot;

public class WMAdSplashad extends WMAd {
    private XAdSplashListener listener;

    public void load(WMAdSlot slot, XAdSplashListener listener) {
        this.listener = listener;
        adstub.PlaceholderAd.post(listener::onAdRequest);
    }

    public void show(ViewGroup container) {
        adstub.PlaceholderAd.showSplash(container, NETWORK, COLOR, () -> listener.onExposure(),
                () -> listener.onClick(), () -> listener.onAdDismissed());
    }
}
