package com.yd.saas.base.inner.nativead;

import android.app.Activity;

import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.base.adapter.AdViewAdapter;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.base.innterNative.NativeType;
import com.yd.saas.config.exception.YdError;

/**
 * Native adapter that loads through the network's {@link MixNativeHandler}: the loaded ad is the
 * NativeAd that the app renders.
 */
public abstract class InnerNativeAdAdapter extends AdViewAdapter {

    private MixNativeHandler handler;
    private NativeAd nativeAd;

    public abstract MixNativeHandler loadNativeHandler();

    @Override
    public void handle(Activity activity) {
        handler = loadNativeHandler();
        handler.setup(activity, getAdSource(), new NativeLoadListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                nativeAd = ad;
                onLoadedEvent();
            }

            @Override
            public void onAdFailed(YdError error) {
                disposeError(error);
            }
        });
        handler.init();
        handler.load(activity, NativeStyle.NATIVE, NativeType.Feed);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    public void destroy() {
        if (handler != null) {
            handler.destroy();
            handler = null;
        }
        if (nativeAd != null && !isCache()) {
            nativeAd.destroy();
        }
        nativeAd = null;
        super.destroy();
    }
}
