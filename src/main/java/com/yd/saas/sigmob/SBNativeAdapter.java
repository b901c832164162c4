/*
 * Loads Sigmob native ads and hands them to the yd SaaS layer. handle first initialises the Sigmob
 * SDK through SBAdManagerHolder, then creates a WindNativeUnifiedAd whose load listener stores the
 * returned ads in adDataList and turns each one into a YdNativePojo with SigMobPojoTransfer before
 * reporting the whole list with onLoadedEvent. Each pojo calls back into reportExposure and
 * reportClick with its own index, so the base adapter's show and click events carry the ad's
 * position. destroy releases the stored ads unless the adapter is cached.
 */
package com.yd.saas.sigmob;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.sigmob.config.SBAdManagerHolder;
import com.yd.spi.SPI;

import java.util.ArrayList;
import java.util.List;

@Advertiser(keyClass = {WindNativeUnifiedAd.class}, value = 7)
@SPI(AdapterAPI.class)
public class SBNativeAdapter extends AdViewNativeAdapter {

    // Created inside the init callback, so it stays null until the SDK reports a successful init.
    private WindNativeUnifiedAd mAdManager;
    // Holds the ads from the latest successful load. handle replaces it with a new empty list, and
    // destroy walks it to release each ad.
    private List<WindNativeAdData> adDataList;

    @Override
    public void destroy() {
        super.destroy();

        // Skipped while isCache() is true, so the ads of a cached adapter are not destroyed here.
        if ( adDataList != null && !isCache()) {
            for (WindNativeAdData ad : adDataList) {
                ad.destroy();
            }
        }
    }

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d("YdSDK-SB-Native", "handle");
        // Reset before init starts, so this request's results fill a new list.
        adDataList = new ArrayList<>();
        SBAdManagerHolder.init(getContext(), getAdSource().app_id, getAdSource().app_key, aBoolean -> {
            // Loading goes ahead only when init reports exactly Boolean.TRUE. False or null ends
            // the request here with an error.
            if (aBoolean != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "sigmob sdk init failed"));
                return;
            }

            // The placement comes from tagid; the second and third request arguments are passed as
            // an empty string and null.
            WindNativeAdRequest windNativeAdRequest = new WindNativeAdRequest(getAdSource().tagid, "", null);
            mAdManager = new WindNativeUnifiedAd(windNativeAdRequest);
            mAdManager.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
                @Override
                public void onAdError(WindAdError windAdError, String s) {
                    LogcatUtil.d("YdSDK-SB-Native", "onNoAD:" + s);
                    disposeError(new YdError(windAdError.getErrorCode(), windAdError.getMessage()));
                }

                @Override
                public void onAdLoad(List<WindNativeAdData> list, String s) {
                    LogcatUtil.d("YdSDK-SB-Native", "onADLoaded");
                    // A null or empty list, or a missing manager, skips the conversion and ends in
                    // the 20407 error below.
                    if (mAdManager != null && list != null && list.size() > 0) {
                        if (adDataList != null) {
                            adDataList.clear();
                            adDataList.addAll(list);
                        }

                        List<YdNativePojo> nativeResponseList = new ArrayList<>();
                        int ecpm = 0;
                        // The ecpm is the configured price when it is positive and the bid floor
                        // otherwise. For example, price 0 and bidfloor 150 give 150 for every
                        // pojo.
                        if (getAdSource().price > 0) {
                            ecpm = getAdSource().price;
                        } else {
                            ecpm = getAdSource().bidfloor;
                        }
                        for (WindNativeAdData windNativeAdData : adDataList){
                            // The position in adDataList becomes the index that the pojo later
                            // passes to reportExposure and reportClick.
                            int index = adDataList.indexOf(windNativeAdData);
                            nativeResponseList.add(new SigMobPojoTransfer().sbToYd(
                                    getContext(),
                                    index,
                                    windNativeAdData,
                                    isShowLogo(),
                                    SBNativeAdapter.this, ecpm));
                        }

                        if (getAdSource().isC2SBidAd && mAdManager != null) {
                            try {
                                // For client-side bidding, Sigmob's ecpm string is parsed and
                                // truncated, so "123.9" becomes 123. A null or non-numeric value
                                // is only logged, and no ECPM is set.
                                double price = Double.parseDouble(mAdManager.getEcpm());
                                setECPM((int) price);
                            } catch (Throwable e) {
                                LogcatUtil.debug(e);
                            }
                        }

                        SBNativeAdapter.this.onLoadedEvent(nativeResponseList);
                    } else {
                        SBNativeAdapter.this.disposeError(new YdError(20407, "sigmob native load erro"));
                    }
                }
            });

            // SDK bidding loads with the server token; otherwise the ad count from the base
            // adapter decides how many ads are requested.
            if ( getAdSource().isSDKBidAd ) {
                mAdManager.loadAd(getAdSource().token);
            } else {
                mAdManager.loadAd(getAdCount());
            }
        });
    }

    // Called from the pojo's exposure callback with the ad's index.
    public void reportExposure(int position) {
        onShowEvent(position);
    }

    public void reportClick(int position) {
        onClickedEvent(position);
    }

}
