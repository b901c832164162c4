package net.dravator.pay.ali.core

import net.dravator.pay.ali.PayTaskFactory
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 支付运行器
 */
interface PayExecutor : PayTaskFactory {
    /**
     * 发起支付
     * @param withLoading 显示加载页面
     */
    fun payWithCallback(orderInfo: String, withLoading: Boolean, output: ResultCallback2<PayResult>)

    /**
     * 发起支付
     * @param withLoading 显示加载页面
     */
    suspend fun pay(orderInfo: String, withLoading: Boolean = true): PayResult = suspendCoroutine { continuation ->
        payWithCallback(orderInfo, withLoading) { result ->
            // A second resume is ignored instead of propagating to the caller
            runCatching { continuation.resume(result) }
        }
    }

}
