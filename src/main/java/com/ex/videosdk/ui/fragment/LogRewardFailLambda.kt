/*
 * Logs a fixed info line when onReward fails to update the motivation ECPM.
 */
package com.ex.videosdk.ui.fragment

import util.LogUtil2

private val logRewardFailLambda: () -> Unit = {
    LogUtil2.info("VideoAdvMaskFragment onReward updateMotivationEcpm fail")
}
