package com.ex.videosdk.bean.order

/**
 * 订单列表 Item Bean V2
 */
data class OrderListItemBeanV2(
    val order_no: String = "", // 订单号
    val goods_name: String = "", // 商品名称
    val paid_fee: String = "", // 支付金额
    val pay_time: String = "", // 支付时间
    val refund_fee: Int = 0,
    val expire_time: String = "", // 过期时间
    val status: Int = 0, // 交易状态
    val status_name: String = "" // 交易状态名称
)
