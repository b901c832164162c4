/*
 * ARouter provider contract that opens a URL string with a given Context.
 */
package com.dravator.basic.common.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface EldeRoService : IProvider {
    fun openUrl(context: Context, url: String)
}
