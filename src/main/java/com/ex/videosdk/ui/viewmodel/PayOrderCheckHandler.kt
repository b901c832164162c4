/*
 * Handles a payment check result. A pay_state of 1 goes straight to success. Otherwise, while
 * maxRepeat is above zero, it schedules PayOrderCheckRetry after a delay that grows with
 * retryAttempt. Once retries run out, the unpaid result still goes to success, and the error
 * lambda is never called here.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.order.CheckBean
import com.ex.videosdk.ext.util.loadingDelay
import org.bouncycastle.pqc.math.linearalgebra.IntegerFunctions

class PayOrderCheckHandler(
    private val success: (CheckBean) -> Unit,
    private val maxRepeat: Int,
    private val retryAttempt: Int,
    private val model: HomeVideoViewModel,
    private val orderSn: String,
    private val error: () -> Unit
) : (CheckBean) -> Unit {
    override fun invoke(it: CheckBean) {
        if (it.pay_state == 1) success(it)
        else {
            if (maxRepeat > 0) {
                // Exponential backoff: 500 ms doubled on each attempt
                val delay = 500L * IntegerFunctions.pow(2, retryAttempt)
                loadingDelay(delay, PayOrderCheckRetry(model, orderSn, maxRepeat, retryAttempt, success, error))
            } else success(it)
        }
    }
}
