package com.ex.videosdk.service.listener.open;

/**
 * Told when the SDK's episode page closes.
 */
public interface OnVideoDetailListLifecycleListener {
    void onDestroy();
}
