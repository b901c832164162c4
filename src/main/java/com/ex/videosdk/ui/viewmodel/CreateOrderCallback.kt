/*
 * Wraps a success lambda as a function object that hands each CreateBean straight to it.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.order.CreateBean

class CreateOrderCallback(private val success: (CreateBean) -> Unit) : (CreateBean) -> Unit {
    override fun invoke(it: CreateBean) { success(it) }
}
