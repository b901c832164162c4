package com.ex.videosdk.bean.order

/**
 * 订单状态：pay_state 1 已支付；goods_type 1 会员；episode_no_list 为解锁的集数
 */
data class CheckBean(
    val order_no: String = "",
    val pay_state: Int = 0,
    val goods_type: Int = 0,
    val video_id: Int = 0,
    val episode_no_list: List<String>? = null,
)
