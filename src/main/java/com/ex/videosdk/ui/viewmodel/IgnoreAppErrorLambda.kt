/*
 * Shared no-op AppException handler; any error passed in is dropped.
 */
package com.ex.videosdk.ui.viewmodel

import com.talledor.common.network.base.AppException

object IgnoreAppErrorLambda : Function1<AppException,Unit>{
    override fun invoke(it: AppException) {
        // http错误 不处理
    }
}
