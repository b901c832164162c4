/*
 * Forwards a page's isShow flag to a hide function supplied at construction. create binds that
 * function to a fragment's hideTitleBar.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context

import com.google.gson.JsonElement

import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.container.BaseWebViewFragment

class HideNativeNavigation(private val hide:(isShow: Boolean)->Unit): MiniProgramAction {

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        // isShow is false when params are null, are not an object or lack the key. No callback
        // result is sent either way.
        val isShow = if(params != null && params.isJsonObject && params.asJsonObject.has("isShow")) params.asJsonObject.get(
            "isShow").asBoolean
        else false
        hide(isShow)
    }

    companion object {
        @JvmStatic
        fun create(fragment: BaseWebViewFragment): HideNativeNavigation {
            return HideNativeNavigation { isShow -> fragment.hideTitleBar(isShow) }
        }
    }
}
