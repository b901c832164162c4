/*
 * Reacts to the payment popup's lifecycle using bit flags in the fragment's mOperationState. On
 * dismiss it clears one flag, and before showing it may show a loading text. Every other callback
 * does nothing, and back presses are not consumed.
 */
package com.ex.videosdk.ui.fragment

import com.ex.videosdk.veiw.xpop.core.BasePopupView
import com.ex.videosdk.veiw.xpop.interfaces.XPopupCallback
import util.ResourceUtils
import com.ex.videosdk.R

class PaymentDialogCallback(
    private val fragment: VideoAdvMaskFragment,
) : XPopupCallback {

    override fun onShow(popupView: BasePopupView) {}

    override fun onDismiss(popupView: BasePopupView) {
        // Clears bit 4 (value 16) and keeps the other bits, so a state of 0x810 becomes 0x800.
        fragment.mOperationState = (fragment.mOperationState) and (1 shl 4).inv()
    }

    override fun beforeShow(popupView: BasePopupView) {
        // The loading overlay appears only when bit 11 (value 2048) is set. The views it uses must
        // already have been bound by the payment view binder.
        if ((fragment.mOperationState) and (1 shl 11) == 1 shl 11) {
            fragment.showPaymentDialogLoading(
                ResourceUtils.getString(R.string.payment_verification_tip) + "..."
            )
        }
    }

    override fun beforeDismiss(popupView: BasePopupView) {}

    override fun onCreated(popupView: BasePopupView) {}

    override fun onBackPressed(popupView: BasePopupView): Boolean = false

    override fun onClickOutside(popupView: BasePopupView) {}

    override fun onDrag(
        popupView: BasePopupView?,
        value: Int,
        percent: Float,
        upOrLeft: Boolean
    ) {
    }

    override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {}
}
