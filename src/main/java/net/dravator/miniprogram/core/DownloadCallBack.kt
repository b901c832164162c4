package net.dravator.miniprogram.core

import net.dravator.miniprogram.beans.MPAppBean

/**
 * Follows one zip download: start, progress in per cent, and end with the local index page, or
 * null when the download or the unzip failed.
 */
interface DownloadCallBack {
    fun start(appBean: MPAppBean)

    fun progress(progress: Double)

    fun end(url: String?)
}
