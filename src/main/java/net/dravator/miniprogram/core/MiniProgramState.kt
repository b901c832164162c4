/*
 * Sealed load states passed to callbacks: a parsed app bean, download start, download percentage,
 * and Ready with a nullable entry URL.
 */
package net.dravator.miniprogram.core

import net.dravator.miniprogram.beans.MPAppBean

sealed class MiniProgramState {
    data class BeanLoaded(val appBean: MPAppBean) : MiniProgramState()
    data class DownloadStart(val appBean: MPAppBean) : MiniProgramState()
    data class DownloadProgress(val percent: Double) : MiniProgramState()
    data class Ready(val url: String?) : MiniProgramState()
}
