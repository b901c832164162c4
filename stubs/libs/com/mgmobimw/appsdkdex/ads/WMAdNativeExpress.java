/* Stand-in for the mgmobimw ad SDK (com.mgmobimw), which no registry serves: plain placeholder ads, no network. */
package com.mgmobimw.appsdkdex.ads;

import android.view.View;

import com.mgmobimw.common.Ilistener.XAdNativeExpressListener;
import com.mgmobimw.common.bean.WMAdSlot;

/** Loads and renders on creation; the rendered view shows once attached. */
public class WMAdNativeExpress extends WMAd {
    public WMAdNativeExpress(WMAdSlot slot, XAdNativeExpressListener listener) {
        adstub.PlaceholderAd.post(() -> {
            listener.onAdRequest();
            listener.onADIsVideo(false);
            View view = adstub.PlaceholderAd.createView(com.mgmobimw.appsdkdex.WMAdSdk.context(), NETWORK, COLOR,
                    listener::onClick);
            adstub.PlaceholderAd.onFirstAttach(view, listener::onExposure);
            listener.onRenderSuccess(view, 0, 0);
        });
    }

    public void destroy() {
    }
}
