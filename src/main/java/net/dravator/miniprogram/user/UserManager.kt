/*
 * Keeps the SDK's user profile in memory and in shared preferences, bound to the host app's user
 * id that an IUserProvider supplies. initialize must run first: it stores the application context
 * and the provider, restores the saved profile, and wipes it when the recorded binding id differs
 * from the host id. ensureUserInfo checks that binding again, then either returns the in-memory
 * copy or exchanges the host token with the server. It saves the profile on success and clears
 * everything on any failure.
 */
package net.dravator.miniprogram.user

import android.content.Context

import com.google.gson.Gson

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import net.dravator.miniprogram.beans.MPBaseParam
import net.dravator.miniprogram.beans.MPUserInfoBean
import net.dravator.miniprogram.net.MiniProgramService
import net.dravator.miniprogram.net.RetrofitManager
import net.dravator.miniprogram.utils.MPSPUtils

object UserManager {

    private val gson = Gson()
    /**
     * Stays null until a profile is restored from preferences or fetched, and is reset to null by
     * every clear.
     */
    private var currentUserInfo: MPUserInfoBean? = null
    private var applicationContext: Context? = null
    private var provider: IUserProvider? = null

    private const val KEY_SDK_USER_INFO = "sdk_user_info_bean"
    private const val KEY_BINDING_HOST_USER_ID = "sdk_binding_host_user_id"

    val userCache: MPUserInfoBean?
        get() = currentUserInfo

    val userId: String?
        get() = userCache?.id

    /**
     * 核心接口：确保获取用户信息
     * 场景 1: App已登录 -> 完整信息检查
     * 场景 2: App未登录 -> 直接回调 null (自动清除小程序缓存)
     */
    fun ensureUserInfo(
        forceRefresh: Boolean = false,
        callback: (MPUserInfoBean?) -> Unit
    ) {
        // Before initialize, the context is null, so every call answers null and changes nothing.
        val context = applicationContext ?: run {
            callback(null)
            return
        }

        val currentHostId = getHostUserId()
        val cachedBindingId = MPSPUtils.getSharedStringData(context, KEY_BINDING_HOST_USER_ID)

        // ==========================================================
        // 归属检查与强制清除
        // 覆盖场景：
        // 1. App 未登录 (null) -> 必须清除
        // 2. App 登录但切换了新账号 (id A != id B) -> 必须清除
        // ==========================================================
        if (currentHostId.isNullOrEmpty() || currentHostId != cachedBindingId) {
            // Example: the host id is "A" and the stored binding is "B", so the cache is wiped.
            // Because the host is still logged in, a fetch follows, and saveUserToCache then
            // records "A" as the binding.
            clearSdkUserCache(context)
            // 注意：这里不立即 return，因为如果 currentHostId 是空的，后续逻辑会拦截
            // 如果是新 ID，后续逻辑会走正常的 fetch 流程
        }

        if (!isHostAppLogin()) {
            clearSdkUserCache(context)
            callback(null)
            return
        }

        // ==========================================================

        // 2. 检查内存缓存
        val cachedUser = currentUserInfo
        if (cachedUser != null && !forceRefresh) {
            callback(cachedUser)
            return
        }

        // 3. App已登录，网络请求
        val token = getHostUserToken()
        if (token.isNullOrEmpty()) {
            clearSdkUserCache(context)
            callback(null)
            return
        }

        // The result arrives later on the main thread through observeOn, after ensureUserInfo has
        // already returned.
        fetchUserInfoFromServer(token) { success, user ->
            if (success && user != null) {
                // 既然是新的网络数据，保存(会自动覆盖旧的归属ID)
                saveUserToCache(context, user)
                callback(user)
            } else {
                // 失败处理
                clearSdkUserCache(context)
                callback(null)
            }
        }
    }

    private fun fetchUserInfoFromServer(token: String, onResult: (Boolean, MPUserInfoBean?) -> Unit) {
        // The host token is sent under the "userInfo" key of the base parameter map.
        val map = MPBaseParam().map
        map["userInfo"] = token
        RetrofitManager.getInstance().create(MiniProgramService::class.java)
            .loginExchange(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MPUserInfoBean> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: MPUserInfoBean) { onResult(true, t) }
                // Any error is reported as a failure, and the caller then clears the whole cache.
                override fun onError(e: Throwable) { onResult(false, null) }
                override fun onComplete() {}
            })
    }

    private fun getHostUserId(): String? {
        return provider?.getUserId()
    }

    private fun getHostUserToken(): String? {
        return provider?.getUserToken()
    }

    private fun loadUserFromCache(context: Context) {
        val userJson = MPSPUtils.getSharedStringData(context, KEY_SDK_USER_INFO)
        // A null or empty value leaves the in-memory profile untouched, while JSON that fails to
        // parse resets it to null.
        if (!userJson.isNullOrEmpty()) {
            try {
                currentUserInfo = gson.fromJson(userJson, MPUserInfoBean::class.java)
            } catch (e: Exception) {
                currentUserInfo = null
            }
        }
    }

    private fun saveUserToCache(context: Context, user: MPUserInfoBean) {
        currentUserInfo = user
        MPSPUtils.setSharedStringData(context, KEY_SDK_USER_INFO, gson.toJson(user))

        // 保存归属：标记当前这份小程序账号是绑定给谁的
        val hostId = getHostUserId()
        // The binding is written only when the provider returns an id at save time.
        if (!hostId.isNullOrEmpty()) {
            MPSPUtils.setSharedStringData(context, KEY_BINDING_HOST_USER_ID, hostId)
        }
    }

    fun clearSdkUserCache(context: Context) {
        currentUserInfo = null
        // loadUserFromCache treats these empty strings as meaning that no profile is stored.
        MPSPUtils.setSharedStringData(context, KEY_SDK_USER_INFO, "")
        // 清除归属记录
        MPSPUtils.setSharedStringData(context, KEY_BINDING_HOST_USER_ID, "")
    }

    fun initialize(context: Context, userInfoProvider: IUserProvider) {
        applicationContext = context.applicationContext
        provider = userInfoProvider
        loadUserFromCache(context)

        // 初始化时也做一次归属检查
        val hostId = provider?.getUserId()
        val cachedBindingId = MPSPUtils.getSharedStringData(context, KEY_BINDING_HOST_USER_ID)

        if (hostId.isNullOrEmpty() || hostId != cachedBindingId) {
            clearSdkUserCache(context)
        }
    }

    fun isBindPhone(): Boolean {
        // Returns true only when a cached profile exists and has a non-empty phone.
        return !userCache?.phone.isNullOrEmpty()
    }

    fun isHostAppLogin(): Boolean {
        return !provider?.getUserId().isNullOrEmpty()
    }

    fun isVerify(): Boolean{
        // Returns true only when verifyState is exactly 1; with no profile it returns false.
        return userCache?.verifyState == 1
    }
}
