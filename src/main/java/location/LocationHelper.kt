package location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.http.bean.AddressInfo
import com.dravator.basic.common.service.SystemLocationService

/**
 * The user's place for the app's pages: locates through the system location service (ARouter),
 * keeps the last address found, and hands on its coordinates (0 before any fix).
 */
object LocationHelper {

    @Volatile
    private var addressInfo: AddressInfo? = null

    fun getAddressInfo(): AddressInfo? = addressInfo

    fun getLatitude(): Double = addressInfo?.latitude ?: 0.0

    fun getLongitude(): Double = addressInfo?.longitude ?: 0.0

    fun getAddress(): String = addressInfo?.address ?: ""

    fun getProvince(): String = addressInfo?.province ?: ""

    fun getCity(): String = addressInfo?.city ?: ""

    fun getArea(): String = addressInfo?.district ?: ""

    /** Whether the app holds a location permission (fine or coarse). */
    fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * Locates once; the callback gets the coordinates and the address, or the last address kept
     * (null before any) when there is no location service or no permission. openSystemLocation
     * is the prompt flag of the system's location switch.
     */
    @JvmOverloads
    fun requestLocation(
        context: Context,
        openSystemLocation: String? = "",
        callback: (Double, Double, AddressInfo?) -> Unit
    ) {
        val service = ARouter.getInstance().navigation(SystemLocationService::class.java)
        if (service == null) {
            callback(getLatitude(), getLongitude(), addressInfo)
            return
        }
        service.startLocation(context, openSystemLocation, {
            callback(getLatitude(), getLongitude(), addressInfo)
        }) { info ->
            if (info != null) {
                addressInfo = info
            }
            callback(getLatitude(), getLongitude(), info ?: addressInfo)
        }
    }
}
