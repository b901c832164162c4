/*
 * Retrofit interface with four generic calls whose full URL is given per call through @Url: a GET
 * with query parameters, a multipart upload with headers, a form-encoded POST and a JSON-body
 * POST. Each returns an RxJava Observable of the raw Response, so callers check the status and
 * read the body themselves.
 */
package app.route

import io.reactivex.rxjava3.core.Observable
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

interface ApiService {

    @GET
    @JvmSuppressWildcards
    fun get(@Url url: String, @QueryMap params: Map<String, Any>): Observable<Response<ResponseBody>>

    @Multipart
    @POST
    @JvmSuppressWildcards
    fun uploadFile(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Part params: List<MultipartBody.Part>
    ): Observable<Response<ResponseBody>>

    @FormUrlEncoded
    @POST
    @JvmSuppressWildcards
    fun postForm(@Url url: String, @FieldMap params: Map<String, Any>): Observable<Response<ResponseBody>>

    /**
     * The map is turned into the request body by the converter configured on the Retrofit
     * instance.
     */
    @POST
    @JvmSuppressWildcards // 生成 Map<String, Object> 而不是通配符类型
    fun postJson(@Url url: String, @Body params: Map<String, Any>): Observable<Response<ResponseBody>>

}
