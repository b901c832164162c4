/*
 * Declares the Retrofit endpoints used by the mini-program code, and relative paths resolve
 * against the base URL of whichever Retrofit creates it. Typed calls return RxJava Observables or
 * are suspend functions. The generic get, postForm, postJson and uploadFile calls take a full @Url
 * and return the raw Response, so callers check the status and read the body themselves.
 */
package net.dravator.miniprogram.net

import io.reactivex.Observable
import net.dravator.miniprogram.beans.MPAuxiliaryData
import net.dravator.miniprogram.beans.MPResponse
import net.dravator.miniprogram.beans.MPUserInfoBean
import net.dravator.miniprogram.beans.UserAuthorizedResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Without this, Kotlin exposes Map<String, Any> to Java as Map<String, ? extends Object>, and
 * Retrofit rejects wildcard parameter types.
 */
@JvmSuppressWildcards
interface MiniProgramService {
    @POST("miniprogramapi/user/open-info")
    fun openInfo(@Body request: Map<String,Any?>): Observable<UserAuthorizedResponse>

    @POST("memberapi/api/thirdCmsUser/loginExchange")
    fun loginExchange(@Body request: HashMap<String,String>): Observable<MPUserInfoBean>

    @FormUrlEncoded
    @POST("auxiliaryapi/api/deviceNo/getDeviceUserNo")
    suspend fun getDeviceUserNo(@FieldMap request: HashMap<String,String>): MPAuxiliaryData
    /**
     * 小程序预览版地址
     */
    @GET("miniprogramapi/appVersion/previewVersion")
    fun getPreviewApp(@QueryMap request: HashMap<String,String>):Observable<MPResponse>

    /**
     * 上报
     */
    @GET("miniprogramlog/behavior")
    suspend fun behavior(@QueryMap request: HashMap<String,Any?>):Response<ResponseBody>



    @GET
    fun get(
        @Url url: String,
        @QueryMap params: Map<String, Any>
    ): Observable<Response<ResponseBody>>

    @FormUrlEncoded
    @POST
    fun postForm(
        @Url url: String,
        @FieldMap params: Map<String, Any>
    ): Observable<Response<ResponseBody>>

    @POST
    fun postJson(@Url url: String, @Body params: Map<String, Any>): Observable<Response<ResponseBody>>

    /**
     * Each MultipartBody.Part in params becomes its own part of the multipart body, and headers
     * are added to the request alongside them.
     */
    @Multipart
    @POST
    fun uploadFile(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Part params: List<MultipartBody.Part>,
    ): Observable<Response<ResponseBody>>
}
