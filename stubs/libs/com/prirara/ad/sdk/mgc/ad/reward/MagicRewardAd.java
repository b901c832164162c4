/* Stand-in for the Magic ad SDK (com.prirara.ad.sdk.mgc), which no registry serves: plain placeholder ads, no network. */
package com.prirara.ad.sdk.mgc.ad.reward;

import android.app.Activity;
import android.content.Context;

import com.prirara.ad.sdk.mgc.ad.base.MagicBaseAd;

import java.util.Map;

/** The placeholder "video" plays at once; it finishes (the reward) when the viewer closes it. */
public class MagicRewardAd extends MagicBaseAd {
    private MagicRewardAdListener listener;

    public MagicRewardAd(Context context, String placementId, int width, int height, Map<String, ?> extras) {
        super(context, placementId, width, height, extras);
    }

    public void loadAd(MagicRewardAdListener listener) {
        this.listener = listener;
        answerLoad(() -> listener.onMgcRewardAdLoaded(this));
    }

    public void showDialog(Activity activity) {
        adstub.PlaceholderAd.showFullScreen(activity, NETWORK, COLOR, () -> {
            listener.onMgcRewardAdShow(this);
            onExposure();
            listener.onMgcRewardAdVideoStart(this);
        }, this::onClick, () -> {
            listener.onMgcRewardAdVideoEnd(this);
            listener.onMgcRewardAdDidFinish(this);
            listener.onMgcRewardAdClose(this);
        });
    }

    @Override
    protected void onExposure() {
        listener.onMgcRewardAdDidExposure(this);
    }

    @Override
    protected void onClick() {
        listener.onMgcRewardAdClick(this);
    }
}
