/*
 * Handles a failed task check by retrying. While maxRepeat is above zero, it waits a fixed 500 ms
 * and then MotivationCheckErrorRetry reruns the check with one fewer retry. At zero, the
 * no-argument error lambda runs and the exception is not passed on.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.motivation.CheckTaskBean
import com.ex.videosdk.ext.util.loadingDelay
import com.talledor.common.network.base.AppException

class MotivationCheckErrorHandler(
    private val maxRepeat: Int,
    private val error: () -> Unit,
    private val model: HomeVideoViewModel,
    private val taskId: String,
    private val ecpm: Int,
    private val success: (CheckTaskBean) -> Unit
) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        if (maxRepeat > 0) {
            loadingDelay(500L, MotivationCheckErrorRetry(model, taskId, ecpm, maxRepeat, success, error))
        } else {
            error()
        }
    }
}
