/*
 * Ends startup once OAID setup reports back: success and failure both call AdSdk2.finishInit, so
 * initialization completes whether or not the identifier was obtained.
 */
package ad.core2;

import android.content.Context;

import ad.util.OaidProvider;

/**
 * OAID初始化回调
 */
public class OaidInitCallback implements OaidProvider.OaidCallback {
    public final AdSdk2 adSdk;
    public final Context context;

    public OaidInitCallback(AdSdk2 adSdk, Context context) {
        this.adSdk = adSdk;
        this.context = context;
    }

    @Override
    public final void onSuccess() {
        adSdk.finishInit(context);
    }

    @Override
    public final void onFailure() {
        adSdk.finishInit(context);
    }
}
