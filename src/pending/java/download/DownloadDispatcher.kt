package download

import okhttp3.ResponseBody

import retrofit2.Response

import zlc.season.rxdownload4.downloader.b_2
import zlc.season.rxdownload4.downloader.c_2
import zlc.season.rxdownload4.downloader.d

object DownloadDispatcher : b_2 {
    /**
     * Ignores the response and returns a new d every time.
     */
    override fun dispatch(response: Response<ResponseBody>): c_2 {
        return d()
    }
}
