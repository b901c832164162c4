/*
 * Stops the shared RecordManager recording and reports the result to JS. A result listener is
 * installed first, and then stop is called. The listener answers with the file path plus its
 * Base64 data under the audio/mp3 type, or with an empty MPVoiceBean when the file is null.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context
import com.google.gson.JsonElement
import net.dravator.miniprogram.beans.MPVoiceBean
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.utils.FileToBase64
import com.zlw.main.recorderlib.RecordManager
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener
import java.io.File

/**
 * 对应 JSBridge JS 方法: `stopRecord()`
 * 停止录音
 * @return j : MPVoice
 *     {
 *          "path": "录音文件路径",
 *          "data": "base64...blob"
 *     }
 *     没有录音文件时返回空的 MPVoice
 *
 * [Native] 停止录音回调接口 / stopRecord();
 * [Web] stopRecord = () => { return bridge("stopRecord"); }
 */
object StopRecord : MiniProgramAction {

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        // The listener is registered before stop() so that it is already in place when the
        // recorder reports the stopped file.
        RecordManager.getInstance().setRecordResultListener(object : RecordResultListener {
            override fun onResult(file: File?) {
                if (file != null) {
                    val base64data = FileToBase64.fileToBase64(file.path, "audio/mp3")
                    val mpVoice = MPVoiceBean(file.path)
                    mpVoice.data = base64data
                    callback.success(mpVoice)
                } else {
                    callback.success(MPVoiceBean())
                }
            }
        })
        RecordManager.getInstance().stop()
    }
}
