package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.service.listener.OnCallbackListener

/**
 * Passes the result on to the listener, as a map when it is one, else as null.
 */
class MapCallbackAdapter(
    private val callbackListener: OnCallbackListener<Map<*, *>?>?
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        // When callbackListener is null nothing happens, so the result is lost.
        callbackListener?.onSuccess(it as? Map<*, *>)
    }
}
