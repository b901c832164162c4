/* Stand-in for the mgmobim ad SDK (com.mgmobim), which no registry serves: plain placeholder ads, no network. */
package com.mgmobim.core.ad.recycler;

import android.content.Context;
import android.view.View;

import com.mgmobim.core.ad.MgmsAd;

/** An auto-rendered feed ad: its express view is the placeholder, shown once attached. */
public class RecyclerAdData extends MgmsAd {
    private final Context context;
    private FeedExpressAdInteractionListener listener;
    private View expressView;

    RecyclerAdData(Context context) {
        this.context = context;
    }

    public void setExpressAdInteractionListener(FeedExpressAdInteractionListener listener) {
        this.listener = listener;
        adstub.PlaceholderAd.post(listener::onRenderSuccess);
    }

    public View getExpressAdView() {
        if (expressView == null) {
            expressView = adstub.PlaceholderAd.createView(context, NETWORK, COLOR, () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            adstub.PlaceholderAd.onFirstAttach(expressView, () -> {
                if (listener != null) {
                    listener.onAdExposure();
                }
            });
        }
        return expressView;
    }
}
