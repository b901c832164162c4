/*
 * Forwards each AppException to an optional error lambda; a null lambda makes the call a no-op.
 */
package com.ex.videosdk.ui.viewmodel

import com.talledor.common.network.base.AppException

class NullableErrorCallback(private val error: ((AppException) -> Unit)?) : (AppException) -> Unit {
    override fun invoke(it: AppException) { error?.invoke(it) }
}
