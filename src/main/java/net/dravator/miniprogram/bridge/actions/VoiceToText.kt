package net.dravator.miniprogram.bridge.actions

import android.content.Context
import com.google.gson.JsonElement
import net.dravator.miniprogram.bridge.BridgeCallback

/**
 * [Native] 将本地语音转换成文字
 * 尚未实现，调用时抛出 NotImplementedError
 */
object VoiceToText : MiniProgramAction {

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        TODO("Not yet implemented")
    }
}
