/*
 * Exposes Alipay payment as a routed service: init registers a provider that builds an AliPayer
 * for an activity, and pay reaches it through PayTaskFactory.
 */
package net.dravator.pay.ali

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.PayAliService
import net.dravator.pay.ali.core.AliPayer

/**
 * 支付宝 服务
 */
@Route(path = "/payali/PayAliService")
class AlipayServiceImpl : PayAliService {
    override fun init(context: Context?) {
        // Registers a provider that wraps its argument in a new AliPayer.
        AliPayRegistry.setPayProvider { AliPayer(it) }
    }

    /**
     * 发起支付
     */
    override suspend fun pay(activity: Activity, orderInfo: String): Any {
        with(PayTaskFactory.DefaultPayTaskFactory) {
            if (!isAvailable) return "未接入支付宝支付渠道"
            val result = createPayTask(activity).pay(orderInfo)
            // The caller gets a String for a missing channel, a 6001 status or a null status, and
            // the PayResult otherwise.
            return when (result.resultStatus) {
                "6001" -> "支付已取消"
                null -> "请求支付失败"
                else -> result
            }
        }
    }
}
