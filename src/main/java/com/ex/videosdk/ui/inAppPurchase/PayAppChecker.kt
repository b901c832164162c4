/*
 * Starts the payment flow and checks whether the WeChat and Alipay apps can be opened, by asking
 * the package manager whether any activity resolves a VIEW intent for each app's URL scheme.
 */
package com.ex.videosdk.ui.inAppPurchase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

internal object PayAppChecker {

    fun startPayment(
        ac: Activity,
        videoId: Int?,
        episodeNo: String?,
        function: ((Boolean) -> Unit)?
    ) {
        // Passes the video id, episode number and callback unchanged, nulls included, to a new
        // PaymentDialogController on each call, so no state is kept here.
        PaymentDialogController(
            videoId, episodeNo
        ).loadGoods(
            ac, function
        )

    }

    /**
     * 检查是否安装微信
     * @param context
     * @return
     */
    fun isWeChatInstalled(context: Context): Boolean {
        val url = "weixin://dl/business"
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // resolveActivity yields null when no installed activity handles the scheme, so a null
        // result reads as not installed.
        val cmpName = intent.resolveActivity(context.packageManager)
        return cmpName != null // 未安装返回null
    }

    /**
     * 检查是否安装支付宝
     * @param context
     * @return
     */
    fun isAlipayInstalled(context: Context): Boolean {
        val url = "alipays://platformapi/startApp"
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val cmpName = intent.resolveActivity(context.packageManager)
        return cmpName != null // 未安装返回null
    }
}
