/*
 * Suspends until the fragment is resumed, then passes the check-task result, which may be null, to
 * doAdComplete.
 */
package com.ex.videosdk.ui.fragment

import androidx.lifecycle.withResumed
import com.ex.videosdk.bean.motivation.CheckTaskBean

/**
 * 完成激励
 */
private suspend fun VideoAdvMaskFragment.completeRewardCoroutine(
    checkTaskBean: CheckTaskBean?
) = lifecycle.withResumed {
    doAdComplete(checkTaskBean)
}
