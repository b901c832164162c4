/*
 * Starts a scan through a registered MPScanService when one exists and reports its result as
 * success. Otherwise it forwards the unchanged params and callback to the action registered as
 * "Scan".
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context
import com.google.gson.JsonElement
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.bridge.MiniProgramActionRegistry
import net.dravator.miniprogram.services.MPScanService
import net.dravator.miniprogram.services.ServiceManager

object ScanQRCode : MiniProgramAction {
    /**
     * The service is looked up on first use and the result is cached, including null, so the
     * choice of path stays the same for later calls.
     */
    private val scanService by lazy { ServiceManager.getService(MPScanService::class.java) }

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        val jsonObject = if (params != null && params.isJsonObject) params.asJsonObject else null
        // needResult is true only when the field is present and reads as the integer 1.
        val needResult = if (jsonObject != null && jsonObject.has("needResult")) jsonObject["needResult"].asInt == 1 else false

        if (scanService != null) {
            scanService?.scan(context, needResult) { result ->
                callback.success(result)
            }
        } else {
            MiniProgramActionRegistry.dispatch(context, "Scan", params, callback)
        }
    }
}
