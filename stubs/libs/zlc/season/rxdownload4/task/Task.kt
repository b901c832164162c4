package zlc.season.rxdownload4.task

import android.os.Environment

/**
 * Stand-in for RxDownload4's Task (zlc.season.rxdownload4, not served by any registry here):
 * the address of one download, its name, and the folder and name the file is saved under. The
 * file name defaults to the last segment of the address and the folder to the public Download
 * folder.
 */
open class Task(
    var url: String,
    var taskName: String = url.substringAfterLast('/').substringBefore('?'),
    var saveName: String = url.substringAfterLast('/').substringBefore('?'),
    var savePath: String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path,
    var extraInfo: String = ""
)
