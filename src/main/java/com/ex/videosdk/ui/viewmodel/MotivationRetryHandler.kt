/*
 * On an AppException, this handler schedules a retry of the ecpm update through loadingDelay(500,
 * …) with MotivationRetryDelay while maxRepeat is positive, and otherwise reports failure.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.ext.util.loadingDelay
import com.talledor.common.network.base.AppException

/**
 * 修改ecpm 失败重试
 */
class MotivationRetryHandler(
    private val maxRepeat: Int,
    private val error: () -> Unit,
    private val model: HomeVideoViewModel,
    private val taskId: String,
    private val ecpm: Int,
    private val adPlatform: Int,
    private val success: (Any?) -> Unit
) : Function1<AppException, Unit> {
    override fun invoke(it: AppException) {
        if (maxRepeat > 0) {
            loadingDelay(500,MotivationRetryDelay(model, taskId, ecpm, adPlatform,maxRepeat,success, error))
        } else {
            // Once no retries are left (maxRepeat zero or negative), the caller's error callback
            // runs and the exception itself is not passed on.
            error()
        }
    }
}
