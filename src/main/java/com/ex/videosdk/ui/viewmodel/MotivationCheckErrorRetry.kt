/*
 * Runs after the delay set by MotivationCheckErrorHandler. It calls motivationCheckTask again with
 * maxRepeat lowered by one, keeping the same task, ecpm and callbacks.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.motivation.CheckTaskBean

class MotivationCheckErrorRetry(
    private val model: HomeVideoViewModel,
    private val taskId: String,
    private val ecpm: Int,
    private val maxRepeat: Int,
    private val success: (CheckTaskBean) -> Unit,
    private val error: () -> Unit
) : () -> Unit {
    override fun invoke() {
        model.motivationCheckTask(taskId, ecpm, maxRepeat - 1, success, error)
    }
}
