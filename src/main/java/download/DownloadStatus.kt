/*
 * Callback result: the saved file, the failure cause, or a progress percent.
 */
package download

import java.io.File

sealed class DownloadStatus {
    data class Success(val file: File) : DownloadStatus()
    data class Error(val throwable: Throwable) : DownloadStatus()
    data class Progress(val percent: Double) : DownloadStatus()
}
