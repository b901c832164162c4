/*
 * Downloads a URL to a given folder and file name through rxdownload4 and reports progress,
 * success or failure to one callback as DownloadStatus values. If the target file already exists,
 * success is reported at once and no request is made. Otherwise the task is fetched with
 * DownloadDispatcher and DownloadApi on the io scheduler, and every callback runs on the Android
 * main thread. The returned Disposable is the only handle for stopping a running download.
 */
package download

import com.dravator.basic.common.utils.LogUtils2

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.io.File

import zlc.season.rxdownload4.Progress
import zlc.season.rxdownload4.download
import zlc.season.rxdownload4.file
import zlc.season.rxdownload4.task.Task

object DownloadManager2 {

    /**
     * 下载到 fileSavePath/fileSaveName
     */
    fun download(
        fileUrl: String,
        fileSavePath: String,
        fileSaveName: String,
        callback: (status: DownloadStatus) -> Unit
    ): Disposable {
        val task = Task(
            fileUrl,
            saveName = fileSaveName,
            savePath = fileSavePath
        )
        // Only existence is checked, not size or content, so any file already at that path counts
        // as a finished download.
        if (task.file().exists()) {
            callback(DownloadStatus.Success(task.file()))
            return Disposables.disposed() // 如果已经存在这个文件了，就不用下载了,返回一个已经解决的Disposable
        }
        // The callback may fire many times with Progress and then once with either Success or
        // Error, because Rx ends a stream with only one terminal event.
        return createDownload(task)
            .doOnSubscribe { onSubscribeStart(fileUrl) }//开始订阅
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { onErrorCallback(callback, it) },
                onComplete = { onCompleteCallback(fileSavePath, fileSaveName, callback, fileUrl) },
                onNext = { onProgressCallback(callback, it) }
            )
    }

    private fun onSubscribeStart(fileUrl: String) {
        LogUtils2.info("开始下载：$fileUrl")
    }

    /**
     * Plugs in the local dispatcher and request objects in place of the library defaults.
     */
    private fun createDownload(task: Task) =
        task.download(dispatcher = DownloadDispatcher, request = DownloadApi)

    private fun onErrorCallback(callback: (status: DownloadStatus) -> Unit, t: Throwable) {
        callback(DownloadStatus.Error(t))
        LogUtils2.error("下载失败: ${t.message}")
    }

    /**
     * Success is reported with a new File built from the same path and name that were passed in.
     */
    private fun onCompleteCallback(fileSavePath: String, fileSaveName: String, callback: (status: DownloadStatus) -> Unit, fileUrl: String) {
        val file = File(fileSavePath, fileSaveName)
        callback(DownloadStatus.Success(file))
        LogUtils2.info("下载完成：$fileUrl")
    }

    private fun onProgressCallback(callback: (status: DownloadStatus) -> Unit, t: Progress) {
        // The value from Progress.percent() is forwarded unchanged and also logged.
        val percent = t.percent()
        callback.invoke(DownloadStatus.Progress(percent))
        LogUtils2.info("下载进度：$percent")
    }
}
