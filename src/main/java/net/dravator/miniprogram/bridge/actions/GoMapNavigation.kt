/*
 * Handles a page's request to navigate to a point. It reads the destination from the JSON
 * parameters and converts BD-09 coordinates to GCJ-02 when asked. Then, on the UI thread, it lists
 * the installed map apps in a bottom dialog and starts a route in the app the user picks. The
 * click listener captures the final latitude, longitude and address, so the conversion must finish
 * before the dialog is built. The callback gets an error for null or non-object parameters, for a
 * context that is not an Activity, and when no map app is installed.
 */
package net.dravator.miniprogram.bridge.actions

import android.app.Activity
import android.content.Context
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.google.gson.JsonElement

import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.ui.BottomListDialog
import net.dravator.miniprogram.utils.MapUtil

object GoMapNavigation: MiniProgramAction {

    override fun execute(
        context: Context,
        params: JsonElement?,
        callback: BridgeCallback
    ) {
        params?.let { param ->
            if (!param.isJsonObject) {
                callback.error("参数格式错误")
                return
            }
            // Missing keys fall back to 0.0, an empty address and coordType 0. A key that is
            // present but holds a value of the wrong JSON type makes the Gson accessor throw
            // instead of falling back.
            var latitude =
                if (param.asJsonObject.has("latitude")) param.asJsonObject.get("latitude").asDouble else 0.0
            var longitude =
                if (param.asJsonObject.has("longitude")) param.asJsonObject.get("longitude").asDouble else 0.0
            val address =
                if (param.asJsonObject.has("address")) param.asJsonObject.get("address").asString else ""
            // Only coordType 1 triggers the conversion below; an absent key, 0 or any other number
            // keeps the coordinates as sent.
            val coordType =
                if (param.asJsonObject.has("coordType")) param.asJsonObject.get("coordType").asInt else 0
            //转换坐标系，bd09转gcj02
            if (coordType == 1) {
                // latitude and longitude are var so the converted pair can replace them before the
                // listener below captures them.
                val resultLatLng = MapUtil.bd09_To_Gcj02(latitude, longitude)
                latitude = resultLatLng.latitude
                longitude = resultLatLng.longitude
            }

            // The dialog needs an Activity for the UI thread, so with any other context nothing is
            // shown and the page gets an error.
            if(context is Activity) {
                context.runOnUiThread {
                    run {
                        //获取已安装地图应用，弹窗让用户选择
                        val mapApps = MapUtil.getInstallMapApp(context)
                        // When no map app is found, a toast is shown, the page gets an error and no
                        // dialog opens.
                        if (mapApps.isEmpty()) {
                            Toast.makeText(context, "未安装地图类应用", Toast.LENGTH_SHORT).show()
                            callback.error("未安装地图类应用")
                            return@run
                        }
                        // The cast requires the Activity to also be a FragmentActivity, which the
                        // builder needs.
                        val builder = BottomListDialog.Builder(context as FragmentActivity)
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .setOnItemClickListener { dialog, item, position ->
                                if (position >= 0 && position < mapApps.size) {
                                    val mapApp = mapApps[position]
                                    when (mapApp) {
                                        "百度地图" -> MapUtil.baiduRoute(
                                            context,
                                            "",
                                            address,
                                            latitude,
                                            longitude
                                        )
                                        "腾讯地图" -> MapUtil.tencentRoute(
                                            context,
                                            address,
                                            latitude,
                                            longitude
                                        )
                                        "高德地图" -> MapUtil.amapRoute(
                                            context,
                                            latitude,
                                            longitude,
                                            address
                                        )
                                    }
                                }
                            }
                        // Each detected app becomes one row, so row position equals its index in
                        // mapApps.
                        mapApps.forEach { mapApp ->
                            builder.addData(BottomListDialog.BottomData(mapApp))
                        }
                        // The cancel row is added last so it does not shift the app indices used
                        // by the click listener.
                        builder.addData(BottomListDialog.BottomData("取消"))
                        builder.build().show()
                    }
                }
            } else {
                callback.error("无法打开地图选择")
            }
        } ?: callback.error("参数格式错误")
    }

}
