/*
 * Singleton AppException handler whose invoke does nothing, discarding every error.
 */
package com.ex.videosdk.ui.viewmodel

import com.talledor.common.network.base.AppException

object IgnoreAppErrorAltLambda : Function1<AppException,Unit>{
    override fun invoke(it: AppException) {
        // http错误 不处理
    }
}
