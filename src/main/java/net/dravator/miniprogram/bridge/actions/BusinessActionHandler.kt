/*
 * Declares the business actions an implementer provides to the bridge; each receives the context,
 * the raw JSON params and a callback for the reply. Login, bind-phone, real-name, share and WeChat
 * mini program handling must be implemented.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context

import com.google.gson.JsonElement

import net.dravator.miniprogram.bridge.BridgeCallback

/**
 * 小程序业务动作处理器。
 */
interface BusinessActionHandler {
    fun openLoginPage(context: Context, params: JsonElement?, callback: BridgeCallback)

    fun openBindPhonePage(context: Context, params: JsonElement?, callback: BridgeCallback)

    fun openRealNamePage(context: Context, params: JsonElement?, callback: BridgeCallback)

    /**
     * scan, decodeQRCode and appHandleEvent have empty default bodies that never call the
     * callback, so an implementer must override them for the caller to get any reply.
     */
    fun scan(context: Context, params: JsonElement?, callback: BridgeCallback) {
    }

    fun decodeQRCode(context: Context, params: JsonElement?, callback: BridgeCallback) {
    }

    fun appHandleEvent(context: Context, params: JsonElement?, callback: BridgeCallback) {
    }

    fun shareInfo(context: Context, params: JsonElement?, callback: BridgeCallback)

    fun openWeChatMiniProgram(context: Context, params: JsonElement?, callback: BridgeCallback)
}
