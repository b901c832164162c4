/*
 * Used when a recording start finds RECORD_AUDIO not granted. On completion it asks the fragment
 * for audio permission and replies to the JavaScript callback named by callbackActionName.
 */
package com.dravator.client

import com.dravator.client.bridge.O2OJsInterface
import com.dravator.client.bridge.data.CloudJsVoiceBean
import com.dravator.client.ui.fragment.AbsBaseFragmentKt
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

class RecordCallbackObserver(
    val callback: O2OJsInterface.JsCallback,
    val fragment: AbsBaseFragmentKt,
    val callbackActionName: String,
) : Observer<Any> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(o: Any) {
        (o as Number).toInt()
    }

    override fun onError(e: Throwable) {}

    /**
     * Completion is the trigger, so the permission request runs once, after the single emitted
     * value, on the thread the source observes on.
     */
    override fun onComplete() {
        fragment.requestAudioPermission { map ->
            invokeCallback(callback, callbackActionName, map)
        }
    }

    companion object {
        private fun invokeCallback(callback: O2OJsInterface.JsCallback, callbackActionName: String, map: Map<*, *>) {
            // Replies with a bean built from null, null and false, the same form the granted
            // branch of startRecording sends with true.
            callback.apply(callbackActionName, CloudJsVoiceBean(null, null, false), Any())
        }
    }
}
