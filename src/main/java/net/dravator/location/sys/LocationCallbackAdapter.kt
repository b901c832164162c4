/*
 * Adapts two Kotlin lambdas to SysLocator.LocationCallback and forwards either a location result
 * or a missing-permission signal unchanged.
 */
package net.dravator.location.sys

import com.dravator.basic.common.http.bean.AddressInfo

class LocationCallbackAdapter(
    private val callback: (AddressInfo?) -> Unit,
    private val noPermissionCallback: () -> Unit,
) : SysLocator.LocationCallback {
    override fun onResult(addressInfo: AddressInfo?) {
        callback.invoke(addressInfo)
    }

    override fun onNoPermission() {
        noPermissionCallback()
    }

}
