package net.dravator.miniprogram.bridge.actions

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.container.BaseWebViewFragment
import net.dravator.miniprogram.utils.PermissionUtils

/**
 * [Native] 获取定位: {latitude, longitude, accuracy} (WGS-84) after the location permission is
 * granted; the last known fix when there is one, otherwise the next one.
 */
class GetLocation(private val requestPermission: (onResult: (Boolean) -> Unit) -> Unit) : MiniProgramAction {

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        requestPermission { granted ->
            if (granted) locate(context, callback) else callback.error("定位权限被拒绝")
        }
    }

    @SuppressLint("MissingPermission")
    private fun locate(context: Context, callback: BridgeCallback) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = manager.getProviders(true)
        val last = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (last != null) {
            callback.success(toJson(last))
            return
        }
        val provider = providers.firstOrNull()
        if (provider == null) {
            callback.error("定位服务未开启")
            return
        }
        manager.requestSingleUpdate(provider, object : LocationListener {
            override fun onLocationChanged(location: Location) {
                callback.success(toJson(location))
            }

            @Deprecated("Deprecated in Java")
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            }

            override fun onProviderEnabled(provider: String) {
            }

            override fun onProviderDisabled(provider: String) {
            }
        }, Looper.getMainLooper())
    }

    private fun toJson(location: Location) = JsonObject().apply {
        addProperty("latitude", location.latitude)
        addProperty("longitude", location.longitude)
        addProperty("accuracy", location.accuracy)
    }

    companion object {
        @JvmStatic
        fun create(fragment: BaseWebViewFragment): GetLocation {
            return GetLocation { onResult ->
                PermissionUtils.requestPermissions(
                    fragment,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                    "应用权限使用说明",
                    "应用获取您的位置权限用于获取定位信息"
                ) { onResult(it) }
            }
        }
    }
}
