/*
 * Wraps a BaseNativeAd chosen by the bid round as the host framework's CustomNativeAd.
 * AllNativeAdapter creates it for the winning source and calls notifyShow, notifyClick and
 * notifyDismiss, which pass each event on to the host's event listener when one is set. The price
 * fixed at construction is returned as the C2S ECPM. biddingResult goes to the bid source when one
 * was given and to the wrapped ad otherwise. The material it exposes takes only the media view and
 * the video URL from the wrapped ad.
 */
package org.milador.adapter.natives;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.natives.BaseNativeAd;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.custom.mixnative.CustomNativeAd;
import com.yd.saas.common.util.feature.Size;

import java.util.Collections;
import java.util.List;

import app.net.LogBuffer;

public class YdNativeAdBridge extends CustomNativeAd {

    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();
    /**
     * Int price set at construction; getC2SBiddingECPM returns it unchanged.
     */
    private final int bidPrice;
    /**
     * Null when built through the three-argument constructor; biddingResult then goes to
     * coreNativeAd.
     */
    private final AllBidSource bidSource;
    /**
     * Supplies the view, video URL and express flag, and is destroyed after the superclass.
     */
    protected final BaseNativeAd<?> coreNativeAd;

    @Override
    public void biddingResult(boolean win, int winPrice, int lossPrice, int winnerAdapterId) {

        if (bidSource != null) {
            BidAdapterHelper.notifyAggregationBiddingResult(bidSource, win, winPrice, lossPrice, winnerAdapterId);
        } else {
            coreNativeAd.biddingResult(win, winPrice, lossPrice, winnerAdapterId);
        }

    }

    @Override
    public int getC2SBiddingECPM() {
        return bidPrice;
    }

    @Override
    public void init(Object o) {

    }

    @Override
    public void render(Object o, NativePrepareInfo nativePrepareInfo) {

    }

    public YdNativeAdBridge(@NonNull Context context, @NonNull BaseNativeAd<?> ad, int bidPrice) {
        // Without a bid source, bidding outcomes go straight to the wrapped ad.
        this(context, null, ad, bidPrice);
    }

    public YdNativeAdBridge(@NonNull Context context, AllBidSource bidSource, @NonNull BaseNativeAd<?> ad, int bidPrice) {
        // The superclass receives the wrapped ad's underlying object from getAd.
        super(context, ad.getAd());
        this.bidSource = bidSource;
        coreNativeAd = ad;
        this.bidPrice = bidPrice;
    }

    public void notifyShow() {
        LogBuffer.logDebug(TAG, "notifyShow: ");
        // Skipped without error when the host has not attached a listener; notifyClick and
        // notifyDismiss do the same.
        if (mEventListener != null) {
            mEventListener.onNativeAdShow();
        }
    }

    public void notifyClick() {
        LogBuffer.logDebug(TAG, "notifyClick: ");
        if (mEventListener != null) {
            mEventListener.onNativeAdClicked();
        }
    }

    public void notifyDismiss() {
        LogBuffer.logDebug(TAG, "notifyDismiss: ");
        if (mEventListener != null) {
            mEventListener.onNativeAdClose();
        }
    }

    @Override
    public boolean isNativeExpress() {
        return coreNativeAd.isNativeExpress();
    }

    @Override
    public void destroy() {
        // The superclass is torn down first, then the wrapped ad; AllNativeAdapter calls this on
        // reset and on destroy.
        super.destroy();
        coreNativeAd.destroy();
    }

    public View getAdView() {
        return coreNativeAd.getAdView();
    }

    @Override
    public NativeMaterial createNativeMaterial(Object o) {
        // A new object on each call. Only getAdMediaView and getVideoUrl read from the wrapped ad;
        // every other field returns an empty string, an empty list, null, zero or false.
        return new NativeMaterial() {
            @Override
            public String getIconUrl() {
                return "";
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                return null;
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                return null;
            }

            @Override
            public String getCallToAction() {
                return "";
            }

            @Override
            public String getDescription() {
                return "";
            }

            @Override
            public String getTitle() {
                return "";
            }

            @Override
            public Bitmap getAdLogo() {
                return null;
            }

            @Override
            public String getAdLogoUrl() {
                return "";
            }

            @Override
            public List<String> getImageUrlList() {
                return Collections.emptyList();
            }

            @Override
            public String getMainImageUrl() {
                return "";
            }

            @Override
            public View getAdMediaView() {
                // Reads the wrapped ad's view on each call instead of caching it.
                return getAdView();
            }

            @Override
            public String getVideoUrl() {
                return coreNativeAd.getVideoUrl();
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public int getAdType() {
                return 0;
            }

            @Override
            public Size getSize() {
                return null;
            }

            @Override
            public boolean isNativeAppAd() {
                return false;
            }
        };
    }

}
