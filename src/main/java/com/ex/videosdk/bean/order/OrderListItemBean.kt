/*
 * Holds one order list entry; each field defaults to zero or empty text.
 */
package com.ex.videosdk.bean.order

data class OrderListItemBean(
    val order_no: String = "",
    val goods_name:String="",
    val paid_fee:Float=0f,
    val pay_state:Int=0,
    val pay_time:String="",
    val refund_fee:Int=0,
)
