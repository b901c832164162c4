/* Stand-in for the mgmobiyt ad SDK (com.mgmobiyt), which no registry serves: plain placeholder ads, no network. */
package com.mgmobiyt.api.expressfeed;

import android.content.Context;
import android.view.View;

/** render() builds the placeholder view; it shows when attached and clicks when tapped. */
public class SAExpressFeedAd {
    private final Context context;
    private SAExpressFeedAdInteractionListener listener;

    public SAExpressFeedAd(Context context) {
        this.context = context;
    }

    public void setExpressFeedAdInteractionListener(SAExpressFeedAdInteractionListener listener) {
        this.listener = listener;
    }

    public String getECPM() {
        return String.valueOf(adstub.PlaceholderAd.ECPM_CENTS);
    }

    public void render() {
        adstub.PlaceholderAd.post(() -> {
            View view = adstub.PlaceholderAd.createView(context, "YT", 0xFF3F51B5, () -> listener.onAdClick());
            adstub.PlaceholderAd.onFirstAttach(view, () -> listener.onAdShow());
            listener.onRenderSuccess(view);
        });
    }

    public void destroy() {
    }
}
