/*
 * Bid source for a native ad chip built by MobiSDK. loadADFun stores the callback and info bean.
 * After MgInitManager init, it builds a chip for the slot, wires two listeners, loads the chip and
 * sets style B. The AdListener turns a success into an MGNativeAd wrapper and a bid price, or
 * turns an error into onError. The NativeAdListener forwards show, click and close to the wrapper,
 * and click and close also to the event callback.
 */
package com.elrinor.core.natives;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.MgInitManager;
import com.elrinor.core.utils.model.AdInfoBean;

import app.net.LogBuffer;

import org.telrarix.ad.sdk.MobiSDK;
import org.telrarix.ad.sdk.core.natives.NativeAdChip;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.NativeAdListener;
import org.telrarix.ad.sdk.vo.AdInfo;

public final class MgNativeBidSource implements AllBidSource {
    public final String logTag = "MgSDK_BID " + MgNativeBidSource.class.getSimpleName();
    public final String appId, slotId;

    /**
     * Set inside the init callback and cleared by destroy; isReady depends only on this field.
     */
    public NativeAdChip nativeAdChip;
    public MGNativeAd nativeAd;
    public AdEventCallback eventCallback;
    public AdBidManager.AdBidCallback bidCallback;
    /**
     * Starts at 0 and holds the price from the last successful load.
     */
    public double price;
    public AdInfoBean infoBean;

    public MgNativeBidSource(@NonNull String appId, @NonNull String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public void loadADFun(@NonNull final Context context,
                          @NonNull final AdBidManager.AdBidCallback callback) {
        // This is stored before init; the listeners capture it when the chip is built, so each
        // load reports to its own callback.
        bidCallback = callback;
        infoBean = new AdInfoBean(slotId, AdChannel.mg, appId,
                MgInitManager.getNetworkSDKVersion(),
                ConfigUtils.getOAID(context),
                ConfigUtils.getAndroidId(context));

        MgInitManager.initSDK(context, appId, () -> {
            final MobiSDK mobiSDK = MobiSDK.getInstance();
            nativeAdChip = mobiSDK.buildNative(slotId);
            // Set again right before the listeners are built, because buildAdListener copies this
            // field at that moment.
            bidCallback = callback;
            // The listeners are built before load is called, so they capture this chip; the style
            // is applied after load has been called.
            nativeAdChip.initAd(context, null, buildAdListener(), buildNativeAdListener());
            nativeAdChip.load();
            nativeAdChip.setStyleView(NativeAdChip.Style.B);
        });
    }

    private AdListener buildAdListener() {
        // Copied so that the wrapper built on success uses this listener's chip, even if a later
        // load replaces nativeAdChip.
        final NativeAdChip chip = nativeAdChip;
        final AdBidManager.AdBidCallback cb = bidCallback;
        return new AdListener() {
            @Override
            public void onError(int code, String message) {
                LogBuffer.logDebug(logTag, String.format("ERROR[%d]: %s%n", code, message));
                if (cb != null) {
                    cb.onError(new RuntimeException("MG error " + code + ": " + message));
                }
            }

            @Override
            public void onSuccess(AdInfo info) {
                // Only the integer part of the reported price is kept, e.g. 12.7 becomes 12.0, and
                // both the wrapper and the bid use it.
                price = info.getPrice().intValue();
                // nativeAd wraps the chip this listener was built for.
                nativeAd = new MGNativeAd(chip, price);
                if (cb != null) {
                    cb.onSuccess(price);
                }
            }
        };
    }

    private NativeAdListener buildNativeAdListener() {
        return new NativeAdListener() {
            @Override
            public void onAdShow() {
                if (nativeAd != null) {
                    nativeAd.mgShow();
                }
                LogBuffer.logDebug(logTag, "onAdShow: ");
            }

            @Override
            public void onAdSkipped() {
                LogBuffer.logDebug(logTag, "onAdSkipped: ");
            }

            @Override
            public void onAdComplete() {
                LogBuffer.logDebug(logTag, "onAdComplete: ");
            }

            @Override
            public void onAdClick() {
                if (nativeAd != null) {
                    nativeAd.mgClick();
                }
                LogBuffer.logDebug(logTag, "onAdClick: ");
                if (eventCallback != null) {
                    eventCallback.onClick();
                }
            }

            @Override
            public void onAdClose() {
                if (nativeAd != null) {
                    nativeAd.mgDismiss();
                }
                if (eventCallback != null) {
                    eventCallback.onDismiss();
                }

                LogBuffer.logDebug(logTag, "onAdClose: ");
            }
        };
    }

    @Override
    public void setAdEventCallback(@Nullable AdEventCallback callback) {
        eventCallback = callback;
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull ViewGroup container) {
    }

    /**
     * Only the chip reference is dropped, which makes isReady false; the wrapper, price and
     * callbacks stay.
     */
    @Override
    public void destroy() {
        nativeAdChip = null;
    }

    @Override
    public Object adChip() {
        return nativeAd;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return infoBean;
    }

    @Override
    public String getAdName() {
        return logTag;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public boolean isReady() {
        return nativeAdChip != null;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }
}
