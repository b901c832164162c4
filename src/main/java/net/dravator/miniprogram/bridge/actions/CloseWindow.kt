package net.dravator.miniprogram.bridge.actions

import android.app.Activity
import android.content.Context
import com.google.gson.JsonElement
import net.dravator.miniprogram.bridge.BridgeCallback

/**
 * [Native] 关闭当前小程序窗口
 */
object CloseWindow : MiniProgramAction {

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        if (context !is Activity) {
            callback.error("Execution context is not an Activity, cannot close it.")
            return
        }
        callback.success()
        context.finish()
    }
}
