/*
 * Contract for one bridge action: execute runs it with the page's JSON parameters and reports
 * through the callback. name defaults to the implementing class's simple name.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context

import com.google.gson.JsonElement

import net.dravator.miniprogram.bridge.BridgeCallback

import org.json.JSONException

interface MiniProgramAction {
    /**
     * 执行方法
     */
    @Throws(JSONException::class)
    fun execute(context: Context, params: JsonElement?,callback: BridgeCallback)
    /**
     * 自定义名称
     */
    val name: String get() = this::class.java.simpleName
}
