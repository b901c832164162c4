/*
 * Declares five operations that share one shape: each takes an Android Context, an optional JSON
 * params element and a BridgeCallback, and returns nothing. Implementations report their outcome
 * only through the given callback.
 */
package net.dravator.miniprogram.services

import android.content.Context

import com.google.gson.JsonElement

import net.dravator.miniprogram.bridge.BridgeCallback

interface MPZWService {

    fun getToken(
        context: Context,
        params: JsonElement?,
        callback: BridgeCallback
    )

    fun getTicket(
        context: Context,
        params: JsonElement?,
        callback: BridgeCallback
    )

    fun livenessFaceAuth(
        context: Context,
        params: JsonElement?,
        callback: BridgeCallback
    )

    fun livenessFaceAuthWithFaceToken(
        context: Context,
        params: JsonElement?,
        callback: BridgeCallback
    )

    fun loginapp(
        context: Context,
        params: JsonElement?,
        callback: BridgeCallback
    )
}
