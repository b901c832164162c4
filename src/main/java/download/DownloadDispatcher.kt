package download

import okhttp3.ResponseBody

import retrofit2.Response

import zlc.season.rxdownload4.downloader.Dispatcher
import zlc.season.rxdownload4.downloader.Downloader
import zlc.season.rxdownload4.downloader.NormalDownloader

object DownloadDispatcher : Dispatcher {
    /**
     * Ignores the response and returns a new NormalDownloader every time.
     */
    override fun dispatch(response: Response<ResponseBody>): Downloader {
        return NormalDownloader()
    }
}
