/*
 * Adapts a no-argument error lambda to an AppException handler, discarding the exception itself.
 */
package com.ex.videosdk.ui.viewmodel

import com.talledor.common.network.base.AppException

class ErrorInvokeCallback(private val error: () -> Unit) : (AppException) -> Unit {
    override fun invoke(it: AppException) { error() }
}
