/* Stand-in for the FL ad SDK framework (com.fl.saas.adx), which no registry serves and which is not rebuilt: only the members the vendored com.fl.saas files call. */
package com.fl.saas.adx.base.inner.banner;

import com.fl.saas.NativeAdHandler;

/** The inner banner adapter that shows a native ad; a subclass says which handler handles it. */
public abstract class InnerNativeBannerAdapter {
    public abstract NativeAdHandler loadNativeHandler();
}
