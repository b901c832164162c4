/*
 * Companion object that hands both the availability check and executor creation to AliPayRegistry.
 */
package net.dravator.pay.ali

import android.app.Activity
import net.dravator.pay.ali.core.PayExecutor

/**
 * 获取支付实例
 */
interface PayTaskFactory {

    companion object DefaultPayTaskFactory {

        val isAvailable: Boolean
            get() {
                return AliPayRegistry.isReady()
            }

        fun createPayTask(activity: Activity): PayExecutor {
            return AliPayRegistry.getPay(activity)
        }
    }
}
