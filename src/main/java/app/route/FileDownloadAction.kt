/*
 * ShareDialog callback that, on confirm, passes the URL, name and type given at construction to
 * MiniProgramUtils.openMiniProgram; cancel and input do nothing.
 */
package app.route

import android.content.Context

import com.dravator.basic.common.utils.MiniProgramUtils

import dialog.ShareDialog

class FileDownloadAction(private val context: Context, private val url: String?, private val name: String?, private val type: Int) : ShareDialog.ActionCallback {
    override fun onConfirm() {
        MiniProgramUtils.openMiniProgram(context, url, name, type)
    }
    override fun onCancel() {}
    override fun onInput(result: String) {}
}
