package com.sollalin.mob.view;

/** Hands a ClickOptimizeProxy's answer on to the view's caller, once the view is still open. */
public class ClickCallbackAdapter implements BaseAdView.ClickCallback {

    public final BaseAdView adView;
    public final boolean fromKey;
    public final BaseAdView.ClickCallback callback;

    public ClickCallbackAdapter(BaseAdView adView, boolean fromKey, BaseAdView.ClickCallback callback) {
        this.adView = adView;
        this.fromKey = fromKey;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean impression) {
        if (callback != null && !adView.destroyed) {
            callback.onResult(impression);
        }
    }
}
