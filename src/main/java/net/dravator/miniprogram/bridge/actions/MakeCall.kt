/*
 * Asks the user to confirm the number from the tel parameter and, on confirmation, opens the
 * system dialer with it. The callback gets success after the dialer starts. It gets an error for
 * null or non-object params, a missing or empty tel, a failed launch or a tap on cancel.
 */
package net.dravator.miniprogram.bridge.actions

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.widget.TextView

import com.google.gson.JsonElement

import net.dravator.miniprogram.bridge.BridgeCallback

/**
 *@description:拨打电话
 */
object MakeCall:MiniProgramAction {
    override fun execute(
        context: Context,
        params: JsonElement?,
        callback: BridgeCallback
    ) {
        params?.let { params ->
            if (!params.isJsonObject) {
                callback.error("参数格式错误")
                return
            }
            // A missing tel key skips this block and falls through to the format error at the end.
            // The returns inside the block stop that error from also firing after the dialog is
            // shown.
            if(params.asJsonObject.has("tel")) {
                val tel = params.asJsonObject.get("tel").asString ?: ""
                if (TextUtils.isEmpty(tel)) {
                    callback.error("参数'tel'不能为空")
                    return
                }
                val dialog = AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("是否拨打电话: $tel")
                    .setPositiveButton("拨打")
                    { dialog, which ->
                        try {
                            // ACTION_DIAL only fills in the number in the dialer and does not
                            // place the call.
                            val intent = Intent(
                                Intent.ACTION_DIAL,
                                Uri.parse("tel:$tel")
                            )
                            // NEW_TASK allows the dialer to start even when the context is not an
                            // Activity.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context.startActivity(intent)
                            callback.success()
                        } catch (e: Exception) {
                            callback?.error("无法打开拨号界面")
                        }
                        dialog.dismiss()
                    }
                    .setNegativeButton("取消") { dialog, which ->
                        dialog.dismiss()
                        callback.error("用户取消拨打")
                    }
                    .show()
                // The buttons exist only once show() has run, so their colour is set afterwards;
                // ?. skips a button that is null.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(Color.parseColor("#4766F9"))
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(Color.parseColor("#4766F9"))
                return
            }

        }
        callback.error("参数格式错误")
    }

}
