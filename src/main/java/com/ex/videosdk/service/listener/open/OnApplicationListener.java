package com.ex.videosdk.service.listener.open;

import com.ex.videosdk.service.listener.OnCallbackListener;

/**
 * Asked by the SDK when a page needs the SDK runtime before BCVideoSDK.initApplication has run: the
 * host initialises it and reports true, or false when it cannot.
 */
public interface OnApplicationListener {
    void initApplication(OnCallbackListener<Object> listener);
}
