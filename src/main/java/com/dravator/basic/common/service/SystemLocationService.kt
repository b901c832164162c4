/*
 * ARouter provider contract that starts a location lookup with a nullable openSystemLocation
 * string, a no-permission callback, and an AddressInfo callback that may receive null.
 */
package com.dravator.basic.common.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.dravator.basic.common.http.bean.AddressInfo

interface SystemLocationService : IProvider {
    fun startLocation(
        context: Context,
        openSystemLocation: String?,
        noPermissionCallback: () -> Unit,
        callback: (AddressInfo?) -> Unit
    )
}
