/* Stand-in for the YD SaaS ad host public API (com.yd.saas), the program that loads the com.yd.saas plug-ins, which is not in the tree and not rebuilt: only the members the vendored files call. */
package com.yd.saas.base.interfaces;

import com.yd.saas.config.exception.YdError;

/** Hears an interstitial ad. */
public interface AdViewInterstitialListener {
    void onAdReady();

    void onAdFailed(YdError errorInfo);

    void onAdDisplay();

    void onAdClick(String url);

    void onAdClosed();
}
