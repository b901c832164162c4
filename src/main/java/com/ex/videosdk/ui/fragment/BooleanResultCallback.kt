/*
 * Success payloads are cast to a nullable Boolean and passed on to handleResult, and errors are
 * dropped.
 */
package com.ex.videosdk.ui.fragment

import com.ex.videosdk.service.ServiceException
import com.ex.videosdk.service.listener.OnCallbackListener

/**
 * 接口回调返回
 */
internal class BooleanResultCallback : OnCallbackListener<Any?> {
    override fun onSuccess(data: Any?) {
        // A non-null payload that is not a Boolean throws ClassCastException here.
        handleResult(data as Boolean?)
    }

    override fun onError(error: ServiceException?) {
    }

    fun handleResult(success: Boolean?) {

    }
}
