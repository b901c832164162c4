/*
 * Runs after the backoff delay set by PayOrderCheckHandler. It calls payOrderCheck for the same
 * order with maxRepeat down by one and retryAttempt up by one, keeping the same callbacks.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.order.CheckBean

class PayOrderCheckRetry(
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
