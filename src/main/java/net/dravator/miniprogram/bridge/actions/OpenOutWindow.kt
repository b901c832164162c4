/*
 * Shows a URL in a dialog fragment after checking the call in a fixed order. The context must be a
 * FragmentActivity, params must be a JSON object, and url must be a non-empty JSON primitive. Each
 * failed check reports a single error and returns.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonElement
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.ui.OpenUrlOutWindowDialog

object OpenOutWindow : MiniProgramAction {

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        if (context !is FragmentActivity) {
            callback.error("Execution context is not an Activity, cannot show dialog.")
            return
        }

        if (params == null || !params.isJsonObject) {
            callback.error("Invalid parameters: params must be a JSON object.")
            return
        }

        val jsonObject = params.asJsonObject
        if (!jsonObject.has("url")) {
            callback.error("Missing 'url' parameter.")
            return
        }

        val urlElement = jsonObject.get("url")
        // A JSON null, array or object under url gives null here instead of throwing from
        // asString, so it reaches the empty check below.
        val url = urlElement?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.asString

        if (url.isNullOrEmpty()) {
            callback.error("url parameter cannot be null or empty.")
            return
        }

        // The activity's support fragment manager hosts the dialog, which is why the
        // FragmentActivity check comes first.
        OpenUrlOutWindowDialog(context, url).show(context.supportFragmentManager, "OpenUrlOutWindowDialog")
    }
}
