/*
 * Registers, through SPI under bidding handler id 7, a hook that initialises the Sigmob SDK for an
 * ad source. It writes the SDK's bidding token into the source's buyer_id only after init reports
 * success.
 */
package com.yd.saas.sigmob.bidding;

import android.content.Context;

import com.sigmob.windad.WindAds;
import com.yd.saas.base.annotation.BiddingHandler;
import com.yd.saas.base.bidding.Bidding;
import com.yd.saas.base.bidding.BiddingHandle;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.sigmob.config.SBAdManagerHolder;
import com.yd.spi.SPI;

@SPI(Bidding.class)
@BiddingHandler(7)
public class SBBiddingHandle implements BiddingHandle {

    @Override
    public void handleBiddingSource(Context context, AdSource adSource) {
        SBAdManagerHolder.init(context, adSource.app_id, adSource.app_key, b -> {
            // On failure buyer_id keeps its previous value, and a token read that throws is only
            // logged.
            if (b != Boolean.TRUE) {
                return;
            }
            try {
                adSource.buyer_id = WindAds.sharedAds().getSDKToken();
            } catch (Throwable e) {
                LogcatUtil.debug(e);
            }
        });
    }
}
