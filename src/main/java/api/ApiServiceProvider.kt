package api

import config.SdkConfig
import okhttp3.OkHttpClient
import report.ReportingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The one way to the short-drama server: a Retrofit ApiService on SdkConfig.baseUrl, built on first
 * use and again when the setting changes. Every request passes ReportingInterceptor, which reports
 * slow and failed requests.
 */
object ApiServiceProvider {
    private var built: Pair<String, ApiService>? = null

    @get:JvmName("apiServiceInstance")
    val apiService: ApiService
        get() = synchronized(this) {
            val baseUrl = SdkConfig.baseUrl
            built?.takeIf { it.first == baseUrl }?.second ?: create(baseUrl).also { built = baseUrl to it }
        }

    val service: ApiService
        get() = apiService

    @JvmStatic
    fun getApiService(): ApiService = apiService

    fun apiService(): ApiService = apiService

    fun service(): ApiService = apiService

    private fun create(baseUrl: String): ApiService {
        require(baseUrl.isNotEmpty()) { "SdkConfig.baseUrl is not set" }
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(ReportingInterceptor())
            .build()
        return Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
