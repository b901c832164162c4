package com.yd.saas.base.innterNative;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;

/**
 * A network's native ad as the app sees it: the material to show, the container that the app
 * renders it in, and the events (shown, clicked, closed, video) that go to the app's listener.
 */
public abstract class BaseNativeAd<T> implements NativeAd {

    private final Context context;
    private T nativeAd;
    private NativeMaterial material;
    private NativeEventListener eventListener;
    private NativeAdView nativeAdView;
    private View selfRenderView;

    protected BaseNativeAd(Context context, T nativeAd) {
        this.context = context;
        if (nativeAd != null) {
            setNativeAd(nativeAd);
        }
    }

    protected void setNativeAd(T nativeAd) {
        this.nativeAd = nativeAd;
        init(nativeAd);
    }

    public abstract void init(T nativeAd);

    public abstract NativeMaterial createNativeMaterial(T nativeAd);

    public abstract void render(T nativeAd, NativePrepareInfo info);

    public Context getContext() {
        return context;
    }

    public T getNativeAd() {
        return nativeAd;
    }

    public Optional<T> getNativeAdOpt() {
        return Optional.ofNullable(nativeAd);
    }

    /** The container the app renders the ad in. */
    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }

    /** The app's own layout of the ad, inside the container. */
    public View getSelfRenderView() {
        return selfRenderView;
    }

    @Override
    public void setNativeEventListener(NativeEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public NativeMaterial getAdMaterial() {
        if (material == null && nativeAd != null) {
            material = createNativeMaterial(nativeAd);
        }
        return material;
    }

    @Override
    public void renderAdContainer(NativeAdView nativeAdView, ViewGroup content) {
        this.nativeAdView = nativeAdView;
        this.selfRenderView = content;
        if (content != null && content.getParent() != nativeAdView) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            nativeAdView.addView(content);
        }
    }

    @Override
    public void prepare(NativePrepareInfo prepareInfo) {
        if (nativeAd != null) {
            render(nativeAd, prepareInfo);
        }
    }

    protected void onAdImpressedEvent() {
        if (eventListener != null) {
            eventListener.onAdImpressed(nativeAdView);
        }
    }

    protected void onAdClickedEvent() {
        if (eventListener != null) {
            eventListener.onAdClicked(nativeAdView);
        }
    }

    protected void onAdCloseEvent() {
        if (eventListener != null) {
            eventListener.onAdClose(nativeAdView);
        }
    }

    protected void onAdVideoStartEvent() {
        if (eventListener != null) {
            eventListener.onAdVideoStart(nativeAdView);
        }
    }

    protected void onAdVideoEndEvent() {
        if (eventListener != null) {
            eventListener.onAdVideoEnd(nativeAdView);
        }
    }

    protected void onAdFailedEvent(YdError error) {
        if (eventListener != null) {
            eventListener.onAdFailed(nativeAdView, error);
        }
    }

    @Override
    public void destroy() {
        eventListener = null;
    }
}
