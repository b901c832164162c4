package zlc.season.rxdownload4.downloader

import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Stand-in for RxDownload4's DefaultDispatcher (zlc.season.rxdownload4, not served by any registry
 * here): every response is written whole by a NormalDownloader (no ranged downloads).
 */
object DefaultDispatcher : Dispatcher {
    override fun dispatch(response: Response<ResponseBody>): Downloader = NormalDownloader()
}
