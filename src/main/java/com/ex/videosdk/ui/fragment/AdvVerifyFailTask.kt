/*
 * Handles a failed rewarded-ad verification by toasting the failure, showing the fail-tip layout
 * and hiding the reward-ad loading on the fragment.
 */
package com.ex.videosdk.ui.fragment

import com.ex.videosdk.R
import com.ex.videosdk.ext.view.visible
import com.ex.videosdk.util.ToastUtil
import util.ResourceUtils

/** 激励广告验证失败 */
internal class AdvVerifyFailTask(
    private val fragment: VideoAdvMaskFragment,
) : Runnable {

    override fun run() {
        ToastUtil.show(ResourceUtils.getString(R.string.adv_verification_fail))
        val binding = fragment.viewBinding
        binding.layoutVideoAdvOutFailTip.visible()
        fragment.dismissRewardAdvLoading()
    }
}
