/*
 * Passes each received GoodsListBean list straight through to the success callback given at
 * construction.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.order.GoodsListBean

class GoodsListSuccessLambda(private val success: (List<GoodsListBean>) -> Unit) :
    Function1<List<GoodsListBean>, Unit> {
    override fun invoke(it: List<GoodsListBean>) {
        success(it)
    }
}
