/*
 * Holds process-wide network state: one lazily built OkHttpClient with 30-second timeouts, and the
 * two Retrofit slots that CloudCountServices fills.
 */
package com.dravator.client.count

import android.util.Log

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

object CloudNetwork {

    lateinit var okHttpClient: OkHttpClient

    fun getHttpClient(): OkHttpClient {

        if (!::okHttpClient.isInitialized) {
            val builder = OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
            // isDebug is checked only when the client is first built, and full bodies are then
            // logged through logMessage.
            if (XYCloudCountManager.isDebug) {
                builder.addNetworkInterceptor(HttpLoggingInterceptor(::logMessage).setLevel(HttpLoggingInterceptor.Level.BODY))
            }
            okHttpClient = builder.build()
        }
        return okHttpClient
    }

    var ryRetrofit: Retrofit? = null
    var mkRetrofit: Retrofit? = null


    fun logMessage(message: String) {
        Log.i("xhmm-cloud", message)
    }
}
