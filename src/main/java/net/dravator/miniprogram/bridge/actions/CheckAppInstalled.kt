/*
 * Reports whether the package named by the "android" param exists and is enabled, replying with a
 * JSON object holding an "installed" boolean. Params that are missing or not an object, and a
 * missing or empty package name, are sent to callback.error instead.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils

import com.google.gson.JsonElement

import net.dravator.miniprogram.bridge.BridgeCallback

import org.json.JSONObject

object CheckAppInstalled : MiniProgramAction {
    private fun isAppInstalled(context: Context, pkgName: String): Boolean {
        if (TextUtils.isEmpty(pkgName)) return false
        val packageManager = context.packageManager
        try {
            // A package that is installed but disabled counts as not installed, and a package that
            // is not found throws NameNotFoundException, which gives false.
            return packageManager.getApplicationInfo(pkgName, 0).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        if (params == null || !params.isJsonObject) {
            callback.error("Invalid or missing parameters.")
            return
        }

        val jsonObject = params.asJsonObject
        // Only a primitive value is read, so a number such as 123 becomes the string "123". An
        // object or array leaves the name null, which is then rejected as missing.
        val pkgName = if (
            jsonObject.has("android") && jsonObject["android"].isJsonPrimitive
        ) {
            jsonObject["android"].asString
        } else {
            null
        }

        if (pkgName.isNullOrEmpty()) {
            callback.error("Missing 'android' package name parameter.")
            return
        }

        val json = JSONObject()
        json.put("installed", isAppInstalled(context, pkgName))
        callback.success(json)
    }
}
