/*
 * Exposes the system locator as a service that ARouter can resolve. It wraps the caller's result
 * and no-permission lambdas in a LocationCallbackAdapter and hands them to the shared SysLocator
 * instance.
 */
package net.dravator.location.sys

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.http.bean.AddressInfo
import com.dravator.basic.common.service.SystemLocationService

@Route(path = "/system/service/SystemLocationService")
class SystemLocationServiceImpl : SystemLocationService {

    override fun init(context: Context?) {}

    override fun startLocation(
        context: Context,
        openSystemLocation: String?,
        noPermissionCallback: () -> Unit,
        callback: (AddressInfo?) -> Unit,
    ) {
        // openSystemLocation is passed through untouched, and SysLocator decides how to use it.
        SysLocator.getInstance().locate(
            context, openSystemLocation, LocationCallbackAdapter(callback, noPermissionCallback)
        )
    }

}
