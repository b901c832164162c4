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

import rx.a_2

import vw.f_2
import vw.j_2
import vw.w_2
import vw.y_2

object DownloadApi : a_2 {
    interface ApiService {
        @f_2
        @w_2
        fun get(
            @y_2 url: String,
            @j_2 headers: Map<String, String>
        ): Flowable<Response<ResponseBody>>
    }

    /**
     * Read and write timeouts are 10 * 60 = 600 seconds; only HTTP/1.1 is offered.
     */
    val client = OkHttpClient().newBuilder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(10 * 60, TimeUnit.SECONDS)
        .writeTimeout(10 * 60, TimeUnit.SECONDS)
        .protocols(Collections.singletonList(Protocol.HTTP_1_1)) // 普通的http请求
        .build()

    /**
     * Retrofit requires a base URL; every call still passes its own url to get.
     */
    private val service = Retrofit.Builder()
        .baseUrl("http://www.example.com")
        .client(client)
        .addCallAdapterFactory(rw.g.e(Schedulers.io()))
        .addConverterFactory(tw.a_2.a())
        .build()
        .create(ApiService::class.java)

    /**
     * Each call builds a new Flowable from the shared service and client.
     */
    override fun get(
        url: String,
        headers: Map<String, String>
    ): Flowable<Response<ResponseBody>> {
        return service.get(url, headers)
    }
}
