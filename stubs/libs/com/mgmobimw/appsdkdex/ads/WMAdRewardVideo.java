/* Stand-in for the mgmobimw ad SDK (com.mgmobimw), which no registry serves: plain placeholder ads, no network. */
package com.mgmobimw.appsdkdex.ads;

import android.app.Activity;
import android.os.Bundle;

import com.mgmobimw.common.Ilistener.XAdRewardVideoListener;
import com.mgmobimw.common.bean.WMAdSlot;

/** The reward is given when the viewer closes the placeholder. */
public class WMAdRewardVideo extends WMAd {
    private final XAdRewardVideoListener listener;
    private boolean loaded;

    public WMAdRewardVideo(WMAdSlot slot, XAdRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        adstub.PlaceholderAd.post(() -> {
            loaded = true;
            listener.onAdRequest();
            listener.onAdLoad();
        });
    }

    public boolean isReady() {
        return loaded;
    }

    public void show(Activity activity) {
        adstub.PlaceholderAd.showFullScreen(activity, NETWORK, COLOR, () -> listener.onExposure(),
                () -> listener.onClick(), () -> {
                    listener.onVideoComplete();
                    listener.onRewarded(true, new Bundle());
                    listener.onAdClose();
                });
    }
}
