/*
 * Function object that runs the fragment's doPaymentSuccess when invoked.
 */
package com.ex.videosdk.ui.fragment

internal class PaymentSuccessAltLambda(
    private val fragment: VideoAdvMaskFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.doPaymentSuccess()
    }
}
