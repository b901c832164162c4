package net.dravator.miniprogram.bridge.actions

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.text.TextUtils
import com.google.gson.JsonElement
import net.dravator.miniprogram.bridge.BridgeCallback

/**
 * 对应 JSBridge JS 方法: `vibrateFeedback(data)`
 * @param data {"vibratetype":""}
 *          vibratetype 振动类型,
 *          可选值
 *              warning //警告,振动300毫秒
 *              error //错误,振动600毫秒
 *              success //成功,振动100毫秒
 *              其他值 //振动100毫秒
 * [Native] 根据类型可选类型，实现对应振动 API / vibrateFeedback({vibratetype:string});
 * [Web] vibrateFeedback = (obj) => { return bridge("vibrateFeedback", obj); }
 */
object VibrateFeedback : MiniProgramAction {

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        // Rejects absent params, non-object params, objects without the key and non-primitive
        // values before any value is read.
        if (params == null || !params.isJsonObject || !params.asJsonObject.has("vibratetype") ||
            !params.asJsonObject.get("vibratetype").isJsonPrimitive) {
            callback.error("参数格式错误")
            return
        }

        val type = params.asJsonObject.get("vibratetype").asString ?: ""
        if (TextUtils.isEmpty(type)) {
            callback.error("参数'vibratetype'不能为空")
            return
        }

        // Unknown types fall back to a short vibration, so "warning" gives 300 ms and "foo" gives
        // 100 ms.
        val milliseconds = when (type) {
            "error" -> 600L        // 错误：长振动
            "warning" -> 300L      // 警告：中振动
            "success" -> 100L      // 成功：短振动
            else -> 100L           // 默认：短振动
        }

        vibrate(context, milliseconds)
    }

    @Suppress("DEPRECATION")
    private fun vibrate(context: Context, milliseconds: Long) {
        // From Android S the vibrator comes from VibratorManager; older releases use the
        // deprecated VIBRATOR_SERVICE lookup.
        val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val manager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE)
                    as VibratorManager
            manager.defaultVibrator
        } else {
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }

        // Devices without a vibrator return quietly, and no error is sent.
        if (!vibrator.hasVibrator()) {
            return
        }

        // VibrationEffect needs API 26; older releases use the deprecated vibrate(long), hence the
        // suppression.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(milliseconds)
        }
    }
}
