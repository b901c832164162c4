/*
 * Opens the image viewer activity with a list of URLs and a start index. Gson parses urls into
 * List<String>, and a missing value, a parse failure or an empty list each ends in one error. The
 * string current picks the start position by exact match.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.core.PhotoDetailActivity

object PreviewImage : MiniProgramAction {

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        if (params != null && params.isJsonObject) {
            val urlsElement = params.asJsonObject.get("urls")

            if (urlsElement == null || urlsElement.isJsonNull) {
                callback.error("参数'urls'缺失")
                return
            }

            val urls: List<String> = try {
                Gson().fromJson(urlsElement, object : TypeToken<List<String>>() {}.type)
            } catch (e: Exception) {
                callback.error("解析'urls'参数失败")
                return
            }

            if (urls.isEmpty()) {
                callback.error("'urls'列表不能为空")
                return
            }

            var urlsIndex = 0
            val current = if (params.asJsonObject.has("current")) {
                // A current that is not a primitive, or is missing, becomes "", which matches
                // nothing below.
                params.asJsonObject["current"]?.takeIf { it.isJsonPrimitive }?.asString ?: ""
            } else {
                ""
            }
            // The loop does not stop at the first match, so the last match wins: urls
            // ["a","b","a"] with current "a" give index 2, and no match leaves 0.
            for (s in urls.iterator().withIndex()) {
                if ((!TextUtils.isEmpty(s.value)) && s.value == current) {
                    urlsIndex = s.index
                }
            }
            PhotoDetailActivity.start(context, urlsIndex, urls)
        } else {
            callback.error("参数格式错误")
        }
    }
}
