/*
 * Polls a task check until it settles. While the returned state is 0 and maxRepeat is above zero,
 * it schedules MotivationCheckRetry after 500 ms. Any other state, or a spent retry count, sends
 * the bean to success; the error lambda is only carried along.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.motivation.CheckTaskBean
import com.ex.videosdk.ext.util.loadingDelay

class MotivationCheckHandler(
    private val maxRepeat: Int,
    private val success: (CheckTaskBean) -> Unit,
    private val model: HomeVideoViewModel,
    private val taskId: String,
    private val ecpm: Int,
    private val error: () -> Unit
) : (CheckTaskBean) -> Unit {
    override fun invoke(it: CheckTaskBean) {
        // State 0 means the task is not settled yet; poll again while retries remain
        if (it.state == 0) {
            if (maxRepeat > 0) {
                loadingDelay(500L, MotivationCheckRetry(model, taskId, ecpm, maxRepeat, success, error))
                return
            }
        }
        // Reached for a non-zero state or with no retries left, so success may receive a bean
        // whose state is still 0.
        success(it)
    }
}
