/*
 * Starts MP3 voice recording for a JavaScript bridge call and sends the result back as a Base64
 * data URI. startRecording configures the shared RecordManager. It then either starts at once,
 * when RECORD_AUDIO is already granted, or hands off to RecordCallbackObserver to request the
 * permission. When the recorder reports a finished file, onRecordFinished replies under the action
 * name held in pendingActionName.
 */
package com.dravator.client

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.dravator.client.bridge.O2OJsInterface
import com.dravator.client.bridge.data.CloudJsVoiceBean
import com.dravator.client.ui.fragment.AbsBaseFragmentKt
import com.zlw.main.recorderlib.RecordManager
import com.zlw.main.recorderlib.recorder.RecordConfig
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3
import java.io.File

object VoiceRecordHelper {
    @JvmField
    var pendingActionName: String? = null

    fun startRecording(
        callback: O2OJsInterface.JsCallback,
        fragment: AbsBaseFragmentKt,
        callbackActionName: String,
    ) {
        // Returns silently when the fragment is detached, since the recorder needs its application
        // and cache directory.
        if (fragment.activity == null || fragment.context == null) return
        val manager = RecordManager.getInstance()
        // Every call reconfigures the singleton, so the format, output directory and result
        // listener are those of the latest caller.
        manager.init(fragment.activity?.application, true)
        manager.changeFormat(RecordConfig.RecordFormat.MP3)
        manager.changeRecordDir(fragment.context?.cacheDir?.path)
        manager.setRecordResultListener { file -> onRecordFinished(callback, file) }
        if (ContextCompat.checkSelfPermission(
                fragment.requireContext(),
                Manifest.permission.RECORD_AUDIO,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The JavaScript side is told, with true, that recording has begun before start is
            // called.
            callback.apply(
                callbackActionName,
                CloudJsVoiceBean(null, null, true),
                Any(),
            )
            manager.start()
        } else {
            // Emits a single value observed on the main thread, and the stream then completes.
            // That completion is what makes the observer request the permission.
            Observable.just(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RecordCallbackObserver(callback, fragment, callbackActionName))
        }
    }

    fun onRecordFinished(callback: Function3<String, CloudJsVoiceBean, Any, Any>, file: File?) {
        // A null file means there is no result, so nothing is sent.
        if (file == null) return
        val path = file.path
        val base64 = AudioBase64Encoder.toBase64DataUri(path)
        // The bean carries the file path, and its data field holds the data URI, which is null if
        // encoding failed.
        val bean = CloudJsVoiceBean(file.path, null, null)
        bean.data = base64
        val name = pendingActionName!!
        callback.apply(name, bean, Any())
    }
}
