package zlc.season.rxdownload4.request

import io.reactivex.Flowable
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Stand-in for RxDownload4's Request (zlc.season.rxdownload4, not served by any registry here):
 * how the body of a download is fetched.
 */
interface Request {
    fun get(url: String, headers: Map<String, String>): Flowable<Response<ResponseBody>>
}
