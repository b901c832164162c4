/*
 * Submits the loaded goods to the fragment's adapter and clears bit 8 of mOperationState. It calls
 * showPayment only if showCustomGoodsUI returns false and the payment dialog isn't showing.
 */
package com.ex.videosdk.ui.fragment

import kotlin.jvm.internal.Ref

internal class SubmitPayGoodsTask(
    private val fragment: VideoAdvMaskFragment,
    private val goodsRef: Ref.ObjectRef<List<Any>>,
) : Runnable {

    override fun run() {
        fragment.hidePaymentDialogLoading()
        @Suppress("UNCHECKED_CAST")
        fragment.adapterPayGoods.submitList(goodsRef.element as List<com.ex.videosdk.bean.order.GoodsListBean>)
        fragment.mOperationState = fragment.mOperationState and 8.inv()
        if (!fragment.showCustomGoodsUI() && !fragment.dialogPayment.isShow()) {
            fragment.showPayment()
        }
    }
}
