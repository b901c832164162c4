/* Stand-in for the Ptg ad SDK (com.lanmelor.adsdk.lib), which no registry serves: plain placeholder ads, no network. */
package com.lanmelor.adsdk.lib.interf;

import android.content.Context;
import android.view.View;

import com.lanmelor.adsdk.lib.model.AdError;

/** render() builds the placeholder view; it shows once attached and clicks when tapped. */
public class PtgNativeExpressAd extends BasePtgAd {
    public interface AdInteractionListener {
        void onRenderSuccess(View view);

        void onRenderFail(AdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismiss();
    }

    private final Context context;
    private AdInteractionListener listener;
    private View view;

    public PtgNativeExpressAd(Context context) {
        this.context = context;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        adstub.PlaceholderAd.post(() -> {
            view = adstub.PlaceholderAd.createView(context, NETWORK, COLOR, () -> listener.onAdClicked());
            adstub.PlaceholderAd.onFirstAttach(view, () -> listener.onAdShow());
            listener.onRenderSuccess(view);
        });
    }

    public View getExpressAdView() {
        return view;
    }
}
