/*
 * Handles a failed ad verification. It shows a failure toast, makes the fragment's out-fail tip
 * layout visible, and then hides the reward loading indicator.
 */
package com.ex.videosdk.ui.fragment

import com.ex.videosdk.R
import com.ex.videosdk.ext.view.visible
import com.ex.videosdk.util.ToastUtil
import util.ResourceUtils

internal class RewardFailTipRunnable(private val fragment: VideoAdvMaskFragment) : Runnable {
    override fun run() {
        ToastUtil.show(ResourceUtils.getString(R.string.adv_verification_fail))
        fragment.viewBinding.layoutVideoAdvOutFailTip.visible()
        fragment.dismissRewardAdvLoading()
    }
}
