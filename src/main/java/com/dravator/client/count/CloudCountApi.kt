/*
 * Declares the Retrofit endpoints for count reporting: a form-encoded token fetch at a fixed
 * relative path, JSON-body posts, and a config GET. Apart from the token fetch, the caller passes
 * each path through @Url. CloudCountServices creates two instances of this interface over
 * different base URLs.
 */
package com.dravator.client.count

import com.dravator.client.count.model.CloudCountBaseResponse
import com.dravator.client.count.model.CloudCountInitResponse
import com.dravator.client.count.model.ConfigResponse

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface CloudCountApi {


    /**
     * 获取token
     */
    @FormUrlEncoded
    @POST("token/api/token/getTokenInfo")
    suspend fun getTokenInfo(@FieldMap params: Map<String, String>): CloudCountBaseResponse<String>


    /**
     * 上报
     */
    @POST
    suspend fun postEvent(@Url url: String, @Body params: Map<String, String>): CloudCountBaseResponse<Any>

    /**
     * 上报 携带token
     */
    @POST
    suspend fun postWithToken(
            @Url path: String,
            @Body params: Map<String, String>,
            @Header("token") token: String
    ): CloudCountBaseResponse<CloudCountInitResponse>

    /**
     * 上报
     */
    @POST
    suspend fun postParams(
            @Url path: String,
            @Body param: Map<String, String>
    ): CloudCountBaseResponse<Any>


    /**
     * 获取配置
     */
    @GET
    suspend fun getConfig(@Url path: String): ConfigResponse
}
