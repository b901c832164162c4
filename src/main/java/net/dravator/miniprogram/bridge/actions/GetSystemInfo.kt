/*
 * Bridge action that ignores its parameters and synchronously returns the device info built by
 * MPGetSystemInfoUtil, with no error path.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context
import com.google.gson.JsonElement
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.utils.MPGetSystemInfoUtil

object GetSystemInfo : MiniProgramAction {
    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        val systemInfo = MPGetSystemInfoUtil.getDeviceInfo(context, "0")
        callback.success(systemInfo)
    }
}
