/* Stand-in for the mgmobim ad SDK (com.mgmobim), which no registry serves: plain placeholder ads, no network. */
package com.mgmobim.core.ad.reward;

import android.content.Context;

import com.mgmobim.core.ad.MgmsAdSlot;

public class RewardVideoEventLoader {
    private final RewardAdLoadListener listener;

    public RewardVideoEventLoader(Context context, MgmsAdSlot slot, RewardAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        adstub.PlaceholderAd.post(() -> {
            RewardVideoAd ad = new RewardVideoAd();
            listener.onLoadSuccess(ad);
            listener.onRenderSuccess(ad);
        });
    }
}
