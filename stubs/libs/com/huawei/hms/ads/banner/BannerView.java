/*
 * Stand-in for Huawei's ad SDK (com.huawei.hms.ads), which no registry serves: the members that the
 * project's Huawei adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Huawei")), else with a
 * no-fill error.
 */
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.BiddingInfo;

import adstub.PlaceholderAd;

/** A banner: the view itself, filled with the placeholder when a load succeeds. */
public class BannerView extends FrameLayout {
    static final String NETWORK = "Huawei";
    static final int COLOR = 0xFFCF0A2C;

    private String adId;
    private BannerAdSize size;
    private AdListener listener = new AdListener() {
    };
    private BiddingInfo biddingInfo;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize size) {
        this.size = size;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.takeFed(NETWORK)) {
                listener.onAdFailed(AdListener.AD_NO_FILL);
                return;
            }
            biddingInfo = param.isBidding(adId) ? new BiddingInfo(PlaceholderAd.ECPM_CENTS / 100f) : null;
            removeAllViews();
            addView(PlaceholderAd.createView(getContext(), NETWORK, COLOR, listener::onAdClicked));
            PlaceholderAd.onFirstAttach(this, listener::onAdImpression);
            listener.onAdLoaded();
        });
    }

    /** The loaded ad's bid, when the request bid for the slot. */
    public BiddingInfo getBiddingInfo() {
        return biddingInfo;
    }

    public void destroy() {
        removeAllViews();
    }
}
