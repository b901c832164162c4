/*
 * Times each HTTP call through the OkHttp chain and passes the duration, with the call's details,
 * to ApiRequestReportUtil.reportIfNeeded. Calls to the reporting endpoints themselves pass
 * straight through. A completed response is labelled SlowRequest if it succeeded and HttpError if
 * not. Its trace id comes from the response header, or from a locally generated one. An
 * IOException is classified by its message, reported with status 0 and rethrown.
 */
package report

import com.ex.videosdk.util.ApiRequestReportUtil
import java.io.IOException
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor to automatically track API request duration
 */
class ReportingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()

        // 以下上报接口本身不做上报
        if (url.contains("bcsdklog/") ||
            url.contains("api/sdk/app/report")
        ) {
            // Skipping these URLs keeps report requests from producing reports of their own.
            return chain.proceed(request)
        }

        val startTime = System.currentTimeMillis()
        // The random UUID, without dashes, is the trace id used when the server sends none, and it
        // is always used for network failures.
        val generatedTraceId = UUID.randomUUID().toString().replace("-", "")
        val actualTraceId = AtomicReference<String?>(null)

        // Only IOException is caught; any other exception from proceed propagates without a
        // report.
        return try {
            val response = chain.proceed(request)
            val duration = System.currentTimeMillis() - startTime

            // Extract trace ID from response header
            val traceId = response.header("X-Trace-Id")
                ?: response.header("x-trace-id")
                ?: generatedTraceId

            actualTraceId.set(traceId)

            // Extract report data
            val reportData = ApiRequestReportUtil.ApiReportData(
                url = request.url.encodedPath.ifEmpty { url },
                method = request.method,
                httpStatus = response.code,
                errorType = if (response.isSuccessful) "SlowRequest" else "HttpError",
                message = if (response.isSuccessful) {
                    "request duration ${duration}ms exceeded threshold"
                } else {
                    // For an unsuccessful response, the report carries the HTTP status message in
                    // place of the duration text.
                    response.message
                },
                traceId = actualTraceId.get() ?: generatedTraceId,
                duration = duration,
                page = "",
                referrer = ""
            )

            // Track request
            ApiRequestReportUtil.reportIfNeeded(duration, reportData)

            // The response is returned unread, so the caller still consumes its body.
            response
        } catch (e: IOException) {
            val duration = System.currentTimeMillis() - startTime

            // Determine status based on exception message
            val status = when {
                // The checks run in order and ignore case, so a message containing both "timeout"
                // and "connection" is classified as TimeoutError.
                e.message?.contains("timeout", ignoreCase = true) == true -> "TimeoutError"
                e.message?.contains("cancel", ignoreCase = true) == true -> "CanceledError"
                e.message?.contains("connection", ignoreCase = true) == true -> "ConnectionError"
                else -> "NetworkError"
            }

            // Status 0 marks that no HTTP response arrived; the URL field uses the encoded path
            // unless it is empty, in which case it uses the full URL.
            val reportData = ApiRequestReportUtil.ApiReportData(
                url = request.url.encodedPath.ifEmpty { url },
                method = request.method,
                httpStatus = 0,  // No status code for network errors
                errorType = status,
                message = e.message ?: "Unknown error",
                traceId = generatedTraceId,
                duration = duration,
                page = "",
                referrer = ""
            )

            ApiRequestReportUtil.reportIfNeeded(duration, reportData)

            // Rethrowing after the report keeps the failure visible to the caller.
            throw e
        }
    }
}
