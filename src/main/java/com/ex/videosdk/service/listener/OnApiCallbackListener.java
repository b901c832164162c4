package com.ex.videosdk.service.listener;

import com.talledor.common.network.base.AppException;

/**
 * Result of a server request: one of the two methods is called once.
 */
public interface OnApiCallbackListener<T> {
    void onSuccess(T result);

    void onError(AppException e);
}
