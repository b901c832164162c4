/*
 * Stand-in for Huawei's ad SDK (com.huawei.hms.ads), which no registry serves: the members that the
 * project's Huawei adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Huawei")), else with a
 * no-fill error.
 */
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AppInfo;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.VideoOperator;

import java.util.ArrayList;
import java.util.List;

import adstub.PlaceholderAd;

/** A native ad: the placeholder's material (a picture ad); its loader's listener hears it. */
public class NativeAd {

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    private final AdListener listener;
    private final BiddingInfo biddingInfo;
    private final VideoOperator videoOperator = new VideoOperator(false);

    NativeAd(AdListener listener, BiddingInfo biddingInfo) {
        this.listener = listener;
        this.biddingInfo = biddingInfo;
    }

    AdListener getListener() {
        return listener;
    }

    public String getTitle() {
        return PlaceholderAd.title("Huawei");
    }

    public String getDescription() {
        return "";
    }

    public String getCallToAction() {
        return "";
    }

    /** 2, 3, 6 and 7 are picture ads, 8 a group of pictures; the rest video. */
    public int getCreativeType() {
        return 2;
    }

    public List<Image> getImages() {
        return new ArrayList<>();
    }

    public AppInfo getAppInfo() {
        return null;
    }

    public MediaContent getMediaContent() {
        return null;
    }

    public VideoOperator getVideoOperator() {
        return videoOperator;
    }

    public BiddingInfo getBiddingInfo() {
        return biddingInfo;
    }

    public void destroy() {
    }
}
