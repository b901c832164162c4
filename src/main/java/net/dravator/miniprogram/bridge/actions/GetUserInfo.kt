/*
 * Bridge action that returns the current user's info, converting an MPUserInfoBean into the
 * MPGetUserInfoBean shape sent to the page. execute asks UserManager for the user and can force a
 * refresh. If no user is available and login is allowed, it dispatches the GoLogin action, and on
 * success it runs itself again with refresh set. Logged-out outcomes still go through success,
 * carrying an empty bean.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context
import android.text.TextUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import net.dravator.miniprogram.beans.MPGetUserInfoBean
import net.dravator.miniprogram.beans.MPJsUserInfoBean
import net.dravator.miniprogram.beans.MPUserInfoBean
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.bridge.MiniProgramActionRegistry
import net.dravator.miniprogram.user.UserManager

object GetUserInfo : MiniProgramAction {
    
    fun generateUserInfo(userInfo: MPUserInfoBean?): MPGetUserInfoBean {
        val getUserInfoBean = MPGetUserInfoBean()
        // A null user or an empty id yields a bean with no fields set.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.id)) {
            getUserInfoBean.avatar = userInfo.headimgAudited
            getUserInfoBean.id = userInfo.id
            getUserInfoBean.name = userInfo.usernameAudited
            getUserInfoBean.phone = userInfo.phone
            
            // This writes phoneNum on the caller's object, so the bean stored in info carries it
            // too.
            userInfo.phoneNum = userInfo.phone
            getUserInfoBean.info = userInfo
            
            val jsUserInfo = MPJsUserInfoBean().apply {
                // userid and m2ouid both prefer m2oId and fall back to id; for example, an empty
                // m2oId and an id of "42" give "42" for both.
                userid = if (TextUtils.isEmpty(userInfo.m2oId)) {
                    userInfo.id
                } else {
                    userInfo.m2oId
                }
                picurl = userInfo.headimgAudited
                username = userInfo.usernameAudited
                telephone = userInfo.phone
                real_name = userInfo.realname
                m2ouid = if (TextUtils.isEmpty(userInfo.m2oId)) {
                    userInfo.id
                } else {
                    userInfo.m2oId
                }
                real_name_certificate = "${userInfo.verifyState}"
                userTokenKey = ""
                user_identification = ""
                sourceId = userInfo.sourceId
            }
            getUserInfoBean.userInfo = jsUserInfo
        }
        return getUserInfoBean
    }

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        // params, when present, must be a JSON object; goLogin defaults to true and refresh
        // defaults to false.
        val goLogin = params?.asJsonObject?.get("goLogin")?.asBoolean ?: true
        val refresh = params?.asJsonObject?.get("refresh")?.asBoolean ?: false
        
        UserManager.ensureUserInfo(refresh) { userInfo ->
            if (userInfo != null) {
                callback.success(generateUserInfo(userInfo))
            } else if (goLogin && !UserManager.isHostAppLogin()) {
                // 请求宿主 App 登录
                MiniProgramActionRegistry.dispatch(context, "GoLogin", null, object : BridgeCallback {
                    override fun success(data: Any?) {
                        // Only a Boolean true counts as logged in; null or any other value is
                        // handled as a failed login.
                        if (data == true) {
                            // 登录成功，重新触发一次 execute
                            val json = JsonObject().apply {
                                addProperty("refresh", true)
                            }
                            // The retry passes no goLogin, so it defaults to true again.
                            execute(context, json, callback)
                        } else {
                            // 登录失败，返回未登录状态
                            callback.success(generateUserInfo(null))
                        }
                    }
                })
            } else {
                // 不需要登录，或宿主 App 已登录但仍未获取到用户信息
                callback.success(generateUserInfo(null))
            }
        }
    }
}
