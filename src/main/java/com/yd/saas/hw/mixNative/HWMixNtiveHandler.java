/*
 * Loads one HMS native ad for a mixed-native slot and wraps it in HWNative for the base handler.
 * init only starts SDK initialization with an empty callback. handle builds the request, adding a
 * bidding parameter for client-side bidding sources. The loader's listeners then hand the loaded
 * ad to onNativeAdLoaded, report failures, and forward impressions and clicks to the wrapper.
 */
package com.yd.saas.hw.mixNative;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingParam;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.yd.saas.base.adapter.MixNativeAPI;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.hw.config.HwAdManagerHolder;
import com.yd.spi.SPI;

import java.util.Locale;

@Advertiser(keyClass = NativeAdLoader.class, value = 13)
@SPI(MixNativeAPI.class)
public class HWMixNtiveHandler extends MixNativeHandler {

    private static final String TAG = CommConstant.getClassTag("HW", HWMixNtiveHandler.class);
    /**
     * Written by the loaded callback and read by the impression and click callbacks, which do
     * nothing while it is still null.
     */
    HWNative hwNative = null;

    @MixNativeLoad(style = NativeStyle.NATIVE)
    public void handle() {

        AdParam.Builder adParamBuilder = new AdParam.Builder();

        if (getAdSource().isC2SBidAd) {
            BiddingParam biddingParam = new BiddingParam();
            adParamBuilder.addBiddingParamMap(getPosId(), biddingParam);
        }
        //设置超时时间
        adParamBuilder.setTMax(500);


        // This load does not wait on HwAdManagerHolder's init callback; it starts as soon as
        // handle runs.
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(getContext(), getPosId());

        builder.setNativeAdLoadedListener(nativeAd -> {
            hwNative = new HWNative(getContext(), nativeAd);
            onNativeAdLoaded(hwNative);
        }).setAdListener(new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                String msg = String.format(Locale.getDefault(), "onAdFailed, errorCode:%d", errorCode);
                LogcatUtil.d(TAG, msg);
                // The failure carries 20412 as the code, the SDK code as the second value, and the
                // formatted message.
                HWMixNtiveHandler.this.onAdFailed(YdError.create(20412, errorCode, msg));
            }

            @Override
            public void onAdImpression() {
                Optional.ofNullable(hwNative).ifPresent(HWNative::onAdImpression);
            }

            @Override
            public void onAdClicked() {
                Optional.ofNullable(hwNative).ifPresent(HWNative::onAdClicked);
            }
        }).build().loadAd(adParamBuilder.build());
    }

    @Override
    public void init() {
        HwAdManagerHolder.init(getContext(), aBoolean -> {

        });
    }
}
