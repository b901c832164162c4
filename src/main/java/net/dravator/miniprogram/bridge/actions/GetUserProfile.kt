/*
 * Answers a bridge request for the signed-in user's profile, limited to the fields named in the
 * request's range. execute parses the parameters and finds the mini program's app bean, either by
 * fetching app JSON for a given code or by reading cached JSON under a key built from the current
 * page URL. executeAuthDialog then makes sure a user exists and checks a stored consent flag. If
 * consent is missing, judgeUserInfoByRange may send the user to bind a phone or verify their real
 * name, and then goAuthorization shows the consent dialog before openInfo requests the data.
 * Refusals and fetch failures are reported through callback.success with a JSON object whose data
 * is null, not through callback.error.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.JsonElement
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.dravator.miniprogram.beans.MPAppBean
import net.dravator.miniprogram.beans.MPBaseParam
import net.dravator.miniprogram.beans.UserAuthorizedResponse
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.bridge.MiniProgramActionRegistry
import net.dravator.miniprogram.container.BaseWebViewFragment
import net.dravator.miniprogram.core.MiniProgramManager
import net.dravator.miniprogram.core.MiniProgramUtil
import net.dravator.miniprogram.net.MiniProgramService
import net.dravator.miniprogram.net.RetrofitManager
import net.dravator.miniprogram.ui.UserAuthorizationDialog
import net.dravator.miniprogram.user.UserManager
import net.dravator.miniprogram.utils.MPSPUtils
import org.json.JSONObject

/**
 * 授权用户信息
 */
class GetUserProfile(private val intercept: () -> String?) : MiniProgramAction {
    companion object {
        @JvmStatic
        fun create(fragment: BaseWebViewFragment): GetUserProfile {
            // The URL is read each time execute runs without a code, so it reflects whatever page
            // the fragment's web view holds at that moment.
            return GetUserProfile { fragment.webView.miniProgramUrl }
        }
    }

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        // Only a JSON object becomes parameter. A null, an array, a primitive or a parse failure
        // leaves it null, and the elvis at the end reports a missing range.
        var parameter: JSONObject? = null
        params?.let {
            try {
                if (it.isJsonObject) parameter = JSONObject(it.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        parameter?.let { param ->
            // check range
            if (!param.has("range")) {
                // Only presence is checked here. executeAuthDialog later reads range with
                // getJSONArray, so it must be a JSON array of strings.
                callback.error("Missing 'range' parameter.")
                return
            }

            // get app json
            if (param.has("code")) {
                val code = param.optString("code")
                val appCode = MiniProgramUtil.getRealAppCode(code)
                MiniProgramManager.requestAppJson(context, appCode) { appJson ->
                    val appBean = try {
                        Gson().fromJson(appJson, MPAppBean::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback.error("Failed to parse app data.")
                        // This returns from the requestAppJson lambda only, after the error has
                        // been reported.
                        return@requestAppJson
                    }
                    // Gson returns null for empty JSON input, so an empty app JSON ends up in the
                    // not-found error.
                    appBean?.let { executeAuthDialog(context, it, param, callback) }
                        ?: callback.error("MiniProgram information not found.")
                }
            } else {
                // With no code, the current page URL is the only way to identify the app. A null
                // URL is treated as empty.
                val interceptSafe = intercept() ?: ""
                if (interceptSafe.isEmpty()) {
                    callback.error("Cannot get current MiniProgram information.")
                    return
                }
                val key = MiniProgramUtil.getAppJsonKeyByUrl(interceptSafe)
                // The empty default makes Gson produce a null bean, which leads to the
                // local-storage error below.
                val appJson = MPSPUtils.getSharedStringData(context, key, "")
                val appBean = try {
                    Gson().fromJson(appJson, MPAppBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                appBean?.let { executeAuthDialog(context, it, param, callback) }
                    ?: callback.error("Failed to retrieve user profile from local storage.")
            }
        } ?: callback.error("Missing 'range' parameter.")
    }

    private fun executeAuthDialog(context: Context, appBean: MPAppBean?, parameter: JSONObject, callback: BridgeCallback) {
        if (appBean != null) {
            // Array order is kept. The list's toString becomes part of the consent key, so
            // ["A","B"] and ["B","A"] are stored as separate consents.
            val jsonRange = parameter.getJSONArray("range")
            val range = ArrayList<String>()
            for (i in 0 until jsonRange.length()) {
                range.add(jsonRange.getString(i))
            }
            // A null user leads to the GoLogin action instead of the consent checks.
            UserManager.ensureUserInfo(false) { userBean ->
                userBean?.let {
                    // Example: user id "u1", miniAppId "app9" and range [ACCOUNT, MOBILE] give
                    // "u1app9[ACCOUNT, MOBILE]". A null miniAppId contributes the text "null".
                    val authorizationAppKey: String = userBean.id.orEmpty() + appBean.miniAppId + range
                    val isAuthorized: Boolean = MPSPUtils.getSharedBooleanData(context, authorizationAppKey)
                    // 已经授权
                    if (isAuthorized) {
                        // Stored consent skips phone binding, verification and the dialog, and
                        // goes straight to the fetch.
                        openInfo(callback, appBean.miniAppId, range)
                    } else judgeUserInfoByRange(context, callback, appBean, range)
                } ?: run {
                    MiniProgramActionRegistry.dispatch(context, "GoLogin", null,
                    object : BridgeCallback {
                        override fun success(data: Any?) {
                            if (data is Boolean && data) {
                                // After a successful login the whole method runs again, which
                                // re-reads range and fetches the user again. Any other login
                                // result ends with null data.
                                executeAuthDialog(context, appBean, parameter, callback)
                            } else {
                                callback.success(JSONObject().apply { put("data", null) })
                            }
                        }
                    })
                }
            }
        } else callback.error("MiniProgram information not found.")
    }

    /**
     * 判断range的用户信息，展示对应的弹窗
     * @param context 上下文
     * @param appBean 小程序Bean
     * @param range 需要获取的用户信息的范围
     */
    private fun judgeUserInfoByRange(context: Context, callback: BridgeCallback, appBean: MPAppBean, range: ArrayList<String>) {
        val miniAppId = appBean.miniAppId
        // The key is rebuilt from userCache in the same format as in executeAuthDialog. It must
        // match the key that onAuthorization writes, or consent would never be found.
        val authorizationAppKey = UserManager.userCache?.id.orEmpty() + miniAppId + range
        val isAuthorized: Boolean = MPSPUtils.getSharedBooleanData(context, authorizationAppKey)
        // Branch order matters. A range of only ACCOUNT goes straight to consent. MOBILE without a
        // bound phone triggers binding first, and CITIZEN is checked after that. CITIZEN alone
        // goes to verification. ACCOUNT mixed with other fields falls through to the later
        // branches.
        if (range.size == 1 && range.contains("ACCOUNT")) {
            goAuthorization(context, callback, isAuthorized, authorizationAppKey, appBean, range)
        } else if (range.contains("MOBILE") && !UserManager.isBindPhone()) {
            MiniProgramActionRegistry.dispatch(context, "GoBindPhoneNum", null,
                object : BridgeCallback {
                    override fun success(data: Any?) {
                        if (data is Boolean && data) {
                            // The user is loaded again after binding. A null user ends the request
                            // with null data.
                            UserManager.ensureUserInfo(true) { userBean ->
                                userBean?.let {
                                    if (range.contains("CITIZEN")) checkVerifyAndCallback(context, callback, isAuthorized, authorizationAppKey, appBean, range)
                                    else goAuthorization(context, callback, isAuthorized, authorizationAppKey, appBean, range)
                                } ?: run {
                                    callback.success(JSONObject().apply { put("data", null) })
                                }
                            }
                        } else callback.success(JSONObject().apply { put("data", null) })
                    }
                })
        } else if (range.contains("CITIZEN")) {
            checkVerifyAndCallback(context, callback, isAuthorized, authorizationAppKey, appBean, range)
        } else goAuthorization(context, callback, isAuthorized, authorizationAppKey, appBean, range)
    }

    private fun checkVerifyAndCallback(context: Context, callback: BridgeCallback,
                                                       isAuthorized: Boolean, authorizationAppKey: String,
                                                       appBean: MPAppBean, range: ArrayList<String>) {
        // A verified user goes straight to consent. Otherwise, after GoRealNameAuth reports true,
        // the user is reloaded and isVerify is checked again, so a flow that returns true while
        // the user is still unverified ends with null data.
        val isVerify = UserManager.isVerify()
        if (isVerify) goAuthorization(context, callback, isAuthorized, authorizationAppKey, appBean, range)
        else MiniProgramActionRegistry.dispatch(context,"GoRealNameAuth", null,
            object : BridgeCallback {
                override fun success(data: Any?) {
                    if (data is Boolean && data) {
                        UserManager.ensureUserInfo(true) { userBean ->
                            if (userBean != null && UserManager.isVerify()) goAuthorization(context, callback, isAuthorized, authorizationAppKey, appBean, range)
                            else callback.success(JSONObject().apply { put("data", null) })
                        }
                    } else {
                        callback.success(JSONObject().apply { put("data", null) })
                    }
                }
            })
    }

    /**
     * 展示授权的弹窗
     * @param context 上下文
     * @param isAuthorized 是否已经授权
     * @param authorizationAppKey 授权key
     * @param appBean 小程序Bean
     * @param range 小程序 range
     */
    private fun goAuthorization(context: Context, callback: BridgeCallback, isAuthorized: Boolean,
                                            authorizationAppKey: String, appBean: MPAppBean, range: ArrayList<String>) {
        if (isAuthorized) {
            openInfo(callback, appBean.miniAppId, range)
        } else {
            val authorizationDialog = UserAuthorizationDialog()
            val bundle = Bundle().apply {
                // The dialog reads these argument keys, so they must keep their names.
                putString("name", appBean.appName)
                putStringArrayList("range", range)
                // This can be null when userCache is empty.
                putString("userId", UserManager.userCache?.id)
            }
            authorizationDialog.arguments = bundle
            authorizationDialog.setUserAuthorizationCallBack(object : UserAuthorizationDialog.UserAuthorizationCallBack {
                override fun cancelAuthorization() {
                    val result = JSONObject().apply { put("data", null) }
                    callback.success(result)
                }

                override fun onAuthorization() {
                    // The flag is saved before the fetch. Later calls with the same user, app and
                    // range order skip the dialog even if this fetch fails.
                    MPSPUtils.setSharedBooleanData(context, authorizationAppKey, true)
                    openInfo(callback, appBean.miniAppId, range)
                }
            })
            // The context must be an AppCompatActivity, or the cast throws a ClassCastException.
            authorizationDialog.show((context as AppCompatActivity).supportFragmentManager)
        }
    }

    /**
     * 回调授权后的信息
     * @param callback 回调函数
     * @param miniAppId 小程序Id
     * @param range 用户信息范围
     */
    private fun openInfo(callback: BridgeCallback, miniAppId: String?, range: List<String>) {
        val baseParam = MPBaseParam()
        // The base map is copied into a new HashMap, so the added keys stay out of baseParam's own
        // map. The base param's appId is sent as deviceId, while the appId key holds the mini
        // program id.
        val params: MutableMap<String, Any?> = HashMap(baseParam.getMap())
        params["appId"] = miniAppId
        params["deviceId"] = baseParam.appId
        params["range"] = range
        // The request runs on the io scheduler and the result arrives on the main thread, so
        // callback is always invoked on the main thread.
        RetrofitManager.getInstance()
            .create(MiniProgramService::class.java)
            .openInfo(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Observer<UserAuthorizedResponse> {
                override fun onComplete() { }
                override fun onSubscribe(d: Disposable) { }
                // The server response object is passed as is, while every other path sends a
                // JSONObject.
                override fun onNext(result: UserAuthorizedResponse) { callback.success(result) }
                // Reporting a failure as success with null data gives the caller the same result
                // as a refused consent.
                override fun onError(e: Throwable) {
                    // 用户信息获取失败，返回data null
                    callback.success(JSONObject().apply { put("data", null) })
                }
            })
    }
}
