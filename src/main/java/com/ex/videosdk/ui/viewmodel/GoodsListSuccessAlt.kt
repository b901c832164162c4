/*
 * Forwards a received GoodsListBean list unchanged to the wrapped success callback, as a
 * Function1.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.order.GoodsListBean

class GoodsListSuccessAlt(private val success: (List<GoodsListBean>) -> Unit) : Function1<List<GoodsListBean>, Unit> {
    override fun invoke(it: List<GoodsListBean>) {
        success(it)
    }
}
