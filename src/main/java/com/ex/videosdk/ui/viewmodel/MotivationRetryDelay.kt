/*
 * Deferred action that calls updateMotivationEcpm on the model again with the same arguments,
 * except that maxRepeat is one lower, which is what lets the retry chain end.
 */
package com.ex.videosdk.ui.viewmodel

class MotivationRetryDelay(
    private val model: HomeVideoViewModel,
    private val taskId: String,
    private val ecpm: Int,
    private val adPlatform: Int,
    private val maxRepeat: Int,
    private val success:(Any?)->Unit,
    private val error:()->Unit
) : Function0<Unit> {
    override fun invoke() {
        model.updateMotivationEcpm(taskId,ecpm,adPlatform,maxRepeat - 1, success, error)
    }
}
