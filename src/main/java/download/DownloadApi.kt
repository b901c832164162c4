/*
 * Supplies the request step that rxdownload4 calls to fetch file bytes. A Retrofit service over
 * one shared OkHttpClient sends a streaming GET to the given absolute URL with the caller's
 * headers and returns the raw response as a Flowable.
 */
package download

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

import java.util.Collections
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.Retrofit

import zlc.season.rxdownload4.request.Request

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Streaming
import retrofit2.http.Url

object DownloadApi : Request {
    interface ApiService {
        @GET
        @Streaming
        fun get(
            @Url url: String,
            @HeaderMap headers: Map<String, String>
        ): Flowable<Response<ResponseBody>>
    }

    /**
     * A connection attempt fails after 15 s, while reads and writes may each idle for up to 600 s
     * (10 * 60). Only HTTP/1.1 is offered.
     */
    val client = OkHttpClient().newBuilder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(10 * 60, TimeUnit.SECONDS)
        .writeTimeout(10 * 60, TimeUnit.SECONDS)
        .protocols(Collections.singletonList(Protocol.HTTP_1_1)) // 普通的http请求
        .build()

    private val service = Retrofit.Builder()
        .baseUrl("http://www.example.com")
        .client(client)
        .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    override fun get(
        url: String,
        headers: Map<String, String>
    ): Flowable<Response<ResponseBody>> {
        return service.get(url, headers)
    }
}
