/*
 * Banner adapter whose loadNativeHandler returns a new DefaultNativeAdHandler on each call.
 */
package com.fl.saas;

import com.fl.saas.adx.base.inner.banner.InnerNativeBannerAdapter;

public class BannerNativeAdapter extends InnerNativeBannerAdapter {

    @Override
    public NativeAdHandler loadNativeHandler() {
        return new DefaultNativeAdHandler();
    }

}
