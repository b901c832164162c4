/*
 * Configures microphone recording for the JS bridge and starts it. Each call sets up the shared
 * RecordManager singleton for MP3 output in the app cache directory, then asks the injected
 * permission requester, and starts recording only if permission is granted. The create factory
 * builds that requester from a fragment, so the Android permission prompt runs there. StopRecord
 * later stops the same singleton and collects the file.
 */
package net.dravator.miniprogram.bridge.actions

import android.Manifest
import android.content.Context
import com.google.gson.JsonElement
import com.zlw.main.recorderlib.RecordManager
import com.zlw.main.recorderlib.recorder.RecordConfig
import net.dravator.miniprogram.beans.MPVoiceBean
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.container.BaseFragmentKt
import net.dravator.miniprogram.utils.MPUtils
import net.dravator.miniprogram.utils.PermissionUtils

/**
 * 对应 JSBridge JS 方法: `startRecord()`
 * 参数不使用
 *
 * [Native] 请求麦克风权限后开始录音，格式为 MP3，保存在应用缓存目录 / JSBridge.call("startRecord");
 * [Web] startRecord = () => { return bridge("startRecord"); }
 * 未获得权限时回调 MPVoice(permission = false)
 */
class StartRecord(
    private val permissionRequester: (permission: String, onResult: (Boolean) -> Unit) -> Unit,
) : MiniProgramAction {

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        // Setup runs before the permission request on every call, so the format and directory are
        // changed even when permission ends up denied.
        RecordManager.getInstance().init(MPUtils.application, true)
        RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.MP3)
        RecordManager.getInstance().changeRecordDir(MPUtils.application.cacheDir.path)
        // The requester built in create ignores this permission string and always asks for
        // RECORD_AUDIO.
        permissionRequester("") { granted ->
            if (granted) {
                // When permission is granted, recording starts and the callback is not invoked
                // here.
                RecordManager.getInstance().start()
            } else {
                // A denied permission still reports success, carrying a voice bean with
                // permission set to false.
                callback.success(MPVoiceBean(permission = false))
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(fragment: BaseFragmentKt): StartRecord {
            return StartRecord { _, onResult ->
                PermissionUtils.requestPermissions(
                    fragment,
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    "应用权限使用说明",
                    "应用获取您的麦克风权限用于录制音频"
                ) { onResult(it) }
            }
        }
    }
}
