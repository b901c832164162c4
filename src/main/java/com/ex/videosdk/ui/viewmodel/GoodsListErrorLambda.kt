/*
 * Exposes a no-argument error callback as an AppException handler, ignoring the exception.
 */
package com.ex.videosdk.ui.viewmodel

import com.talledor.common.network.base.AppException

class GoodsListErrorLambda(private val error: () -> Unit) : Function1<AppException, Unit> {
    override fun invoke(it: AppException) {
        error()
    }
}
