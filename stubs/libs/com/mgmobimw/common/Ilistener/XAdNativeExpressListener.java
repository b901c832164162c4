/* Stand-in for the mgmobimw ad SDK (com.mgmobimw), which no registry serves: plain placeholder ads, no network. */
package com.mgmobimw.common.Ilistener;

import android.view.View;

public interface XAdNativeExpressListener {
    void onAdRequest();

    void onNoAd(String message);

    void onADIsVideo(boolean isVideo);

    void onRenderSuccess(View adView, int widthDp, int heightDp);

    void onExposure();

    void onClick();

    void onAdClose();
}
