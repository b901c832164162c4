/*
 * Adapts a no-argument callback into an AppException handler that discards the exception.
 */
package com.ex.videosdk.ui.viewmodel

import com.talledor.common.network.base.AppException

class GoodsListErrorAlt(private val error: () -> Unit) : Function1<AppException, Unit> {
    override fun invoke(it: AppException) {
        error()
    }
}
