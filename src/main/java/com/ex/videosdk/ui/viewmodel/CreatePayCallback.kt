/*
 * Forwards each CreatePayBean to an optional success lambda; when that lambda is null, the result
 * is dropped.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.order.CreatePayBean

class CreatePayCallback(private val success: ((CreatePayBean) -> Unit)?) : (CreatePayBean) -> Unit {
    override fun invoke(it: CreatePayBean) { success?.invoke(it) }
}
