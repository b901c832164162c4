/*
 * Hides the payment loading, clears bit 0x800 of mOperationState and toasts that the order is
 * still unpaid.
 */
package com.ex.videosdk.ui.fragment

import com.ex.videosdk.R
import com.ex.videosdk.util.ToastUtil
import util.ResourceUtils

internal class OrderUnpaidTask(
    private val fragment: VideoAdvMaskFragment,
) : Runnable {

    override fun run() {
        fragment.hidePaymentDialogLoading()
        fragment.mOperationState = fragment.mOperationState and 0x800.inv()
        ToastUtil.show(ResourceUtils.getString(R.string.order_unpaid))
    }
}
