package com.yd.saas.base.custom.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.base.custom.CustomBaseAdapter;

import java.util.Map;

/** Custom network adapter of the reward-video format. */
public abstract class CustomRewardVideoAdapter extends CustomBaseAdapter {

    /** Show-time events of a reward video. */
    public interface CustomRewardedVideoEventListener {
        void onRewardedVideoAdPlayStart();

        void onRewardedVideoAdPlayEnd();

        void onRewardedVideoAdPlayClicked();

        void onRewardedVideoAdClosed();

        void onReward();
    }

    protected CustomRewardedVideoEventListener mImpressionEventListener;

    public void setImpressionEventListener(CustomRewardedVideoEventListener listener) {
        this.mImpressionEventListener = listener;
    }

    /**
     * @param localExtras the host's slot: "app_id" and "slot_id"
     */
    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras);

    public abstract void show(Activity activity);

    @Override
    public void destroy() {
        mImpressionEventListener = null;
        super.destroy();
    }
}
