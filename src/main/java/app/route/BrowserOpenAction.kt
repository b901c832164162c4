/*
 * ShareDialog callback whose confirm action starts an ACTION_VIEW intent for the URL given at
 * construction; cancel and input are ignored.
 */
package app.route

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.blankj.utilcode.util.ToastUtils

import dialog.ShareDialog

/**
 * 打开给定链接；没有可处理的应用时提示检查是否安装支付宝。
 */
class BrowserOpenAction(private val context: Context, private val url: String) : ShareDialog.ActionCallback {

    override fun onConfirm() {
        try {
            (context as Activity).startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            )
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught here, so other exceptions from the cast or
            // startActivity reach the dialog's caller.
            ToastUtils.showShort("打开失败，请检查是否安装支付宝")
        }
    }

    override fun onCancel() {}
    override fun onInput(result: String) {}
}
