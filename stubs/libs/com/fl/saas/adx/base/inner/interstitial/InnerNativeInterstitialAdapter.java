/* Stand-in for the FL ad SDK framework (com.fl.saas.adx), which no registry serves and which is not rebuilt: only the members the vendored com.fl.saas files call. */
package com.fl.saas.adx.base.inner.interstitial;

import com.fl.saas.NativeAdHandler;

/** The inner interstitial adapter that shows a native ad; a subclass says which handler handles it. */
public abstract class InnerNativeInterstitialAdapter {
    public abstract NativeAdHandler loadNativeHandler();
}
