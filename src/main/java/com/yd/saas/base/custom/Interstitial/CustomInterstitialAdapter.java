package com.yd.saas.base.custom.Interstitial;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.base.custom.CustomBaseAdapter;

import java.util.Map;

/** Custom network adapter of the interstitial format. */
public abstract class CustomInterstitialAdapter extends CustomBaseAdapter {

    /** Show-time events of an interstitial ad. */
    public interface CustomInterstitialEventListener {
        void onInterstitialAdShow();

        void onInterstitialAdClicked();

        void onInterstitialAdClose();
    }

    protected CustomInterstitialEventListener mImpressionEventListener;

    public void setImpressionEventListener(CustomInterstitialEventListener listener) {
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
