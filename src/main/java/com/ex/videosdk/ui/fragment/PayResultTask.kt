/*
 * Applies a payment check result on the UI thread. It always hides the payment loading and clears
 * bit 0x800 of mOperationState. When the order is paid, it records the purchase by goods_type in
 * the app-wide view model and the fragment's VideoDetailListViewModel, then runs doPaymentSuccess
 * once the fragment is resumed. Otherwise it only toasts an unpaid notice, and only while bit
 * 0x200 is set.
 */
package com.ex.videosdk.ui.fragment

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.home.state.GlobalViewModels as AppViewModelProvider
import com.ex.videosdk.R
import com.ex.videosdk.bean.order.CheckBean
import com.ex.videosdk.ui.viewmodel.VideoDetailListViewModel
import com.ex.videosdk.util.ToastUtil
import util.ResourceUtils
import kotlinx.coroutines.launch

internal class PayResultTask(
    private val fragment: VideoAdvMaskFragment,
    private val checkBean: CheckBean,
) : Runnable {

    override fun run() {
        fragment.hidePaymentDialogLoading()
        fragment.mOperationState = fragment.mOperationState and 0x800.inv()
        // Only pay_state 1 counts as paid, and any other value falls to the else branch.
        if (checkBean.pay_state == 1) {
            //Payment successful
            when (checkBean.goods_type) {
                1 -> {
                    // VIP
                    AppViewModelProvider.getAppViewModel().userType.postValue(1)
                    (fragment.mViewModel as VideoDetailListViewModel).userType = 1
                    (fragment.mViewModel as VideoDetailListViewModel).unLockNum = 0
                }
                2 -> {
                    // Buy individual episodes
                    if (!checkBean.episode_no_list.isNullOrEmpty()) {
                        (fragment.mViewModel as VideoDetailListViewModel).unLockNum =
                            (fragment.mViewModel as VideoDetailListViewModel).unLockNum - checkBean.episode_no_list.size
                        for (episodeNo in checkBean.episode_no_list) {
                            // If mVideoDetail is null, no episode is recorded and only unLockNum
                            // changes.
                            fragment.mVideoDetail?.let { vd ->
                                val videoIdMap = if (AppViewModelProvider.getAppViewModel().unlockedVideoMap.containsKey(vd.video_id)) {
                                    AppViewModelProvider.getAppViewModel().unlockedVideoMap[vd.video_id]!!
                                } else {
                                    mutableMapOf<String, Int>().also { AppViewModelProvider.getAppViewModel().unlockedVideoMap[vd.video_id] = it }
                                }
                                videoIdMap[episodeNo.toString()] = 1
                            }
                        }
                    }
                }
                3 -> {
                    // Single video
                    (fragment.mViewModel as VideoDetailListViewModel).unLockNum = 0
                    fragment.mVideoDetail?.let { vd ->
                        AppViewModelProvider.getAppViewModel().unlockedVideoMap[vd.video_id] = mutableMapOf<String, Int>().apply {
                            put("-1", 1)
                        }
                    }
                }
            }
            // withResumed suspends until the lifecycle is at least RESUMED and then runs
            // doPaymentSuccess.
            fragment.lifecycleScope.launch {
                fragment.lifecycle.withResumed { fragment.doPaymentSuccess() }
            }
        } else {
            if (fragment.mOperationState and 0x200 != 0) {
                //No payment received
                ToastUtil.show(ResourceUtils.getString(R.string.order_unpaid))
            }
        }
    }
}
