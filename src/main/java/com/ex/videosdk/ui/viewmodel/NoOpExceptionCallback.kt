/*
 * Singleton AppException handler with an empty body, so the exception is dropped.
 */
package com.ex.videosdk.ui.viewmodel

import com.talledor.common.network.base.AppException

object NoOpExceptionCallback : (AppException) -> Unit {
    override fun invoke(it: AppException) {}
}
