/*
 * The three updates DownloadHelper's callback receives: progress percent, finished file, or
 * failure.
 */
package net.dravator.miniprogram.download

import java.io.File

sealed class DownloadResult {
    data class Progress(val percent: Double) : DownloadResult()

    data class Success(val file: File) : DownloadResult()

    data class Error(val throwable: Throwable) : DownloadResult()}
