/*
 * Stand-in for Huawei's ad SDK (com.huawei.hms.ads), which no registry serves: the members that the
 * project's Huawei adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Huawei")), else with a
 * no-fill error.
 */
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import adstub.PlaceholderAd;

/** The container that registers a native ad: shown once on screen, clicked on its action view. */
public class NativeView extends FrameLayout {
    private MediaView mediaView;
    private View callToActionView;

    public NativeView(Context context) {
        super(context);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setCallToActionView(View view) {
        this.callToActionView = view;
    }

    public void setNativeAd(NativeAd nativeAd) {
        PlaceholderAd.onFirstAttach(this, nativeAd.getListener()::onAdImpression);
        if (callToActionView != null) {
            callToActionView.setOnClickListener(v -> nativeAd.getListener().onAdClicked());
        }
    }
}
