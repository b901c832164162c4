package com.ex.videosdk.service.listener.open;

import android.view.View;

/** Events of a feed ad from the host's own ad SDK (status is its price, scaled by one million). */
public interface OnCustomNativeExpressAdvListener {
    void onLoaded(Integer status);

    void onRenderSuccess(View view);

    void onRenderFail();

    void onShow();

    void onClick();

    void onClose();

    void onError(int messageCode, String message);
}
