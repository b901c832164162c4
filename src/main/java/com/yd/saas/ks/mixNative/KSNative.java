package com.yd.saas.ks.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsNativeAd;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.ImageUtils;
import com.yd.saas.common.util.feature.Size;

import java.util.List;

/** A Kuaishou native ad that the app draws from its material. */
public class KSNative extends BaseNativeAd<KsNativeAd> implements C2SBiddingECPM {

    private AdSource adSource;

    public KSNative(@NonNull Context context, @NonNull KsNativeAd nativeAd) {
        super(context, nativeAd);
    }

    /** The slot the ad was loaded for: it tells whether the ad's own price counts. */
    public KSNative setAdSource(AdSource adSource) {
        this.adSource = adSource;
        return this;
    }

    @Override
    public void init(@NonNull KsNativeAd nativeAd) {
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public int getC2SBiddingECPM() {
        if (adSource != null && adSource.isC2SBidAd && getNativeAd() != null) {
            return getNativeAd().getECPM();
        }
        return 0;
    }

    @Override
    public NativeMaterial createNativeMaterial(@NonNull KsNativeAd nativeAd) {
        return new NativeMaterial() {
            @Override
            public String getTitle() {
                String appName = nativeAd.getAppName();
                if (appName != null && !appName.isEmpty()) {
                    return appName;
                }
                String productName = nativeAd.getProductName();
                if (productName != null && !productName.isEmpty()) {
                    return productName;
                }
                return nativeAd.getAdDescription();
            }

            @Override
            public String getDescription() {
                return nativeAd.getAdDescription();
            }

            @Override
            public String getIconUrl() {
                return null;
            }

            @Override
            public String getMainImageUrl() {
                return null;
            }

            @Override
            public List<String> getImageUrlList() {
                return null;
            }

            @Override
            public String getCallToAction() {
                return nativeAd.getActionDescription();
            }

            @Override
            public Bitmap getAdLogo() {
                return ImageUtils.textToAdLogo("快手");
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                return ImageUtils.textToAdLogo("快手");
            }

            @Override
            public String getAdLogoUrl() {
                return null;
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                return null;
            }

            @Override
            public View getAdMediaView() {
                return null;
            }

            @Override
            public String getVideoUrl() {
                return null;
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public int getAdType() {
                return KSMixNativeHandler.formatAdType(nativeAd.getMaterialType());
            }

            @Override
            public Size getSize() {
                return new Size(0, 0);
            }

            @Override
            public boolean isNativeAppAd() {
                return false;
            }
        };
    }

    @Override
    public void render(KsNativeAd nativeAd, NativePrepareInfo info) {
        View closeView = info.getCloseView();
        if (closeView != null) {
            closeView.setOnClickListener(v -> onAdCloseEvent());
        }
        nativeAd.registerViewForInteraction(getNativeAdView(), info.getAllClickViews(), new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                onAdClickedEvent();
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                onAdImpressedEvent();
            }
        });
    }
}
