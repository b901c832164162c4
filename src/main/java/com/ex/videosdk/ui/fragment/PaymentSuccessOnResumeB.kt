package com.ex.videosdk.ui.fragment

import androidx.lifecycle.withResumed

/**
 * Waits for the resumed lifecycle state before running doPaymentSuccess inside it.
 */
suspend fun VideoAdvMaskFragment.PaymentSuccessOnResumeB() {
    lifecycle.withResumed { doPaymentSuccess() }
}
