/* Stand-in for the Mango ad SDK (com.mango.tkex), which no registry serves: plain placeholder ads, no network. */
package com.mango.tkex.sdk.api.format;

import android.content.Context;

public class MANGONative {
    private MANGONativeLoadListener listener;

    public MANGONative(Context context, String placementId) {
    }

    public void setListener(MANGONativeLoadListener listener) {
        this.listener = listener;
    }

    public void load() {
        adstub.PlaceholderAd.post(() -> listener.onAdLoaded(new MANGONativeAd()));
    }
}
