/*
 * Passes each AppException unchanged to the wrapped error lambda, adding no handling of its own.
 */
package com.ex.videosdk.ui.viewmodel

import com.talledor.common.network.base.AppException

class ErrorForwardCallback(private val error: (AppException) -> Unit) : (AppException) -> Unit {
    override fun invoke(it: AppException) { error(it) }
}
