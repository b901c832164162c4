/*
 * A click handler that dismisses the given payment-agreement popup, whichever view was tapped.
 */
package com.ex.videosdk.ui.fragment

import android.view.View
import com.ex.videosdk.veiw.xpop.CenterPopupViewEx

class DismissPaymentAgreementClick(
    private val tempDialogMemberPaymentAgreement: CenterPopupViewEx,
) : Function1<View, Unit> {

    override fun invoke(it: View) {
        tempDialogMemberPaymentAgreement.dismiss()
    }
}
