package com.yd.saas.base.custom.spread;

import android.app.Activity;
import android.view.ViewGroup;

import com.yd.saas.base.custom.CustomBaseAdapter;

import java.util.Map;

/** Custom network adapter of the splash ("spread") format. */
public abstract class CustomSpreadAdapter extends CustomBaseAdapter {

    /** Show-time events of a splash ad. */
    public interface CustomSpreadEventListener {
        void onSplashAdShow();

        void onSplashAdClicked();

        void onSplashAdDismiss();
    }

    protected CustomSpreadEventListener mImpressionListener;

    public void setImpressionListener(CustomSpreadEventListener listener) {
        this.mImpressionListener = listener;
    }

    /**
     * @param localExtras the host's slot: "app_id" and "slot_id"
     */
    public abstract void loadCustomNetworkAd(Activity activity, Map<String, Object> localExtras, Map<String, Object> serverExtras);

    public abstract boolean isAdReady();

    public abstract void show(ViewGroup container);

    @Override
    public void destroy() {
        mImpressionListener = null;
        super.destroy();
    }
}
