/* Stand-in for the mgmobim ad SDK (com.mgmobim), which no registry serves: plain placeholder ads, no network. */
package com.mgmobim.core.ad.banner;

import android.content.Context;

import com.mgmobim.core.ad.MgmsAdSlot;

public class BannerCommonAdLoader {
    protected final BannerAdLoadListener listener;
    private boolean destroyed;

    public BannerCommonAdLoader(Context context, MgmsAdSlot slot, BannerAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        adstub.PlaceholderAd.post(() -> {
            if (destroyed) {
                return;
            }
            IBannerAd ad = new IBannerAd();
            listener.onLoadSuccess(ad);
            listener.onRenderSuccess(ad);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
