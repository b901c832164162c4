/*
 * Turns a timeline share into a call to the registry's Share action, after tagging the params with
 * the WXCircle platform value. Timeline sharing therefore goes through Share's handling with the
 * same callback.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context
import com.google.gson.JsonElement
import net.dravator.miniprogram.ShareTypes
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.bridge.MiniProgramActionRegistry

/**
 * JSBridge
 * JS 方法: `updateTimelineShareData(shareObject)`
 * 与`updateAppMessageShareData`一样
 * [Native] 拉起客户端的分享页面 / 以用户自己的身份，分享消息卡片到时间轴 / updateTimelineShareData({title:"分享标题",desc:"分享描述", imgUrl:""});
 * [Web] updateTimelineShareData = (shareObject) => { return bridge("updateTimelineShareData", shareObject); }
 * @see UpdateAppMessageShareData
 */
object UpdateTimelineShareData : MiniProgramAction {

    /**
     * Only a JSON object param gets the platform property, which is added in place on the caller's
     * element; null or non-object params reach Share unchanged.
     */
    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        // 在params中添加平台类型：WXCircle
        params?.let {
            (it as? JsonElement)?.takeIf { element -> element.isJsonObject }?.let { element ->
                element.asJsonObject?.addProperty("platform", ShareTypes.WXCircle.value)
            }
        }
        
        // 直接调用Share，保留原有的params
        MiniProgramActionRegistry.dispatch(context, "Share", params, callback)
    }
}
