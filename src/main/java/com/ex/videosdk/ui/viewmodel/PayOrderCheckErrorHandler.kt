/*
 * Handles a failed payment check. With retries left (maxRepeat above zero), it waits a fixed 500
 * ms and then PayOrderCheckErrorRetry reruns payOrderCheck. With none left, the no-argument error
 * lambda runs and the exception is not passed on.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.order.CheckBean
import com.ex.videosdk.ext.util.loadingDelay
import com.talledor.common.network.base.AppException

class PayOrderCheckErrorHandler(
    private val maxRepeat: Int,
    private val error: () -> Unit,
    private val model: HomeVideoViewModel,
    private val orderSn: String,
    private val retryAttempt: Int,
    private val success: (CheckBean) -> Unit
) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        if (maxRepeat > 0) {
            loadingDelay(500L, PayOrderCheckErrorRetry(model, orderSn, maxRepeat, retryAttempt, success, error))
        } else {
            error()
        }
    }
}
