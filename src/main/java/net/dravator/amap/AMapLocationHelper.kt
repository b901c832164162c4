package net.dravator.amap

import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.dravator.basic.common.http.bean.AddressInfo

/**
 * One AMap location client for the app: [locate] asks for one fix with its address and hands it on
 * as an [AddressInfo] (null when the fix failed); [stopLocation] drops a request still running.
 */
class AMapLocationHelper private constructor(context: Context) {

    private val client = AMapLocationClient(context)

    fun locate(callback: (AddressInfo?) -> Unit) {
        client.setLocationOption(AMapLocationClientOption().setOnceLocation(true).setNeedAddress(true))
        client.setLocationListener(AMapLocationListener { location ->
            client.stopLocation()
            callback(toAddressInfo(location))
        })
        client.startLocation()
    }

    fun stopLocation() {
        client.stopLocation()
    }

    private fun toAddressInfo(location: AMapLocation?): AddressInfo? {
        if (location == null || location.errorCode != 0) {
            return null
        }
        return AddressInfo().apply {
            latitude = location.latitude
            longitude = location.longitude
            country = location.country
            province = location.province
            city = location.city
            district = location.district
            street = location.street
            streetNum = location.streetNum
            address = location.address
            poiName = location.poiName
            addressCode = location.adCode
        }
    }

    companion object {
        @Volatile
        private var instance: AMapLocationHelper? = null

        operator fun get(context: Context): AMapLocationHelper {
            return instance ?: synchronized(this) {
                instance ?: AMapLocationHelper(context.applicationContext ?: context).also { instance = it }
            }
        }
    }
}
