/*
 * Handles the confirm button of a ShareDialog by opening the URL from
 * AppFeatureSwitch.getAlipayAppDownloadUrl() with an ACTION_VIEW intent. Any exception, including
 * a Context that is not an Activity, shows a short toast instead. Cancel and input do nothing.
 */
package app.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.blankj.utilcode.util.ToastUtils

import app.helper.AppFeatureSwitch

import dialog.ShareDialog

class AlipayDownloadAction(private val context: Context) : ShareDialog.ActionCallback {

    override fun onConfirm() {
        try {
            val url: String = AppFeatureSwitch.getAlipayAppDownloadUrl()
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            (context as Activity).startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showShort("无法打开浏览器")
        }
    }

    override fun onCancel() {}

    override fun onInput(result: String) {}
}
