/*
 * Launches a mini program hosted by another app, choosing the route from a string type code.
 * execute checks that params is an object, URL-decodes code and path, and passes them to
 * openMiniProgram. The five-argument overload only adds an empty extension map before calling the
 * six-argument one. Type "2" is forwarded to another registered action through the registry, type
 * "3" starts an ACTION_VIEW intent, and any other type does nothing.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.bridge.MiniProgramActionRegistry

object OpenMiniApp : MiniProgramAction {

    override fun execute(activity: Context, params: JsonElement?, callback: BridgeCallback) {
        if (params != null && params.isJsonObject) {
            val jsonObject = params.asJsonObject
            if (jsonObject.has("type")) {
                // Only type is required, because has("type") guards this branch; a missing code or
                // path becomes an empty string and a missing miniprogramType becomes 0.
                val type = jsonObject["type"]?.asString
                val code = jsonObject["code"]?.asString ?: ""
                val path = jsonObject["path"]?.asString ?: ""
                val miniprogramType = jsonObject["miniprogramType"]?.asInt ?: 0

                // The callback is not passed on here, so once type is present no success or error
                // from the launch reaches the caller.
                openMiniProgram(activity, type, Uri.decode(code), Uri.decode(path), miniprogramType)
            } else {
                callback.error("缺少 type 参数")
            }
        } else {
            callback.error("参数格式错误")
        }
    }

    fun openMiniProgram(
        context: Context,
        type: String?,
        code: String?,
        path: String?,
        miniprogramType: Int = 0,
    ) {
        openMiniProgram(context, type, code, path, miniprogramType, HashMap())
    }

    fun openMiniProgram(
        context: Context,
        type: String?,
        code: String?,
        path: String?,
        miniprogramType: Int = 0,
        extension: HashMap<String, String> = HashMap(),
    ) {
        when (type) {
            "1" -> {
                // No action for type 1.
            }

            "2" -> MiniProgramActionRegistry.dispatch(
                context,
                "OpenWechatMiniProgram",
                JsonObject().apply {
                    // The same code is sent under both id and userName, so the target action can
                    // read either key.
                    this.addProperty("id", code)
                    this.addProperty("userName", code)
                    this.addProperty("path", path)
                    this.addProperty("miniprogramType", miniprogramType)
                },
                object : BridgeCallback {
                    override fun error(message: String, errorCode: Int) {
                        super.error(message, errorCode)
                    }

                    override fun success(data: Any?) {
                    }
                },
            )

            "3" -> {
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("alipays://platformapi/startapp?appId=${Uri.encode(code)}&page=${Uri.encode(path)}"),
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // When no installed app handles the scheme, the user sees a short toast and no
                    // error callback is made.
                    Toast.makeText(context, "打开失败，请检查是否安装支付宝", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

}
