/*
 * Sends signed, AES-encrypted analytics events for a user to a logging API, first getting a
 * per-user secret. onEvent copies the params and, on an IO coroutine, reads the cached secret and
 * its expiry from AdCacheDbHelper prefs. If either is missing or stale it calls
 * refreshUserSecretOnce, which goes through the uniqueIdRequest callback, a token lookup and an
 * init call, then stores the decrypted secret and its expiry. reportEvent signs and encrypts the
 * params through encryptLogData, posts them, and clears the cached secret on two response
 * statuses. init must run before onEvent, since isInit reads appKey and showToast uses the stored
 * context.
 */
package com.dravator.client.count

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import com.google.gson.Gson

import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import org.json.JSONObject

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object XYCloudCountManager {
    /**
     * Only showToast reads this, and reading it before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Application
    private var appId = ""
    private var appKey = ""
    /**
     * The same key encrypts the outgoing log JSON and decrypts the "us" field of the init
     * response.
     */
    internal var appTransferKey = ""
    var isDebug = false
    var uniqueIdRequest: UniqueIdRequest? =
        null // 用户唯一标识实现接口（用于获取userId系列数据，必填），参阅 UniqueIdRequest 定义
    var visitNewsIds: HashSet<String>? = null // 统计visit有效事件的信息Id库，选填
    var ryHost = "https://ryapi.example/" // 日志域名host
    var mkHost = "https://mkapi.example/" // mk域名host，获取visit统计时长配置需要
    /**
     * This is prefixed to the config.json path in getVisitEventReportDelayTime, so with the
     * default empty value that URL starts with newcoin/json/.
     */
    var ossHost = ""
    var coinInitPath = "coinApi/clapi/sdk/init"
    var coinLogPath = "coinLog/sdk/log/acceptLog"
    var coinLogShopPath = "coinLog/sdk/log/shop/acceptLog"

    fun init(context: Application, appId: String, appKey: String, transferKey: String) {
        this.context = context
        this.appId = appId
        this.appKey = appKey
        appTransferKey = transferKey
    }

    /**
     * mkRetrofit is built only once, from the mkHost current at the first
     * getVisitEventReportDelayTime call, so a later mkHost change does not reach it.
     */
    fun initApiHost(ryHost: String, mkHost: String, ossHost: String = "") {
        this.ryHost = ryHost
        this.mkHost = mkHost
        this.ossHost = ossHost
    }

    fun initApiPath(initPath: String, logPath: String, shopPath: String) {
        this.coinInitPath = initPath
        this.coinLogPath = logPath
        this.coinLogShopPath = shopPath
    }

    /**
     * Only appKey is checked; appId and transferKey may still be empty.
     */
    val isInit get() = appKey.isNotEmpty()

    /**
     * This writes eventCode, timeStamp, deviceId and signature into the given map, which onEvent
     * passes as its own copy.
     */
    private fun encryptLogData(
        userSecret: String,
        eventCode: String,
        eventParams: HashMap<String, String>,
    ): String {
        // These entries go into the event map before signing, so they are covered by the
        // signature and sent in the JSON.
        eventParams["eventCode"] = eventCode
        eventParams["timeStamp"] = System.currentTimeMillis().toString()
        eventParams["deviceId"] = AdvertExposureReporter.deviceId()
        // Only values are signed, never keys, and userSecret goes into the signed list but not
        // into the sent map. For example, values "b" and "a" with secret "s" sort and join to
        // "abs", which is then hashed.
        val valueList = eventParams.values.toMutableList()
        valueList.add(userSecret)

        // 签名：所有参数值与userSecret排序后拼接，取MD5小写十六进制
        val joined = valueList.sorted().joinToString("")
        val signature: String? = if (TextUtils.isEmpty(joined)) {
            ""
        } else {
            val hexDigits = charArrayOf(
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
            )
            try {
                val digest = MessageDigest.getInstance("MD5")
                digest.update(joined.toByteArray())
                val bytes = digest.digest()
                val hex = CharArray(32)
                var index = 0
                // Each of the 16 digest bytes gives two hex chars, high nibble first. The masks
                // drop sign extension, so byte -1 becomes int -1 and yields 'f' then 'f'.
                for (i in 0 until 16) {
                    val b = bytes[i].toInt()
                    hex[index++] = hexDigits[b ushr 4 and 0xf]
                    hex[index++] = hexDigits[b and 0xf]
                }
                String(hex)
            } catch (e: Exception) {
                e.printStackTrace()
                // A digest failure leaves signature null instead of stopping the report.
                null
            }
        }
        // The cast lets a null signature be stored in a map typed for non-null values.
        @Suppress("UNCHECKED_CAST")
        val signedParams = eventParams as HashMap<String, String?>
        signedParams["signature"] = signature
        val json = JSONObject(eventParams.toMap()).toString()
        // A null from encrypt becomes an empty string, so the request is still sent with empty
        // data.
        return AesUtils.encrypt(appTransferKey, json) ?: ""
    }

    private fun isInvalid(
        eventParams: HashMap<String, String>,
    ): Boolean {
        // userId keys the cached secret and expiry, so events without it are dropped before any
        // work starts.
        if (eventParams.isEmpty() || eventParams["userId"].isNullOrEmpty()) return true
        return false
    }

    /**
     * SupervisorJob keeps one failed event coroutine from cancelling the scope or other events.
     * The refresh flow also launches its network calls here.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * This holds one pending secret fetch per userId, so concurrent events for the same user await
     * a single request.
     */
    private val refreshInProgress =
        ConcurrentHashMap<String, Deferred<String>>()

    internal fun isUserSecretValid(userId: String): Boolean {
        // The expiry of this user is read from the prefs on every check. With no cached time,
        // -1 - 60000 gives -60001, which is non-zero, so the secret counts as expired.
        val timeKey = "xy_cloud_count_sp_time$userId"
        val timeCache =
            AdCacheDbHelper.getInstance().prefs.getLong(timeKey, -1L)
        // The expiry is moved a minute earlier. A stored 1_000_000 counts as valid only while now
        // is below 940_000. The 0 that reportEvent writes gives -60000, which is already past.
        val validity = timeCache - 60000
        return validity != 0L && System.currentTimeMillis() < validity
    }

    /**
     * Every failure path resolves to an empty string and never throws, so onEvent still reports,
     * with an empty secret.
     */
    suspend internal fun refreshUserSecretOnce(userId: String): String {
        var deferred = refreshInProgress[userId]
        if (deferred == null) {
            val newDeferred = scope.async<String> {
                // The deferred finishes only when some branch below calls cont.resume, so it waits
                // for however long the host takes to answer onRequest.
                suspendCancellableCoroutine { cont ->
                    if (uniqueIdRequest == null) {
                        cont.resume("") {}
                        return@suspendCancellableCoroutine
                    }
                    uniqueIdRequest?.onRequest(object : UniqueIdCallback {
                        override fun onCall(timeStamp: String?, params: String?) {
                            if (timeStamp.isNullOrEmpty() || params.isNullOrEmpty()) {
                                cont.resume("") {}
                                return
                            }
                            // 进入协程执行接口
                            scope.launch {
                                try {
                                    val paramMap = mapOf(
                                        "timeStamp" to timeStamp,
                                        "params" to params
                                    )
                                    val tokenInfoResp = CloudCountServices().ryApi.getTokenInfo(paramMap)
                                    if (!tokenInfoResp.isSuccess || tokenInfoResp.obj.isNullOrEmpty()) {
                                        cont.resume("") {}
                                        return@launch
                                    }
                                    val tokenJson =
                                        AesUtils.decryptWithDefaultKey(tokenInfoResp.obj ?: "")
                                    if (tokenJson == null) {
                                        cont.resume("") {}
                                        return@launch
                                    }
                                    val token = JSONObject(tokenJson).optString("token")

                                    // A null deviceId throws here, and the catch below turns that
                                    // into an empty result.
                                    val deviceId = AdvertExposureReporter.deviceId()!!
                                    val initReq = mapOf("token" to token, "deviceId" to deviceId)
                                    val initResp =
                                        CloudCountServices().mkApi.postWithToken(coinInitPath, initReq, token)

                                    if (!initResp.isSuccess || initResp.obj?.us.isNullOrEmpty()) {
                                        cont.resume("") {}
                                        return@launch
                                    }
                                    val usEncrypt = initResp.obj?.us ?: ""
                                    val us = AesUtils.decrypt(appTransferKey, usEncrypt)
                                    if (us == null) {
                                        cont.resume("") {}
                                        return@launch
                                    }
                                    // A missing expireTime is stored as 0, which isUserSecretValid
                                    // treats as expired, so the next event fetches again.
                                    val expireTime = initResp.obj?.expireTime ?: 0L
                                    val usKey = "xy_cloud_count_sp_user_secret_$userId"
                                    AdCacheDbHelper.getInstance().put(usKey, us)

                                    val timeKey = "xy_cloud_count_sp_time$userId"
                                    AdCacheDbHelper.getInstance()
                                        .put(timeKey, expireTime)
                                    cont.resume(us) {}
                                } catch (e: Exception) {
                                    Log.e("XYCloudCount", "refreshUserSecret error", e)
                                    cont.resume("") {}
                                }
                            }
                        }
                    })
                }
            }
            // If another caller stored a deferred for this user first, that one is awaited instead
            // of newDeferred.
            deferred = refreshInProgress.putIfAbsent(userId, newDeferred) ?: newDeferred
        }
        val us = deferred.await()
        // The entry is removed once the result is in, so the next stale check starts a fresh
        // fetch.
        refreshInProgress.remove(userId)
        return us
    }

    internal suspend fun reportEvent(
        us: String,
        eventCode: String,
        eventParams: HashMap<String, String>,
    ) {
        try {
            val logData = encryptLogData(us, eventCode, eventParams)
            val resp = CloudCountServices().run {
                val paramMap = mapOf(
                    "appKey" to appKey,
                    "data" to logData
                )
                // An eventType of "shop" is sent to coinLogShopPath through postParams, and any
                // other type to coinLogPath through postEvent. eventType itself is part of the
                // signed data.
                if (eventParams["eventType"] == "shop") ryApi.postParams(coinLogShopPath, paramMap)
                else ryApi.postEvent(coinLogPath, paramMap)
            }
            // A toast shows only for a successful response whose message is non-empty and not
            // "success". The status codes are checked only when this first condition is false.
            if (resp.isSuccess && !resp.msg.isNullOrEmpty() && resp.msg != "success" && isShowToast) {
                showToast(resp.msg ?: "")
            } else if (resp.status == 60004 || resp.status == 60006) {
                // 清空该用户缓存的us及有效期，下次上报时重新获取
                eventParams["userId"]?.let { userId ->
                    val usKey = "xy_cloud_count_sp_user_secret_$userId"
                    // An empty secret and a zero expiry make the next onEvent for this user call
                    // refreshUserSecretOnce.
                    AdCacheDbHelper.getInstance().put(usKey, "")
                    val timeKey =
                        "xy_cloud_count_sp_time$userId"
                    AdCacheDbHelper.getInstance().put(timeKey, 0L)
                }
            }
        } catch (e: Exception) {
            // Errors are logged and swallowed, so the launching coroutine in onEvent completes
            // normally.
            Log.e("XYCloudCount", "reportEvent error", e)
        }
    }

    var isShowToast = true // 是否显示toast，默认打开
    private fun showToast(msg: String) {
        // reportEvent runs on the IO dispatcher, so the toast is posted to the main looper.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }

    // 获取visit事件统计时长
    var visitReportDelayTime = -1
    /**
     * This returns the configured delay in seconds, or 0 when the call fails or the field is
     * absent.
     */
    suspend fun getVisitEventReportDelayTime(): Int {
        try {
            // The Retrofit instance is created lazily and reused by later calls.
            if (CloudNetwork.mkRetrofit == null) {
                CloudNetwork.mkRetrofit =
                    Retrofit.Builder()
                        .baseUrl(mkHost)
                        .client(CloudNetwork.getHttpClient())
                        .addConverterFactory(GsonConverterFactory.create(Gson()))
                        .build()
            }
            val url = "${ossHost}newcoin/json/${appId}/config.json"
            val resp = CloudNetwork.mkRetrofit!!.create(CloudCountApi::class.java).getConfig(url)
            return resp.data?.visitEventLimitValue?.toInt() ?: 0
        } catch (e: Exception) {
            Log.e("TAG", "getVisitEventReportDelayTime error", e)
        }
        return 0
    }

    fun onEvent(eventCode: String, eventParams: HashMap<String, String>) {
        if (!isInit || isInvalid(eventParams)) return
        // The copy keeps the fields that encryptLogData adds out of the caller's map.
        val eventParams = HashMap(eventParams)

        scope.launch {
            // userId is present because isInvalid rejected maps without it.
            val uniqueId = eventParams["userId"]!!
            val cachedUs =
                AdCacheDbHelper.getInstance().prefs.getString(
                    "xy_cloud_count_sp_user_secret_$uniqueId",
                    ""
                ) ?: ""
            // The secret is settled before any visit delay, so the delay does not hold up the
            // fetch.
            val validUs = if (isUserSecretValid(uniqueId) && cachedUs.isNotEmpty()) {
                cachedUs
            } else {
                refreshUserSecretOnce(uniqueId)
            }

            if (eventCode == "visit" || eventCode == "visitContent") {
                // -1 means the delay has not been fetched yet. A failed fetch stores 0, so after
                // one failure visit events report at once without asking again.
                if (visitReportDelayTime < 0)
                    visitReportDelayTime = getVisitEventReportDelayTime()
                if (visitReportDelayTime > 0) {
                    // With a value of 5, the coroutine waits 5000 ms. It then reports only if
                    // contentId is in visitNewsIds, and nothing is sent when that set is null.
                    delay(visitReportDelayTime * 1000L)
                    if (visitNewsIds?.contains(eventParams["contentId"]) == true) {
                        reportEvent(validUs, eventCode, eventParams)
                    }
                } else {
                    reportEvent(validUs, eventCode, eventParams)
                }
            } else {
                reportEvent(validUs, eventCode, eventParams)
            }
        }
    }
}
