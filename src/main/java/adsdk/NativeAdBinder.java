package adsdk;

import android.view.View;

import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.config.exception.YdError;

/** A loaded native ad as the news list uses it. */
public class NativeAdBinder {
    private final NativeAd ad;

    public NativeAdBinder(NativeAd ad) {
        this.ad = ad;
    }

    public boolean isNativeExpress() {
        return ad.isNativeExpress();
    }

    /** The ad's own view: the express view, or the video of a self-rendered ad; may be null. */
    public View getAdMediaView() {
        NativeMaterial material = ad.getAdMaterial();
        return material != null ? material.getAdMediaView() : null;
    }

    public void setAdEventListener(AdEventCallback callback) {
        ad.setNativeEventListener(new NativeEventListener() {
            @Override
            public void onAdFailed(NativeAdView nativeAdView, YdError ydError) {
                callback.onAdFailed(ydError != null ? ydError.getMsg() : "");
            }

            @Override
            public void onAdImpressed(NativeAdView nativeAdView) {
                callback.onAdImpressed();
            }

            @Override
            public void onAdClicked(NativeAdView nativeAdView) {
                callback.onAdClicked();
            }

            @Override
            public void onAdClose(NativeAdView nativeAdView) {
                callback.onAdClose();
            }

            @Override
            public void onAdVideoStart(NativeAdView nativeAdView) {
                callback.onAdVideoStart();
            }

            @Override
            public void onAdVideoProgress(NativeAdView nativeAdView, long position) {
            }

            @Override
            public void onAdVideoEnd(NativeAdView nativeAdView) {
                callback.onAdVideoEnd();
            }
        });
    }

    /** Binds the shown views: the image is a click area, the action view the button. */
    public void prepare(PrepareInfoProvider provider) {
        NativePrepareInfo info = new NativePrepareInfo();
        info.setActivity(provider.getActivity());
        info.setCloseView(provider.getCloseView());
        info.setCtaView(provider.getActionView());
        info.setClickView(provider.getImageView());
        ad.prepare(info);
    }
}
