package zlc.season.rxdownload4.downloader

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Response
import zlc.season.rxdownload4.Progress
import zlc.season.rxdownload4.file
import zlc.season.rxdownload4.task.Task

/**
 * Stand-in for RxDownload4's NormalDownloader (zlc.season.rxdownload4, not served by any registry
 * here): streams the whole body into a temporary file beside the target and renames it when the
 * body has ended, so a broken download never leaves a file that looks finished.
 */
class NormalDownloader : Downloader {

    override fun download(task: Task, response: Response<ResponseBody>): Flowable<Progress> {
        return Flowable.create({ emitter ->
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                throw IOException("HTTP ${response.code()} for ${task.url}")
            }
            val target = task.file()
            target.parentFile?.mkdirs()
            val temp = File(target.path + ".download")
            val total = body.contentLength()
            var written = 0L
            body.byteStream().use { input ->
                FileOutputStream(temp).use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val count = input.read(buffer)
                        if (count < 0) break
                        output.write(buffer, 0, count)
                        written += count
                        emitter.onNext(Progress(written, total))
                    }
                }
            }
            if (!temp.renameTo(target)) {
                throw IOException("cannot move $temp to $target")
            }
            emitter.onComplete()
        }, BackpressureStrategy.LATEST)
    }
}
