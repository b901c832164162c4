/*
 * ARouter provider contract: startLocation returns its AddressInfo, which may be null, through the
 * callback.
 */
package com.dravator.basic.common.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.dravator.basic.common.http.bean.AddressInfo

interface AMapLocationService : IProvider {
    fun startLocation(context: Context, callback: (AddressInfo?) -> Unit)
}
