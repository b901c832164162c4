/* Stand-in for the YoMore ad SDK API (com.calravex.sdk.core), which no registry serves: plain placeholder ads, no network. */
package com.calravex.sdk.core.scene;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Its view is the placeholder; it counts a show once attached and a click when tapped. */
public class FeedAd extends YoAd {
    private FeedInteractionListener listener;
    private View view;

    public FeedAd(Context context) {
        super(context);
    }

    public void setInteractionListener(FeedInteractionListener listener) {
        this.listener = listener;
    }

    public View getAdView(Context context, ViewGroup parent) {
        if (view == null) {
            view = adstub.PlaceholderAd.createView(context, NETWORK, COLOR, () -> listener.onAdClicked());
            adstub.PlaceholderAd.onFirstAttach(view, () -> listener.onAdShowed());
        }
        return view;
    }
}
