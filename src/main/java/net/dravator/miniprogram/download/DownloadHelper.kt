/*
 * Downloads a URL to a given directory and file name through rxdownload4, and reports every
 * outcome through one callback taking DownloadResult values. If the target file already exists, no
 * request is made. Otherwise the download subscribes on the IO scheduler, using
 * RxDownloadHttp11Request and RxDownloadNormalDispatcher, and delivers progress, error and
 * completion on the Android main thread. Disposing the returned Disposable cancels the download.
 */
package net.dravator.miniprogram.download

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import zlc.season.rxdownload4.download
import zlc.season.rxdownload4.file
import zlc.season.rxdownload4.task.Task

object DownloadHelper {
    fun downloadFile(
        fileUrl: String,
        fileSavePath: String,
        fileSaveName: String,
        callback: (DownloadResult) -> Unit
    ): Disposable {

        val downloadConfig = Task(
            fileUrl,
            saveName = fileSaveName,
            savePath = fileSavePath
        )

        // When file() already exists, Success is sent synchronously and an already-disposed
        // Disposable is returned, so callers can dispose either result the same way.
        if (downloadConfig.file().exists()) {
            callback.invoke(DownloadResult.Success(downloadConfig.file()))
            return Disposables.disposed()
        }
        // On completion, Success is built from fileSavePath and fileSaveName rather than from
        // Task.file(); Progress carries the percent reported by each rxdownload4 progress item.
        return downloadConfig.download(dispatcher = RxDownloadNormalDispatcher, request = RxDownloadHttp11Request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    callback.invoke(DownloadResult.Progress(it.percent()))
                },
                onError = {
                    callback.invoke(DownloadResult.Error(it))
                },
                onComplete = {
                    callback.invoke(DownloadResult.Success(File(fileSavePath, fileSaveName)))
                }
            )
    }

}
