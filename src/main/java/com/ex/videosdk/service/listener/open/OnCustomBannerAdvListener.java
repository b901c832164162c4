package com.ex.videosdk.service.listener.open;

import android.view.View;

/** Events of a banner from the host's own ad SDK (status is its price, scaled by one million). */
public interface OnCustomBannerAdvListener {
    void onLoaded(Integer status);

    void onRenderSuccess(View view);

    void onShow();

    void onClick();

    void onClose();

    void onError(int messageCode, String message);
}
