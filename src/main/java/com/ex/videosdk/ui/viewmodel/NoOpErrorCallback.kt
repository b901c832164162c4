/*
 * Singleton error handler that ignores each AppException passed to it.
 */
package com.ex.videosdk.ui.viewmodel

import com.talledor.common.network.base.AppException

object NoOpErrorCallback : (AppException) -> Unit {
    override fun invoke(it: AppException) {}
}
