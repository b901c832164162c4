package net.dravator.miniprogram.services

import android.content.Context
import com.eldero.android.jssdklib.service.Bridge
import com.eldero.android.jssdklib.service.DHServiceImp
import com.eldero.android.jssdklib.service.ResultCallback
import com.google.gson.JsonElement
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.bridge.MiniProgramActionRegistry
import net.dravator.miniprogram.user.UserManager

/**
 * The app's MPZWService, registered in META-INF/services. Token and ticket are the ones the
 * mini-program user carries (MPUserInfoBean.tokenInfo, from loginExchange); login goes through the
 * host's GoLogin action; face verification goes to the app's bridge service (DHServiceImp).
 */
class MPZWServiceImpl : MPZWService {

    override fun getToken(context: Context, params: JsonElement?, callback: BridgeCallback) {
        UserManager.ensureUserInfo { user ->
            val token = user?.tokenInfo?.token
            if (token.isNullOrEmpty()) callback.error("未登录") else callback.success(token)
        }
    }

    /**
     * A ticket whose expiry time (ticketExpMillis) has passed is fetched again with the user.
     */
    override fun getTicket(context: Context, params: JsonElement?, callback: BridgeCallback) {
        UserManager.ensureUserInfo { user ->
            val tokenInfo = user?.tokenInfo
            if (user == null) {
                callback.error("未登录")
            } else if (!tokenInfo?.ticket.isNullOrEmpty() && (tokenInfo?.ticketExpMillis ?: 0L) > System.currentTimeMillis()) {
                callback.success(tokenInfo?.ticket)
            } else {
                UserManager.ensureUserInfo(forceRefresh = true) { fresh ->
                    val ticket = fresh?.tokenInfo?.ticket
                    if (ticket.isNullOrEmpty()) callback.error("获取票据失败") else callback.success(ticket)
                }
            }
        }
    }

    override fun livenessFaceAuth(context: Context, params: JsonElement?, callback: BridgeCallback) {
        if (!hasFaceService(callback)) return
        DHServiceImp.getInstance().face(faceResult(callback))
    }

    override fun livenessFaceAuthWithFaceToken(context: Context, params: JsonElement?, callback: BridgeCallback) {
        val faceToken = params?.takeIf { it.isJsonObject }?.asJsonObject?.get("faceToken")?.asString
        if (faceToken.isNullOrEmpty()) {
            callback.error("缺少 faceToken 参数")
            return
        }
        if (!hasFaceService(callback)) return
        DHServiceImp.getInstance().faceByToken(faceToken, faceResult(callback))
    }

    /**
     * Answers true once the host reports a login and the mini-program user is loaded, else false.
     */
    override fun loginapp(context: Context, params: JsonElement?, callback: BridgeCallback) {
        MiniProgramActionRegistry.dispatch(context, "GoLogin", params, object : BridgeCallback {
            override fun success(data: Any?) {
                if (data == true) {
                    UserManager.ensureUserInfo(forceRefresh = true) { user -> callback.success(user != null) }
                } else {
                    callback.success(false)
                }
            }

            override fun error(errorMessage: String, errorCode: Int) {
                callback.error(errorMessage, errorCode)
            }
        })
    }

    private fun hasFaceService(callback: BridgeCallback): Boolean {
        if (Bridge.getInstance().service == null) {
            callback.error("刷脸服务未开启")
            return false
        }
        return true
    }

    private fun faceResult(callback: BridgeCallback) = object : ResultCallback() {
        override fun onSuccess(result: Boolean, msg: String?) {
            if (result) callback.success(msg) else callback.error(msg.orEmpty())
        }
    }
}
