/*
 * Gives rxdownload4 an HTTP source whose GET responses stream over an OkHttp client limited to
 * HTTP/1.1. The client has a 15-second connect timeout and 600-second read and write timeouts. The
 * get override forwards url and headers to an Api proxy that is built once on that client. An
 * absolute address passed through @Url replaces the fixed base URL, so that base only affects
 * relative URLs.
 */
package net.dravator.miniprogram.download

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.ResponseBody
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Streaming
import retrofit2.http.Url
import retrofit2.converter.gson.GsonConverterFactory
import zlc.season.rxdownload4.request.Request

object RxDownloadHttp11Request : Request {
    val okHttpClient = OkHttpClient().newBuilder()
        .connectTimeout(15L, TimeUnit.SECONDS)
        .readTimeout(600L, TimeUnit.SECONDS)
        .writeTimeout(600L, TimeUnit.SECONDS)
        .protocols(Collections.singletonList(Protocol.HTTP_1_1))
        .build()

    private val api = Retrofit.Builder()
        .baseUrl("http://www.example.com")
        .client(okHttpClient)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(Api::class.java)


    /**
     * Each call builds a new Retrofit instance; the reified T lets T::class.java come from the
     * type argument, so request<Api>() returns a fresh Api proxy on the shared client.
     */
    inline fun <reified T> request(
        baseUrl: String = "http://www.example.com",
        client: OkHttpClient = okHttpClient,
        callAdapterFactory: CallAdapter.Factory = RxJava2CallAdapterFactory.createWithScheduler(
            Schedulers.io()
        ),
        converterFactory: Converter.Factory = GsonConverterFactory.create())
            : T {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addCallAdapterFactory(callAdapterFactory)
            .addConverterFactory(converterFactory)
            .build()
            .create(T::class.java)
    }

    override fun get(url: String, headers: Map<String, String>): Flowable<Response<ResponseBody>> {
        return api.get(url, headers)
    }

    interface Api {

        @Streaming
        @GET
        fun get(
            @Url url: String,
            @HeaderMap headers: Map<String, String>
        ): Flowable<Response<ResponseBody>>

    }
}
