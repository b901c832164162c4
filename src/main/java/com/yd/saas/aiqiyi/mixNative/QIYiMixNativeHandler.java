/*
 * Registered through SPI as the mix-native loader for advertiser 39, keyed on IQyNativeAd. init
 * starts the shared SDK setup, and the annotated load method requests a single native ad. The
 * SDK's results then go to a QIYiNative built around this handler.
 */
package com.yd.saas.aiqiyi.mixNative;

import com.mcto.sspsdk.IQyNativeAd;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyClient;
import com.mcto.sspsdk.QySdk;
import com.yd.saas.aiqiyi.config.QIYiManagerHolder;
import com.yd.saas.base.adapter.MixNativeAPI;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.spi.SPI;

@Advertiser(value = 39, keyClass = IQyNativeAd.class)
@SPI(value = MixNativeAPI.class)
public class QIYiMixNativeHandler extends MixNativeHandler {
    private static final String TAG = CommConstant.getClassTag("QIYI", QIYiMixNativeHandler.class);

    @Override
    public void init() {
        // The start result is ignored here; handle checks for the ad client on its own at load
        // time.
        QIYiManagerHolder.init(getContext(), getAppId(), b -> {
        });
    }

    @MixNativeLoad
    private void handle() {
        QyClient adClient = QySdk.getAdClient();
        // With no client yet, the load ends here with an error.
        if (adClient == null) {
            onAdFailed(YdError.create(20412, 0, "QIYI ad client is null"));
            return;
        }
        // Asks for one ad at this handler's position id, with automatic download on the landing
        // page turned off. QIYiNative gets the SDK callbacks and reports back to this handler,
        // which serves as its load listener.
        adClient.createAdNative(getContext()).loadNativeAd(
                QyAdSlot.newQyNativeAdSlot()
                        .codeId(getPosId())
                        .autoDownloadInLandingPage(false)
                        .adType(2)
                        .adCount(1)//目前只展示一个
                        .build(), new QIYiNative(getContext(), this));
    }
}
