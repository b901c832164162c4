package com.yd.saas.base.custom.banner;

import android.content.Context;
import android.view.View;

import com.yd.saas.base.custom.CustomBaseAdapter;

import java.util.Map;

/** Custom network adapter of the banner format: once loaded, the host places its view. */
public abstract class CustomBannerAdapter extends CustomBaseAdapter {

    /** Show-time events of a banner. */
    public interface CustomBannerEventListener {
        void onBannerAdShow();

        void onBannerAdClicked();

        void onBannerAdClose();
    }

    protected CustomBannerEventListener mImpressionEventListener;

    public void setImpressionEventListener(CustomBannerEventListener listener) {
        this.mImpressionEventListener = listener;
    }

    /**
     * @param localExtras the host's slot: "app_id" and "slot_id"
     */
    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras);

    public abstract View getBannerView();

    @Override
    public void destroy() {
        mImpressionEventListener = null;
        super.destroy();
    }
}
