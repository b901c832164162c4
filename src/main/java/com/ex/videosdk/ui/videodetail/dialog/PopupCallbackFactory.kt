/*
 * Builds the XPopupCallback that ties a popup to playback. Playback pauses before the popup shows,
 * and the coordinator is told when the popup is dismissed; each step is followed by the caller's
 * optional extra action. All other callbacks do nothing.
 */
package com.ex.videosdk.ui.videodetail.dialog

import com.ex.videosdk.ui.videodetail.coordinator.FragmentPlaybackController
import com.ex.videosdk.veiw.xpop.core.BasePopupView
import com.ex.videosdk.veiw.xpop.interfaces.XPopupCallback

/**
 * 弹窗回调工厂
 */
object PopupCallbackFactory {
    
    /**
     * 创建弹窗回调
     * @param playbackCoordinator 播放协调器
     * @param onShow 弹窗显示前的额外操作
     * @param onDismiss 弹窗关闭后的额外操作
     */
    internal fun createCallback(
        playbackCoordinator: FragmentPlaybackController,
        onShow: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null,
    ): XPopupCallback {
        return object : XPopupCallback {
            override fun beforeDismiss(popupView: BasePopupView?) {
            }

            override fun beforeShow(view: BasePopupView) {
                // Pausing runs before onShow, so the caller's setup already sees playback paused.
                playbackCoordinator.pausePlayback()
                onShow?.invoke()
            }

            override fun onBackPressed(popupView: BasePopupView?): Boolean {
                return false
            }

            override fun onClickOutside(popupView: BasePopupView?) {
            }

            override fun onCreated(popupView: BasePopupView?) {
            }

            override fun onDismiss(popupView: BasePopupView?) {
                // The coordinator is notified before the caller's onDismiss, so
                // EpisodeSelectDialog clears its popupView only after this call.
                playbackCoordinator.onDialogDismissed()
                onDismiss?.invoke()
            }

            override fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {
            }

            override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {
            }

            override fun onShow(popupView: BasePopupView?) {
            }
        }
    }
}
