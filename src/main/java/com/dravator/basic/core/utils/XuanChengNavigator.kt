package com.dravator.basic.core.utils

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.service.XuanChengService
import com.dravator.basic.dao.appConfig.UserManager2
import org.json.JSONObject

/**
 * 通过 ARouter 获取 [XuanChengService]，分发 WebView 跳转与事件。
 */
object XuanChengNavigator {

    /**
     * 按 JS 参数中的 `codeType` / `orderNum` 字段分发页面跳转。
     *
     * @param context 触发跳转的上下文。
     * @param parameter WebView JS 透传参数，可包含 `codeType`、`orderNum`。
     */
    fun openByCodeType(context: Context, parameter: JSONObject?) {
        // Missing fields become empty strings, and a null parameter sends both as empty.
        val codeType = if (parameter?.has("codeType") == true) parameter.optString("codeType") else ""
        val userId = UserManager2.getInstance().userId
        val orderNum = if (parameter?.has("orderNum") == true) parameter.optString("orderNum") else ""
        // If ARouter returns no service, the call is skipped.
        ARouter.getInstance().navigation(XuanChengService::class.java)?.shareContent(context, codeType, userId, orderNum)
    }

    /**
     * 将透传数据交给 [XuanChengService] 处理。
     * @param context 当前上下文。
     * @param data 透传的任意数据。
     */
    fun openByData(context: Context, data: Any?) {
        ARouter.getInstance().navigation(XuanChengService::class.java)?.also {
            it.dispatchEvent(context, data)
        }
    }
}
