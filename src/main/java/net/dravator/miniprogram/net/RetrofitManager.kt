/*
 * Holds one lazily built Retrofit rooted at Constants.APP_HOST, with Gson conversion and RxJava2
 * call adaptation, and hands out service proxies from it. Its OkHttp client is also built on first
 * use, with 30-second timeouts, and applies ParamsInterceptor to every request.
 */
package net.dravator.miniprogram.net

import java.util.concurrent.TimeUnit
import net.dravator.miniprogram.CCMPSDK
import net.dravator.miniprogram.core.Constants
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitManager {

    private const val TIMEOUT_SECONDS = 30L
    private val okHttpClient: OkHttpClient by lazy {
        val build = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
         build.addInterceptor(ParamsInterceptor())
        // isDebug is read only once, when the client is first built. BODY level logs full request
        // and response bodies, after any changes made by ParamsInterceptor.
        if (CCMPSDK.isDebug) {
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            }
            build.addInterceptor(loggingInterceptor)
        }
        build.build()
    }

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(Constants.APP_HOST)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }


    fun <T> create(service: Class<T>): T {
        return retrofit.create(service)
    }

    fun getInstance(): Retrofit {
        return retrofit
    }
}
