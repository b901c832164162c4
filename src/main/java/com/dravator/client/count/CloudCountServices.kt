/*
 * Builds ryApi and mkApi from two Retrofit instances cached on CloudNetwork, so that each
 * CloudCountServices created after the first reuses them. Both instances share one OkHttpClient
 * and parse responses with Gson.
 */
package com.dravator.client.count

import com.google.gson.Gson

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CloudCountServices {

    val ryApi: CloudCountApi
    val mkApi: CloudCountApi

    init {
        // The host is read only when the Retrofit is first built, so a later change to
        // XYCloudCountManager.ryHost has no effect once it is cached.
        if (CloudNetwork.ryRetrofit == null) {
            CloudNetwork.ryRetrofit = Retrofit.Builder()
                    .baseUrl(XYCloudCountManager.ryHost)
                    .client(CloudNetwork.getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(Gson()))
                    .build()
        }
        ryApi = CloudNetwork.ryRetrofit!!.create(CloudCountApi::class.java)

        if (CloudNetwork.mkRetrofit == null) {
            CloudNetwork.mkRetrofit = Retrofit.Builder()
                    .baseUrl(XYCloudCountManager.mkHost)
                    .client(CloudNetwork.getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(Gson()))
                    .build()
        }
        mkApi = CloudNetwork.mkRetrofit!!.create(CloudCountApi::class.java)
    }
}
