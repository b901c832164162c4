package zlc.season.rxdownload4.downloader

import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Stand-in for RxDownload4's Dispatcher (zlc.season.rxdownload4, not served by any registry here):
 * picks the downloader for a response.
 */
interface Dispatcher {
    fun dispatch(response: Response<ResponseBody>): Downloader
}
