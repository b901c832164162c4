/*
 * Handles a cancelled order by hiding the payment loading, clearing bit 0x10 of mOperationState
 * and toasting the cancellation.
 */
package com.ex.videosdk.ui.fragment

import com.ex.videosdk.R
import com.ex.videosdk.util.ToastUtil
import util.ResourceUtils

internal class OrderCancelledTask(
    private val fragment: VideoAdvMaskFragment,
) : Runnable {

    override fun run() {
        fragment.hidePaymentDialogLoading()
        fragment.mOperationState = fragment.mOperationState and 0x10.inv()
        ToastUtil.show(ResourceUtils.getString(R.string.order_cancelled))
    }
}
