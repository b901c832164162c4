/*
 * Answers the JSBridge calls an H5 page makes: face verification, token retrieval, location, login
 * state, login and logout. The face path runs face(), then an optional login, then startFaceFlow,
 * then optional real-name verification with a delayed server re-check. It ends in
 * startFaceVerifyFlow, which requests a certifyId, launches the local SDK and finally queries the
 * server state. Every outcome reported on that path goes through sendResult, which wraps
 * certifyId, msg and code into one JSON string. The token and login paths hand back a bare boolean
 * with a token or an empty string, and location builds its own JSON. No state is kept between
 * calls: user data comes from UserManager2 and the page from the top activity.
 */
package face.verify

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import org.greenrobot.eventbus.EventBus
import com.eldero.android.jssdklib.service.IBridgeService
import com.eldero.android.jssdklib.service.ResultCallback
import com.eldero.android.utilslibrary.JLog
import com.dravator.basic.common.base.BaseApplication
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.http.bean.AddressInfo
import com.dravator.basic.common.utils.AppContextProvider
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.model.events.LoginSuccessEvent
import com.dravator.basic.dao.model.params.BaseParam
import com.dravator.basic.dao.model.response.user.JiTokenResponse
import app.api.UserApiService
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import face.certify.FaceCertifier
import face.certify.FaceVerifyLauncher
import location.LocationHelper

/**
 * EldeRo JSBridge 服务实现
 * <p>
 * 实现 IBridgeService 接口，用于响应 H5 页面通过 JSBridge 发起的各种业务调用。
 * 当 H5 调用 face() 时，该类会执行实名校验并启动 支付宝 SDK 进行人脸核身。
 */
class FaceBridgeService : IBridgeService {

    /**
     * 启动刷脸流程
     * 1. 检查当前页面是否可用
     * 2. 未登录时先引导用户登录
     * 3. 确保完成实名认证后获取 certifyId 并启动刷脸认证
     *
     * @param callBack    JSBridge 回调，通过 onSuccess 返回刷脸结果，需经过异步接口核身后才会返回
     * 返回结果：{"certifyId": "$certifyId", "msg": "状态描述", "code":200/201}
     */
    override fun face(callBack: ResultCallback?) {
        // The flow needs a live Activity to launch its screens, so a missing, finishing or
        // destroyed top activity ends the call at once with an empty certifyId and code "201".
        val activity: Activity? = BaseApplication.instance()?.activityLifecycleManager?.topActivity
        if (activity == null || activity.isFinishing||activity.isDestroyed) {
            JLog.e(TAG, "face(),页面已销毁无法唤起支付宝刷脸")
            sendResult(callBack, "", false, "face() Activity destroyed")
            return
        }
        //没有登录，启动登录页面，登录后再进入刷脸流程
        if (!UserManager2.getInstance().hasUserId()) {
            // Each login outcome resumes the flow from here: confirmation re-enters startFaceFlow,
            // while the other two callbacks report a failure JSON. Returning now leaves the rest
            // of the flow to those callbacks.
            NavigationUtils.skipLoginWithCallbacks(
                activity,
                { onLoginConfirmed(callBack) },
                { onUserNotLoggedIn(callBack) },
                { onLoginCanceled(callBack) }
            )
            return
        }
        // 用户已登录，确保已完成实名认证
        startFaceFlow(callBack)
    }

    /**
     * 不做处理
     */
    override fun faceByToken(faceToken: String?, callBack: ResultCallback?) {}

    /**
     * 获取Token并返回给H5页面
     * 1. 检查用户是否已登录
     * 2. 若已登录且已实名，请求接口获取Token
     * <p>
     * 返回数据：成功 success=true, e=token串；失败 success=false
     *
     * @param callBack JSBridge 回调，返回 $token 字符串
     */
    override fun getToken(callBack: ResultCallback?) {
        // 未登录直接返回失败
        if (!UserManager2.getInstance().hasUserId()) {
            // Unlike face(), this reports a bare false with an empty string rather than the
            // certifyId/msg/code JSON.
            if (callBack != null) {
                callBack.onSuccess(false, "")
            }
            return
        }
        //实名登录后才能获取Token
        UserManager2.getInstance()
            .checkVerified { verified ->
                fetchTokenAfterCheck(callBack, verified)
            }
    }

    /**
     * H5 通过 JSBridge 调用 isPersonUserType 接口，获取当前用户类型是否为个人用户
     *
     * @return 始终返回 true（个人用户）
     */
    override fun isPersonUserType(): Boolean {
        return true
    }

    /**
     * 获取用户当前位置信息并返回给H5页面
     * <p>
     * 获取经纬度、详细地址、省份、城市、区县等信息
     *
     * @param callBack JSBridge 回调，返回包含定位信息的 JSON 字符串
     */
    override fun location(callBack: ResultCallback?) {
        // Uses the application context, and the result arrives asynchronously through
        // buildLocationResult.
        val context = AppContextProvider.getContext()
        // 获取定位信息
        LocationHelper.requestLocation(context) { latitude, longitude, addressInfo ->
            buildLocationResult(callBack, latitude, longitude, addressInfo)
        }
    }

    /**
     * 判断用户是否已登录
     *
     * @return true 已登录，false 未登录
     */
    override fun isLogin(): Boolean {
        return UserManager2.getInstance().hasUserId()
    }

    /**
     * H5 调用 login 接口，触发登录流程并返回登录结果
     *
     * @param context  上下文
     * @param callBack JSBridge 回调，返回 true/false
     */
    override fun loginApp(context: Context?, callBack: ResultCallback?) {
        // The passed context is not used; login is started with the application context. Each of
        // the three outcomes answers with a bare true or false and an empty string.
        NavigationUtils.skipLoginWithCallbacks(
            AppContextProvider.getContext(),
            { onLoginSuccess(callBack) },
            { onLoginFailed(callBack) },
            { onLoginDenied(callBack) }
        )
    }

    /**
     * 退出登录
     * <p>
     * 清除本地用户信息，发送 LoginSuccessEvent（userInfo=null）通知全局
     *
     * @param callBack JSBridge 回调，未使用
     */
    override fun logoutApp(callBack: ResultCallback?) {
        // 清除用户信息
        UserManager2.getInstance().saveUserInfo(null)
        // 发送退出登录事件
        EventBus.getDefault().post(LoginSuccessEvent(null))
    }

    /**
     * 发送认证结果到H5页面
     *
     * @param callBack   JSBridge 回调
     * @param certifyId  支付宝刷脸ID
     * @param isSuccess  是否成功
     * @param msg        状态描述信息
     */
    private fun sendResult(callBack: ResultCallback?, certifyId: String, isSuccess: Boolean, msg: String) {
        // The callback's boolean mirrors code, so H5 can check either: success gives true with
        // "200", any failure gives false with "201", both as strings, e.g.
        // {"certifyId":"","msg":"用户未登录","code":"201"}.
        try {
            val json = JSONObject()
            json.put("certifyId", certifyId)
            json.put("msg", msg)
            json.put("code", if (isSuccess) "200" else "201")
            // success: 布尔表示请求成功/失败，e: 承载具体数据的JSON字符串，供H5端解析
            callBack?.onSuccess(isSuccess, json.toString())
        } catch (e: Exception) {
            // If building the JSON throws, the caller is still answered, with the bare certifyId
            // as payload instead of JSON.
            JLog.e(TAG, "callbackFaceResult JSON error: " + e.message)
            callBack?.onSuccess(isSuccess, certifyId)
        }
    }

    /**
     * 确保已完成实名认证后启动刷脸验证
     *
     * @param callBack JSBridge 回调
     */
    private fun startFaceFlow(callBack: ResultCallback?) {
        // Checked again because this is also reached from onLoginConfirmed after the login screen,
        // when the page beneath it may be gone.
        val activity: Activity? = BaseApplication.instance()?.activityLifecycleManager?.topActivity
        if (activity == null || activity.isFinishing|| activity.isDestroyed) {
            JLog.e(TAG, "ensureRealNameAndStartFace页面已销毁无法唤起刷脸")
            // 页面已销毁，无法启动刷脸，直接回调失败
            sendResult(callBack, "", false, "ensureRealNameAndStartFace Activity destroyed")
            return
        }
        val userInfo = UserManager2.getInstance().userInfo
        // Only verifyState 1 counts as verified locally. A null user or any other state sends the
        // user to real-name verification. The Intent that screen returns is ignored; the decision
        // comes from the server re-check scheduled 500 ms later on the main looper.
        if (userInfo != null && userInfo.verifyState == 1) {
            // 已完成实名认证，直接启动人脸核身（内部会先获取 certifyId）
            startFaceVerifyFlow(callBack)
        } else {
            // 未完成实名认证，先引导用户去完成实名认证
            NavigationUtils.startRealNameVerification(
                activity
            ) { data -> onFaceIntentResult(callBack, data) }
        }
    }

    /**
     * 实名认证结果回调后的处理
     * 延迟 500ms 后重新检查实名认证状态
     *
     * @param callBack   JSBridge 回调
     * @param data       Intent 数据
     */
    private fun onFaceIntentResult(callBack: ResultCallback?, data: Intent?) {
        // 延迟检查实名状态
        Handler(Looper.getMainLooper()).postDelayed({ checkRealNameDelayed(callBack) }, 500L)
    }

    /**
     * 延迟检查实名认证状态
     *
     * @param callBack JSBridge 回调
     */
    private fun checkRealNameDelayed(callBack: ResultCallback?) {
        // 重新检查实名认证状态
        UserManager2.getInstance()
            .checkVerified{ verified -> onRealNameChecked(callBack, verified) }
    }

    /**
     * 实名认证状态检查完成后的回调
     *
     * @param callBack JSBridge 回调
     * @param verified 是否已通过实名认证
     */
    private fun onRealNameChecked(callBack: ResultCallback?, verified: Boolean) {
        // A false from the re-check ends the flow with a "201" JSON instead of starting face
        // verification.
        if (verified) {
            // 实名认证通过，启动人脸核身
            startFaceVerifyFlow(callBack)
        } else {
            // 实名认证未通过，返回失败结果
            sendResult(callBack, "", false, "实名认证未通过")
        }
    }

    /**
     * 用户确认登录后的回调
     * 登录成功后进入实名校验及人脸核身流程
     *
     * @param callBack JSBridge 回调
     */
    private fun onLoginConfirmed(callBack: ResultCallback?) {
        startFaceFlow(callBack)
    }

    /**
     * 用户未登录时的回调处理
     *
     * @param callBack JSBridge 回调
     */
    private fun onUserNotLoggedIn(callBack: ResultCallback?) {
        sendResult(callBack, "", false, "用户未登录")
    }

    /**
     * 用户取消登录后的回调处理
     *
     * @param callBack JSBridge 回调
     */
    private fun onLoginCanceled(callBack: ResultCallback?) {
        sendResult(callBack, "", false, "用户取消登录")
    }

    /**
     * 根据实名校验结果获取 Token
     *
     * @param callBack JSBridge 回调，返回 $token 字符串
     * @param isVerified    实名校验结果
     */
    private fun fetchTokenAfterCheck(callBack: ResultCallback?, isVerified: Boolean) {
        // Both subscribeOn and observeOn use the io scheduler, so TokenObserver, and with it the
        // H5 callback, runs on a background thread, not the main thread.
        if (isVerified) {
            // 已实名，请求 Token
            RetrofitManager.getInstance().create(UserApiService::class.java).getJishibanToken(BaseParam().mapNotNull)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(TokenObserver(callBack))
        } else {
            if (callBack != null) {
                callBack.onSuccess(false, "")
            }
        }
    }

    /**
     * 构建位置信息结果并返回给H5页面
     *
     * @param callBack      JSBridge 回调
     * @param latitude      纬度
     * @param longitude     经度
     * @param addressInfo   详细位置信息
     *                      返回data：包含 latitude、longitude、detailAddress、province、cityName、region
     */
    private fun buildLocationResult(
        callBack: ResultCallback?,
        latitude: Double,
        longitude: Double,
        addressInfo: AddressInfo?
    ) {
        // Latitude and longitude are written as numbers. Province, cityName and region come from
        // LocationHelper's getters, not from the callback arguments.
        val data = JSONObject()
        data.put("latitude", latitude)
        data.put("longitude", longitude)
        data.put("detailAddress", addressInfo)
        data.put("province", LocationHelper.getProvince())
        data.put("cityName", LocationHelper.getCity())
        data.put("region", LocationHelper.getArea())
        // With a null callback the location is still requested, but nothing is delivered.
        if (callBack != null) {
            callBack.onSuccess(true, data.toString())
        }
    }

    /**
     * 登录成功后的回调处理
     *
     * @param callBack JSBridge 回调，返回 true
     */
    private fun onLoginSuccess(callBack: ResultCallback?) {
        callBack?.onSuccess(true, "")
    }

    /**
     * 登录失败后的回调处理
     *
     * @param callBack JSBridge 回调，返回 false
     */
    private fun onLoginFailed(callBack: ResultCallback?) {
        callBack?.onSuccess(false, "")
    }

    /**
     * 用户拒绝/取消登录后的回调处理
     *
     * @param callBack JSBridge 回调，返回 false
     */
    private fun onLoginDenied(callBack: ResultCallback?) {
        callBack?.onSuccess(false, "")
    }

    /**
     * 开始调用支付宝sdk 实名核身流程
     * 1. 向服务器申请一个 certifyId
     * 2. 拿到 certifyId 后启动本地人脸核身 SDK
     * 3. 通过 FaceVerifyListener 回调获取核身结果
     */
    private fun startFaceVerifyFlow(callback: ResultCallback?) {
        val userInfo = UserManager2.getInstance().getUserInfo()
        //获取用户ID
        val userId = userInfo?.getId()
        // A missing user or an empty id fails before any certifyId request is made.
        if (userId.isNullOrEmpty()) {
            JLog.e(TAG, "startFaceVerifyFlow用户ID为空")
            sendResult(callback, "", false, "startFaceVerifyFlow userId is empty")
            return
        }

        //获取认证ID，调用人脸核身
        FaceCertifier.getCertifyId(userId, object : FaceCertifier.CertifyIdCallback {
            override fun onSuccess(certifyId: String, pageUrl: String?, webUrl: String?) {
                // The certifyId request is asynchronous, so the top activity is read again here.
                // If it is gone, the certifyId just obtained is still reported, with a "201"
                // result.
                val activity: Activity? = BaseApplication.instance()?.activityLifecycleManager?.topActivity
                if (activity == null || activity.isFinishing|| activity.isDestroyed) {
                    JLog.e(TAG, "调用获取certifyId接口#onSuccess，页面已销毁无法唤起刷脸")
                    // 页面已销毁，无法启动刷脸，直接回调失败
                    notifyResult(this@FaceBridgeService, callback, certifyId, false, "Activity destroyed before local face verify")
                    return
                }
                JLog.e(TAG, "调用获取certifyId接口#onSuccess，certifyId=$certifyId")
                // The listener keeps certifyId, so the later server query and every result it
                // reports carry the same id.
                FaceVerifyLauncher.launch(activity, certifyId, CertifyResultListener(this@FaceBridgeService, callback, certifyId))
            }

            // A null error message falls back to the default text, so msg in the JSON is never
            // null.
            override fun onError(msg: String?) {
                JLog.e(TAG, "调用获取certifyId接口#onError msg=$msg")
                // 获取certifyId失败，通知回调
                notifyResult(this@FaceBridgeService, callback, "", false, msg ?: "初始化刷脸失败")
            }
        })
    }

    /**
     * Token 接口回调处理
     * 根据 JiTokenResponse 的 isSuccess 和 token 返回结果
     */
    private class TokenObserver(private val callback: ResultCallback?) : Observer<JiTokenResponse> {
        /**
         * No disposable is kept, so the request cannot be cancelled from here; only onNext and
         * onError answer the callback.
         */
        override fun onSubscribe(d: Disposable) {}

        /**
         * A response whose isSuccess is false yields false and an empty string, whatever token it
         * holds.
         */
        override fun onNext(t: JiTokenResponse) {
            if (t.isSuccess) {
                callback?.onSuccess(true, t.token)
            } else {
                callback?.onSuccess(false, "")
            }
        }

        override fun onError(e: Throwable) {
            callback?.onSuccess(false, "")
        }

        override fun onComplete() {}
    }

    /**
     * 支付宝本地刷脸回调
     * 本地刷脸成功后，还需查询服务端认证结果作为最终结果
     */
    private class CertifyResultListener(
        private val service: FaceBridgeService,
        private val callback: ResultCallback?,
        private val certifyId: String
    ) : FaceVerifyLauncher.FaceVerifyListener {

        /**
         * Local success alone is not reported; only the server state from queryFaceVerify decides
         * the final result.
         */
        override fun onResult(result: FaceVerifyLauncher.FaceVerifyResult) {
            JLog.e(TAG, "FaceVerifyManager#唤起支付宝sdk刷脸回调onResult=$result")
            // Local failure is final: it reports the SDK message, or a default text when that
            // message is null.
            if (!result.isSuccess) {
                // 本地刷脸失败，直接返回结果
                FaceBridgeService.notifyResult(service, callback, certifyId, false, result.message ?: "刷脸失败")
                return
            }

            // 本地sdk成功：调用HTTP接口查询服务端认证结果
            FaceCertifier.queryFaceVerify(certifyId, FaceQueryCallback(service, callback, certifyId))
        }

        /**
         * 视频刷脸查询认证结果，本地sdk成功后，调用HTTP接口查询服务端认证结果
         * 根据返回的认证状态state，判断是否认证成功
         */
        private class FaceQueryCallback(
            private val service: FaceBridgeService,
            private val callback: ResultCallback?,
            private val certifyId: String
        ) : FaceCertifier.QueryResultCallback {

            override fun onSuccess(state: String?) {
                // The comparison is exact and null-safe. "SUCCESS" passes, while "success" or a
                // null state fails; a null state gives msg "认证状态：null".
                val success = "SUCCESS" == state
                val msg = if (success) "认证通过" else "认证状态：" + state
                JLog.e(TAG, "调用查询刷脸结果接口#onSuccess，state=$state , msg=$msg")
                FaceBridgeService.notifyResult(service, callback, certifyId, success, msg)
            }

            /**
             * Query errors still carry the certifyId in the "201" result.
             */
            override fun onError(msg: String?) {
                JLog.e(TAG, "调用查询刷脸结果接口#onError，state=$msg")
                FaceBridgeService.notifyResult(service, callback, certifyId, false, msg ?: "queryFaceVerify failed")
            }
        }
    }

    companion object {
        /**
         * Log tag shared by the service and its nested listener classes.
         */
        private const val TAG = "FaceVerify#EldeRoManager"

        /**
         * Entry point the asynchronous listeners use to finish the face flow. It passes straight
         * to the given instance's sendResult, so all endings share one JSON format.
         */
        fun notifyResult(
            service: FaceBridgeService,
            callBack: ResultCallback?,
            certifyId: String,
            isSuccess: Boolean,
            msg: String
        ) {
            service.sendResult(callBack, certifyId, isSuccess, msg)
        }
    }
}
