/*
 * Interstitial counterpart of the banner adapter: each loadNativeHandler call returns a fresh
 * DefaultNativeAdHandler instance.
 */
package com.fl.saas;

import com.fl.saas.adx.base.inner.interstitial.InnerNativeInterstitialAdapter;

public class InterstitialNativeAdapter extends InnerNativeInterstitialAdapter {

    @Override
    public NativeAdHandler loadNativeHandler() {
        return new DefaultNativeAdHandler();
    }

}
