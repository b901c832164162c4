package com.yd.saas.base.custom.mixnative;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;

/**
 * A native ad of a custom network. The subclass turns its network's ad into material and binds
 * the app's views in {@link #render}; it reports shows, clicks and closes through
 * {@link #mEventListener}, which passes them to the app's {@link NativeEventListener}.
 *
 * @param <T> the network's ad object
 */
public abstract class CustomNativeAd<T> implements NativeAd {

    /** Events that the subclass reports. */
    public interface CustomNativeEventListener {
        void onNativeAdShow();

        void onNativeAdClicked();

        void onNativeAdClose();
    }

    protected final Context mContext;
    protected final T mAd;
    protected CustomNativeEventListener mEventListener;
    private NativeEventListener appListener;
    private NativeAdView nativeAdView;
    private NativeMaterial material;

    public CustomNativeAd(Context context, T ad) {
        this.mContext = context;
        this.mAd = ad;
        this.mEventListener = new CustomNativeEventListener() {
            @Override
            public void onNativeAdShow() {
                NativeEventListener listener = appListener;
                if (listener != null) {
                    listener.onAdImpressed(nativeAdView);
                }
            }

            @Override
            public void onNativeAdClicked() {
                NativeEventListener listener = appListener;
                if (listener != null) {
                    listener.onAdClicked(nativeAdView);
                }
            }

            @Override
            public void onNativeAdClose() {
                NativeEventListener listener = appListener;
                if (listener != null) {
                    listener.onAdClose(nativeAdView);
                }
            }
        };
        init(ad);
    }

    /** Called once with the network's ad, before anything else. */
    public abstract void init(T ad);

    public abstract NativeMaterial createNativeMaterial(T ad);

    /** Binds the app's views to the network's ad. */
    public abstract void render(T ad, NativePrepareInfo prepareInfo);

    /** The outcome of the host's auction between networks. */
    public abstract void biddingResult(boolean win, int winPrice, int lossPrice, int winnerAdapterId);

    /** The ad's price in the host's auction. */
    public abstract int getC2SBiddingECPM();

    @Override
    public void setNativeEventListener(NativeEventListener listener) {
        this.appListener = listener;
    }

    @Override
    public NativeMaterial getAdMaterial() {
        if (material == null) {
            material = createNativeMaterial(mAd);
        }
        return material;
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public void renderAdContainer(NativeAdView nativeAdView, ViewGroup content) {
        this.nativeAdView = nativeAdView;
        if (content != null && content.getParent() != nativeAdView) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            nativeAdView.addView(content);
        }
    }

    @Override
    public void prepare(NativePrepareInfo prepareInfo) {
        View closeView = prepareInfo.getCloseView();
        if (closeView != null) {
            closeView.setOnClickListener(v -> mEventListener.onNativeAdClose());
        }
        render(mAd, prepareInfo);
    }

    @Override
    public void destroy() {
        appListener = null;
    }
}
