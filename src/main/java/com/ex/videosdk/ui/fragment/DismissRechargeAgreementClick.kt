/*
 * A click handler that dismisses the given recharge-agreement popup, ignoring the view it
 * receives.
 */
package com.ex.videosdk.ui.fragment

import android.view.View
import com.ex.videosdk.veiw.xpop.CenterPopupViewEx

class DismissRechargeAgreementClick(
    private val tempDialogRechargePaymentAgreement: CenterPopupViewEx,
) : Function1<View, Unit> {

    override fun invoke(it: View) {
        tempDialogRechargePaymentAgreement.dismiss()
    }
}
