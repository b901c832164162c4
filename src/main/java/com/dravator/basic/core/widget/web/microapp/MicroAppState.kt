/*
 * States a micro-app load listener receives: download started, download progress, or a URL ready
 * to load.
 */
package com.dravator.basic.core.widget.web.microapp

sealed class MicroAppState {
    /** 下载进度回调 */
    data class DownloadProgress(val percent: Double) : MicroAppState()

    /** 下载即将开始回调 */
    data object DownloadStart : MicroAppState()

    /** 可加载的页面 URL */
    data class Ready(val url: String?) : MicroAppState()
}
