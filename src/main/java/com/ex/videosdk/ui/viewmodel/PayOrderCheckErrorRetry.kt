/*
 * Runs after the delay set by PayOrderCheckErrorHandler. It calls payOrderCheck for the same order
 * with maxRepeat lowered by one and retryAttempt raised by one, keeping the same callbacks.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.order.CheckBean

class PayOrderCheckErrorRetry(
    private val model: HomeVideoViewModel,
    private val orderSn: String,
    private val maxRepeat: Int,
    private val retryAttempt: Int,
    private val success: (CheckBean) -> Unit,
    private val error: () -> Unit
) : () -> Unit {
    override fun invoke() {
        model.payOrderCheck(orderSn, maxRepeat - 1, retryAttempt + 1, success, error)
    }
}
