package com.ex.videosdk.service.listener.open;

/** The host's own ad SDK reports whether it started. */
public interface OnCustomAdvInitListener {
    void onSuccess();

    void onError(int messageCode, String message);
}
