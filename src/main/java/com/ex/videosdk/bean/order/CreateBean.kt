package com.ex.videosdk.bean.order

/**
 * 创建的订单
 */
data class CreateBean(
    val order_no: String = "",
)
