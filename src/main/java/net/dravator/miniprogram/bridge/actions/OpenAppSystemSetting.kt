/*
 * Opens the system's details screen for this app's own package and ignores params. If no activity
 * handles the intent, the exception is printed and the callback receives nothing.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.google.gson.JsonElement

import net.dravator.miniprogram.bridge.BridgeCallback

object OpenAppSystemSetting: MiniProgramAction {
    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        try {
            val localIntent =  Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            // The package: scheme with this app's package name tells the settings screen which app
            // to show.
            val uri = Uri.parse("package:" + context.packageName)
            localIntent.setData(uri)
            context.startActivity(localIntent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
