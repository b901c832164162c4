package net.dravator.miniprogram.utils

import android.content.Context
import android.os.Build

/**
 * The device and screen facts a page asks for with GetSystemInfo; sizes are in dp.
 */
object MPGetSystemInfoUtil {

    /**
     * type is handed back as given, so the page can tell which caller answered.
     */
    fun getDeviceInfo(context: Context, type: String): Map<String, Any?> {
        val metrics = context.resources.displayMetrics
        return linkedMapOf(
            "type" to type,
            "brand" to Build.BRAND,
            "model" to Build.MODEL,
            "platform" to "android",
            "system" to "Android ${Build.VERSION.RELEASE}",
            "version" to getVersionName(context),
            "deviceId" to MPAppIdUtils.getAppId(),
            "pixelRatio" to metrics.density,
            "screenWidth" to px2dp(context, metrics.widthPixels.toFloat()),
            "screenHeight" to px2dp(context, metrics.heightPixels.toFloat()),
            "statusBarHeight" to px2dp(context, getStatusBarHeight().toFloat()),
            "navigationBarHeight" to px2dp(context, getNavBarHeight().toFloat()),
        )
    }
}
