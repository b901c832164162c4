/*
 * Loads one banner from the HMS Ads SDK for this ad source and relays its events to the base
 * adapter. handle waits for HwAdManagerHolder to report SDK init, then sizes a BannerView and
 * builds the request, adding a bidding parameter for client-side bidding sources. It then starts
 * the load, and the listener maps load, click, impression, close and failure to the base class
 * events. The banner field is shared between this load path and destroy, which releases and clears
 * it.
 */
package com.yd.saas.hw;

import android.app.Activity;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.BiddingParam;
import com.huawei.hms.ads.banner.BannerView;
import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.hw.config.HwAdManagerHolder;
import com.yd.spi.SPI;

@Advertiser(keyClass = BannerView.class, value = 13)
@SPI(AdapterAPI.class)
public class HwBannerAdapter extends AdViewBannerAdapter {


    /**
     * Created only inside the init callback, so it stays null until the SDK reports success;
     * destroy checks for that.
     */
    private BannerView banner;

    @Override
    public void destroy() {
        super.destroy();
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
    }

    @Override
    public void handle(final Activity activity) {

        // Everything below runs in the init callback, which HwAdManagerHolder invokes either at
        // once on the calling thread or later through DeviceUtil.postUI.
        HwAdManagerHolder.init(getContext(), aBoolean -> {

            // This is an identity check, so both null and false skip the load with an error. A
            // true passed through Consumer<Boolean> is autoboxed to the Boolean.TRUE instance, so
            // success passes.
            if (aBoolean != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "HW sdk init failed"));
                return;
            }

            banner = new BannerView(activity);
            banner.setAdId(getAdSource().tagid);
            // A fixed size is used only when both dimensions are positive; for example 320 by 0
            // falls back to the smart size.
            if (getWidth() > 0 && getHeight() > 0) {
                banner.setBannerAdSize(new BannerAdSize(getWidth(), getHeight()));
            } else {
                banner.setBannerAdSize(BannerAdSize.BANNER_SIZE_SMART);
            }

            AdParam.Builder adParamBuilder = new AdParam.Builder();
            // The bidding map is keyed by the position id, while the ad id set above comes from
            // the ad source tag id.
            if (getAdSource().isC2SBidAd) {
                BiddingParam biddingParam = new BiddingParam();
                adParamBuilder.addBiddingParamMap(getPosId(), biddingParam);
            }
            //设置超时时间
            adParamBuilder.setTMax(500);

            AdParam adParam = adParamBuilder.build();
            banner.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    LogcatUtil.d("YdSDK-HW-Banner", "onAdLoaded");

                    // The price is read before onLoadedEvent, so the ECPM is already set when the
                    // load is reported. It is scaled by 100 and truncated, so 2.5 becomes 250, and
                    // a missing bidding info or price leaves the ECPM unset.
                    if (getAdSource().isC2SBidAd) {
                        BiddingInfo bInfo = banner.getBiddingInfo();
                        if (null != bInfo) {
                            Float price = bInfo.getPrice();
                            if (null != price) {
                                setECPM((int) (100 * price));
                            }
                        }
                    }

                    onLoadedEvent(banner);
                }

                // 广告点击
                @Override
                public void onAdClicked() {
                    LogcatUtil.d("YdSDK-HW-Banner", "onADClicked");
                    onClickedEvent();
                }

                //广告展示
                @Override
                public void onAdImpression() {
                    LogcatUtil.d("YdSDK-HW-Banner", "onADExposure");
                    onShowEvent();
                }

                //广告关闭
                @Override
                public void onAdClosed() {
                    LogcatUtil.d("YdSDK-HW-Banner", "onADClosed");
                    onClosedEvent();
                }

                // 广告失败
                @Override
                public void onAdFailed(int error) {
                    LogcatUtil.d("YdSDK-HW-Banner", "onAdFailed code:" + error);
                    // The SDK error code is passed through unchanged as the error code.
                    disposeError(new YdError(error, "onAdFailed"));
                }

                // Leave and open events are not forwarded.
                @Override
                public void onAdLeave() {
                }

                @Override
                public void onAdOpened() {
                }
            });

            banner.loadAd(adParam);
        });

    }
}
