/*
 * Suspends until the fragment is resumed, then runs doPaymentSuccess on it.
 */
package com.ex.videosdk.ui.fragment

import androidx.lifecycle.withResumed

/** 支付成功 */
internal suspend fun VideoAdvMaskFragment.paymentSuccessFlowCoroutine() {
    lifecycle.withResumed { doPaymentSuccess() }
}
