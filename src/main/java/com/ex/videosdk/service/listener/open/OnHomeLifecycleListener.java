package com.ex.videosdk.service.listener.open;

/**
 * Told when the SDK's home page closes.
 */
public interface OnHomeLifecycleListener {
    void onDestroy();
}
