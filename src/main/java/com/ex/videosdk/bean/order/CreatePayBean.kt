package com.ex.videosdk.bean.order

/**
 * 支付单：paymentInfo.body 为拉起支付的地址
 */
data class CreatePayBean(
    val order_no: String = "",
    val pay_type: Int = 0,
    val paymentInfo: PaymentInfo? = null,
) {
    data class PaymentInfo(
        val body: String? = null,
    )
}
