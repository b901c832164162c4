/*
 * Creates a new AdapterPayGoods over a fresh empty mutable list per call.
 */
package com.ex.videosdk.ui.fragment

import com.ex.videosdk.ui.adapter.dialog.AdapterPayGoods

internal object AdapterPayGoodsFactory : () -> AdapterPayGoods {

    override fun invoke(): AdapterPayGoods = AdapterPayGoods(mutableListOf())
}
