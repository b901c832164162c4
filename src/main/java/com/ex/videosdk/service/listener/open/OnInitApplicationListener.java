/*
 * Callback pair reporting whether application initialization succeeded or failed with a
 * ServiceException.
 */
package com.ex.videosdk.service.listener.open;

import com.ex.videosdk.service.ServiceException;

/**
 * Application 初始化监听器
 */
public interface OnInitApplicationListener {
    void onInitSuccess();

    void onInitError(ServiceException exception);
}
