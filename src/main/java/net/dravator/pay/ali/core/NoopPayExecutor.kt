/*
 * Executor that never calls the SDK; every payment immediately reports a PayResult built from
 * null.
 */
package net.dravator.pay.ali.core

/**
 * 空支付运行器
 */
object NoopPayExecutor : PayExecutor {
    var enabled = true

    val defaultStatus: String = "0"

    override fun payWithCallback(orderInfo: String, withLoading: Boolean, output: ResultCallback2<PayResult>) {
        output(PayResult(null))
    }

}
