/*
 * Registers, through SPI as an AdapterAPI, the native-ad adapter for advertiser 39, keyed on
 * IQyNativeAd. The actual loading is left to a new QIYiMixNativeHandler returned on each
 * loadNativeHandler call.
 */
package com.yd.saas.aiqiyi;

import com.mcto.sspsdk.IQyNativeAd;
import com.yd.saas.aiqiyi.mixNative.QIYiMixNativeHandler;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.inner.nativead.InnerNativeAdAdapter;
import com.yd.spi.SPI;

@Advertiser(keyClass = IQyNativeAd.class, value = 39)
@SPI(value = AdapterAPI.class)
public class QIYiNativeAdapter extends InnerNativeAdAdapter {
    public QIYiNativeAdapter() {
        super();
    }

    @Override
    public MixNativeHandler loadNativeHandler() {
        return new QIYiMixNativeHandler();
    }
}
