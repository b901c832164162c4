package com.ex.videosdk.service.listener;

import com.ex.videosdk.service.ServiceException;

/**
 * Result of an SDK service call: one of the two methods is called once.
 */
public interface OnCallbackListener<T> {
    void onSuccess(T result);

    void onError(ServiceException e);
}
