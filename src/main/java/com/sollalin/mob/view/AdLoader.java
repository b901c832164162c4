package com.sollalin.mob.view;

/**
 * The ClickOptimizeProxy answer of a plain button: when the tap made no ad click and came from
 * the close key, the ad is skipped.
 */
public class AdLoader implements BaseAdView.ClickCallback {

    public final BaseAdView adView;
    public final boolean fromKey;

    public AdLoader(BaseAdView adView, boolean fromKey) {
        this.adView = adView;
        this.fromKey = fromKey;
    }

    @Override
    public void onResult(boolean impression) {
        if (!impression && fromKey && adView.templateAd != null) {
            adView.templateAd.onSkip();
        }
    }
}
