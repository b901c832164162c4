/*
 * Bridge action that answers with mini program info. The info is either fetched and parsed for a
 * code the caller gives, or taken from a supplier lambda. With a "code" parameter, the result
 * arrives asynchronously through requestAppJson. Otherwise the supplier is called synchronously,
 * and its value, possibly null, goes straight to success.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonElement
import net.dravator.miniprogram.beans.MPAppBean
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.container.BaseWebViewFragment

class GetMiniProgramInfo(private val onGetInfo: () -> MPAppBean?) : MiniProgramAction {
    
    companion object {
        private val gson = Gson()
        
        @JvmStatic
        fun create(fragment: BaseWebViewFragment): GetMiniProgramInfo {
            return GetMiniProgramInfo {
                // The cast runs on each execute, so it reflects the fragment's current info, and
                // it yields null when that info is not an MPAppBean.
                fragment.miniProgramInfo as? MPAppBean
            }
        }
    }
    
    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        if (params != null && params.isJsonObject && params.asJsonObject.has("code")) {
            // 如果传递了 code，则根据 code 拉取对应的小程序信息
            val code = params.asJsonObject.get("code").asString
            val realCode = net.dravator.miniprogram.core.MiniProgramUtil.getRealAppCode(code)
            
            // 使用 MiniProgramManager 的 requestAppJson 方法获取小程序信息
            net.dravator.miniprogram.core.MiniProgramManager.requestAppJson(
                context,
                realCode
            ) { result ->
                var appBean: MPAppBean? = null
                // A parse exception is only printed, which leaves appBean null so the error branch
                // below reports the resolved code.
                try {
                    appBean = gson.fromJson(result, MPAppBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                
                if (appBean != null) {
                    callback.success(appBean)
                } else {
                    callback.error("Failed to get or parse MiniProgram info for code: $realCode")
                }
            }
        } else {
            // 否则，返回 onGetInfo 提供的小程序信息
            callback.success(onGetInfo())
        }
    }
}
