package zlc.season.rxdownload4

import io.reactivex.Flowable
import java.io.File
import zlc.season.rxdownload4.downloader.DefaultDispatcher
import zlc.season.rxdownload4.downloader.Dispatcher
import zlc.season.rxdownload4.request.Request
import zlc.season.rxdownload4.task.Task

/*
 * Stand-in for RxDownload4's entry points (zlc.season.rxdownload4, not served by any registry
 * here): one plain GET through the given request, written to the file by the downloader the
 * dispatcher picks for the response (by default the whole body in one stream).
 */

/**
 * The file the task is saved to.
 */
fun Task.file(): File = File(savePath, saveName)

/**
 * Downloads the task; emits the progress while the body is written and completes once the file
 * is in place.
 */
fun Task.download(dispatcher: Dispatcher = DefaultDispatcher, request: Request): Flowable<Progress> {
    return request.get(url, emptyMap()).flatMap { response ->
        dispatcher.dispatch(response).download(this, response)
    }
}
