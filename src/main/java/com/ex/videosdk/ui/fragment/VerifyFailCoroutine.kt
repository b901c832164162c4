/*
 * Once the fragment is resumed, clears the verifying flag, aborts the reward ad visit with true,
 * and then toasts the verification failure.
 */
package com.ex.videosdk.ui.fragment

import androidx.lifecycle.withResumed
import com.ex.videosdk.R
import com.ex.videosdk.util.ToastUtil
import util.ResourceUtils

private suspend fun VideoAdvMaskFragment.verifyFailCoroutine() =
    lifecycle.withResumed {
        rewardAdVerifying = false
        abortRewardAdVisit(true)
        ToastUtil.show(ResourceUtils.getString(R.string.adv_verification_fail))
    }
