package com.ex.videosdk.service.listener.open;

/** Events of a full-screen video from the host's own ad SDK. */
public interface OnCustomFullScreenVideoAdvListener {
    void onLoaded();

    void onShow();

    void onClick();

    void onClose();

    void onError(int errorCode, String errorMsg);
}
