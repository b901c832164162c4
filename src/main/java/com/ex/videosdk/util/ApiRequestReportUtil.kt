/*
 * Builds JSON reports for slow or failed API calls, ad errors, slow or failed video playback, and
 * crashes, and posts each one asynchronously through the shared report service. Each public report
 * method may first check a duration threshold. It then calls a private builder and hands the
 * resulting string to doPostReport, which enqueues it with ReportUploadCallback. Every builder
 * nests an inner data object, serialized to a string, inside an outer object that carries the
 * token and a report type. User, token and threshold values come from the app view model only once
 * BCApplication reports it ready; otherwise they fall back to empty values or defaults.
 */
package com.ex.videosdk.util

import api.ApiServiceProvider
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.base.BCApplication
import helper.AdCacheDbHelper
import java.io.PrintWriter
import java.io.StringWriter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.home.state.GlobalViewModels as AppViewModelHolder

object ApiRequestReportUtil {
    /**
     * Fallback threshold for reportIfNeeded, used when the view model is not ready or its config
     * has no api_slow_threshold.
     */
    private const val DEFAULT_API_THRESHOLD_MS = 1000L
    /**
     * Fallback threshold for reportPlaySlowPreparedIfNeeded, used when the view model is not ready
     * or its config has no play_slow_threshold.
     */
    private const val DEFAULT_PLAY_THRESHOLD_MS = 3000L
    private const val MEDIA_TYPE_JSON = "application/json; charset=utf-8"
    private const val TAG = "ApiRequestReport"

    /**
     * Each field is copied one to one into the api object in buildApiReportJson; the duration
     * reported is this field, not the durationMs that reportIfNeeded compares against the
     * threshold.
     */
    data class ApiReportData(
        val url: String,
        val method: String,
        val httpStatus: Int,
        val errorType: String,
        val message: String,
        val traceId: String,
        val duration: Long,
        val page: String,
        val referrer: String
    )

    /**
     * Receives the outcome of every enqueued upload and only reacts to transport failures and
     * unsuccessful responses; nothing is retried.
     */
    class ReportUploadCallback : Callback<Any> {
        override fun onFailure(call: Call<Any>, t: Throwable) {
           logE("Report upload failed", t)
        }

        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            // isSuccessful covers codes 200 to 299, so any other status counts as a failed upload.
            if (!response.isSuccessful) {
                logE("Report upload failed: ${response.code()}")
            }
        }
    }

    /**
     * Reports only when durationMs reaches the threshold: with the default of 1000 ms, 999 is
     * dropped and 1000 is sent. The check uses durationMs, while the payload uses
     * reportData.duration.
     */
    fun reportIfNeeded(durationMs: Long, reportData: ApiReportData) {
        if (durationMs < getApiThresholdMs()) {
            return
        }
        logD("ApiReport: url=${reportData.url} duration=${durationMs}ms")
        reportApi(reportData)
    }

    /**
     * Sends with no threshold check.
     */
    fun reportApi(reportData: ApiReportData) {
        doPostReport(buildApiReportJson(reportData))
    }

    /**
     * Always sends; the defaults leave unknown ad fields as empty strings or 0.
     */
    fun reportAdError(
        errorCode: Int,
        errorMessage: String,
        adType: String = "",
        adPlatformType: Int = 0,
        placementId: String = "",
        page: String = "",
        referrer: String = ""
    ) {
        logD("AdErrorReport: adType=$adType platform=$adPlatformType code=$errorCode msg=$errorMessage")
        doPostReport(
            buildAdErrorReportJson(
                errorCode = errorCode,
                errorMessage = errorMessage,
                adType = adType,
                adPlatformType = adPlatformType,
                placementId = placementId,
                page = page,
                referrer = referrer
            )
        )
    }

    /**
     * Same rule as reportIfNeeded, but against getPlayThresholdMs with a default of 3000 ms, so a
     * preparation time of 2999 ms is dropped and 3000 is sent.
     */
    fun reportPlaySlowPreparedIfNeeded(
        fileId: String,
        sign: String,
        durationMs: Long,
        page: String = "",
        referrer: String = ""
    ) {
        if (durationMs < getPlayThresholdMs()) {
            return
        }
        logD("PlaySlowReport: fileId=$fileId duration=${durationMs}ms")
        doPostReport(
            buildPlaySlowReportJson(
                fileId = fileId,
                sign = sign,
                durationMs = durationMs,
                page = page,
                referrer = referrer
            )
        )
    }

    /**
     * Always sends with no threshold; durationMs is only copied into the payload.
     */
    fun reportPlayFailed(
        fileId: String,
        sign: String,
        errorCode: Int,
        errorMessage: String,
        durationMs: Long,
        page: String = "",
        referrer: String = ""
    ) {
        logD("PlayFailedReport: fileId=$fileId errorCode=$errorCode")
        doPostReport(
            buildPlayFailedReportJson(
                fileId = fileId,
                sign = sign,
                errorCode = errorCode,
                errorMessage = errorMessage,
                durationMs = durationMs,
                page = page,
                referrer = referrer
            )
        )
    }

    fun reportCrash(
        throwable: Throwable,
        page: String = "",
        referrer: String = ""
    ) {
        logD("CrashReport: ${throwable.javaClass.simpleName} ${throwable.message}")
        // Any exception thrown while building or enqueueing the report is caught here, so a crash
        // report never throws back into the caller's own error handling.
        runCatching {
            doPostReport(
                buildCrashReportJson(
                    throwable = throwable,
                    page = page,
                    referrer = referrer
                )
            )
        }.onFailure { logE("reportCrash failed", it) }
    }

    private fun buildCrashReportJson(
        throwable: Throwable,
        page: String,
        referrer: String
    ): String {
        // Guarded because this may run before the application instance exists; in that case the
        // package name is empty.
        val packageName = if (BCApplication.isInstanceReady) {
            BCApplication.getInstance().packageName
        } else ""
        val sw = StringWriter()
        // Captures the full stack trace text, including any chained causes that printStackTrace
        // appends.
        throwable.printStackTrace(PrintWriter(sw))
        val crashJson = JSONObject().apply {
            put("message", throwable.toString())
            put("exception_class", throwable.javaClass.name)
            put("trace", sw.toString())
            // The direct cause is also written out separately, so its message and trace can be
            // read without parsing the main trace.
            throwable.cause?.let {
                val causeWriter = StringWriter()
                it.printStackTrace(PrintWriter(causeWriter))
                put("cause_message", it.toString())
                put("cause_trace", causeWriter.toString())
            }
        }
        // Serialized to a string before nesting, so the outer data field holds JSON text rather
        // than a nested object; every builder here does the same.
        val dataJson = JSONObject().apply {
            put("version", "1.3.10")
            put("event", "sdk_crash")
            put("timestamp", System.currentTimeMillis())
            put("user", buildUserJson())
            put("context", buildReportContext(page, referrer, packageName))
            put("crash", crashJson)
        }.toString()
        // Outer envelope shared by all builders: the token, the report type and the data string.
        return JSONObject().apply {
            put("token", getToken())
            put("type", "app_crash")
            put("data", dataJson)
        }.toString()
    }

    /**
     * Reached through reportApi, and so also through reportIfNeeded; the api object mirrors
     * ApiReportData field by field.
     */
    private fun buildApiReportJson(data: ApiReportData): String {
        val dataJson = JSONObject().apply {
            put("version", "1.3.10")
            put("event", "api_request_failed")
            put("timestamp", System.currentTimeMillis())
            put("user", buildUserJson())
            put("context", buildReportContext(data.page, data.referrer))
            put(
                "api",
                JSONObject().apply {
                    put("url", data.url)
                    put("method", data.method)
                    put("http_status", data.httpStatus)
                    put("error_type", data.errorType)
                    put("message", data.message)
                    put("trace_id", data.traceId)
                    put("duration", data.duration)
                }
            )
        }.toString()
        return JSONObject().apply {
            put("token", getToken())
            put("type", "api_timeout")
            put("data", dataJson)
        }.toString()
    }

    /**
     * Builds the ad object from the arguments of reportAdError, with the shared version,
     * timestamp, user and context around it.
     */
    private fun buildAdErrorReportJson(
        errorCode: Int,
        errorMessage: String,
        adType: String,
        adPlatformType: Int,
        placementId: String,
        page: String,
        referrer: String
    ): String {
        val dataJson = JSONObject().apply {
            put("version", "1.3.10")
            put("event", "ad_error")
            put("timestamp", System.currentTimeMillis())
            put("user", buildUserJson())
            put("context", buildReportContext(page, referrer))
            put(
                "ad",
                JSONObject().apply {
                    put("error_code", errorCode)
                    put("error_message", errorMessage)
                    put("ad_type", adType)
                    put("ad_platform", adPlatformType)
                    put("placement_id", placementId)
                }
            )
        }.toString()
        return JSONObject().apply {
            put("token", getToken())
            put("type", "ad_error")
            put("data", dataJson)
        }.toString()
    }

    /**
     * The nested play object carries its own event value in addition to the top-level event.
     */
    private fun buildPlaySlowReportJson(
        fileId: String,
        sign: String,
        durationMs: Long,
        page: String,
        referrer: String
    ): String {
        val dataJson = JSONObject().apply {
            put("version", "1.3.10")
            put("event", "play_slow_prepared")
            put("timestamp", System.currentTimeMillis())
            put("user", buildUserJson())
            put("context", buildReportContext(page, referrer))
            put(
                "play",
                JSONObject().apply {
                    put("file_id", fileId)
                    put("sign", sign)
                    put("duration", durationMs)
                    put("event", "video_load_slow")
                }
            )
        }.toString()
        return JSONObject().apply {
            put("token", getToken())
            put("type", "video_timeout")
            put("data", dataJson)
        }.toString()
    }

    /**
     * Same layout as the slow-prepare report, with the error code and message added to the play
     * object.
     */
    private fun buildPlayFailedReportJson(
        fileId: String,
        sign: String,
        errorCode: Int,
        errorMessage: String,
        durationMs: Long,
        page: String,
        referrer: String
    ): String {
        val dataJson = JSONObject().apply {
            put("version", "1.3.10")
            put("event", "play_failed")
            put("timestamp", System.currentTimeMillis())
            put("user", buildUserJson())
            put("context", buildReportContext(page, referrer))
            put(
                "play",
                JSONObject().apply {
                    put("file_id", fileId)
                    put("sign", sign)
                    put("error_code", errorCode)
                    put("error_message", errorMessage)
                    put("duration", durationMs)
                    put("event", "video_play_failed")
                }
            )
        }.toString()
        return JSONObject().apply {
            put("token", getToken())
            put("type", "video_error")
            put("data", dataJson)
        }.toString()
    }

    /**
     * wifi is checked first, so a device that reports both wifi and cellular is labelled wifi;
     * without a ready application instance the network is unknown.
     */
    private fun buildReportContext(page: String, referrer: String, packageName: String? = null): JSONObject {
        val network = when {
            BCApplication.isInstanceReady && AdCacheDbHelper.isWifi(BCApplication.getInstance()) -> "wifi"
            BCApplication.isInstanceReady && AdCacheDbHelper.isCellular(BCApplication.getInstance()) -> "cellular"
            else -> "unknown"
        }
        return JSONObject().apply {
            put("page", page)
            put("referrer", referrer)
            put("ua", "BCVideoSDK/1.3.10 Android")
            put("network", network)
            // Only buildCrashReportJson passes a package name, so only crash reports contain
            // package_name.
            if (packageName != null) put("package_name", packageName)
        }
    }

    /**
     * The user id falls back to an empty string when the view model is not ready or holds no user
     * info; is_login is true exactly when getToken returns a non-empty token.
     */
    private fun buildUserJson(): JSONObject {
        val userInfo = if (BCApplication.isAppViewModelReady) {
            AppViewModelHolder.getAppViewModel().liveDataUserInfo.value
        } else {
            null
        }
        // Read without a readiness check, unlike the view model values above.
        val appId = BCVideoSDK.getInstance().appId
        return JSONObject().apply {
            put("id", userInfo?.user_no ?: "")
            put("is_login", getToken().isNotEmpty())
            put("app_id", appId)
        }
    }

    /**
     * The call is enqueued, so this returns at once and the outcome arrives later in
     * ReportUploadCallback.
     */
    private fun doPostReport(json: String) {
        logD("Posting report: $json")
        val requestBody: RequestBody = RequestBody.create(
            MEDIA_TYPE_JSON.toMediaTypeOrNull(),
            json
        )
        ApiServiceProvider.service()
            .postReport(requestBody)
            .enqueue(ReportUploadCallback())
    }

    /**
     * A null config or a null api_slow_threshold falls back to the default; for example, a
     * configured value of 500 makes a 600 ms call reportable.
     */
    private fun getApiThresholdMs(): Long {
        return if (BCApplication.isAppViewModelReady) {
            AppViewModelHolder.getAppViewModel().config.value?.api_slow_threshold?.toLong()
                ?: DEFAULT_API_THRESHOLD_MS
        } else {
            DEFAULT_API_THRESHOLD_MS
        }
    }

    private fun getPlayThresholdMs(): Long {
        return if (BCApplication.isAppViewModelReady) {
            AppViewModelHolder.getAppViewModel().config.value?.play_slow_threshold?.toLong()
                ?: DEFAULT_PLAY_THRESHOLD_MS
        } else {
            DEFAULT_PLAY_THRESHOLD_MS
        }
    }

    /**
     * Returns the view model's token, or an empty string when the view model is not ready or the
     * token is null.
     */
    private fun getToken(): String {
        if (BCApplication.isAppViewModelReady) {
            AppViewModelHolder.getAppViewModel().token.value?.let { return it }
        }
        return ""
    }

    private fun logD(message: String) {
    }

    private fun logE(message: String) {
    }

    private fun logE(message: String, throwable: Throwable) {
    }
}
