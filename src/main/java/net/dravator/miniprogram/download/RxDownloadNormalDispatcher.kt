package net.dravator.miniprogram.download

import okhttp3.ResponseBody
import retrofit2.Response
import zlc.season.rxdownload4.downloader.Dispatcher
import zlc.season.rxdownload4.downloader.Downloader
import zlc.season.rxdownload4.downloader.NormalDownloader

object RxDownloadNormalDispatcher : Dispatcher {
    /**
     * The response is never inspected; a NormalDownloader is returned for every response.
     */
    override fun dispatch(response: Response<ResponseBody>): Downloader {
        return NormalDownloader()
    }
}
