/*
 * Lazily creates one XYRadioPlayer and its floating view on the application context. Unlike the
 * broadcast holder, it resets an existing float view each time that view is obtained. release
 * frees the player and drops both references.
 */
package norlalio

import app.player.VideoManager
import com.dravator.basic.common.utils.AppContextProvider
import com.dravator.basic.core.widget.floatView.XYRadioPlayerFloatView
import com.dravator.basic.core.widget.media.XYRadioPlayer

object XYRadioPlayerManager :
    FloatViewHolder<XYRadioPlayerFloatView> {

    private var player: XYRadioPlayer? = null
    private var floatView: XYRadioPlayerFloatView? = null

    override fun getFloatView(): XYRadioPlayerFloatView? = floatView

    fun getPlayer(): XYRadioPlayer? = player

    fun obtainFloatView(): XYRadioPlayerFloatView {
        if (floatView == null) {
            floatView = XYRadioPlayerFloatView(AppContextProvider.getContext())
        } else {
            // Reusing the float view resets it, so each caller starts from a reset state rather
            // than the previous caller's.
            floatView?.reset()
        }
        return floatView!!
    }

    fun obtainPlayer(): XYRadioPlayer {
        if (player == null) {
            player = XYRadioPlayer(AppContextProvider.getContext())
            player!!.videoManager = VideoManager.cloneWithListener(player)
        }
        return player!!
    }

    fun release() {
        player?.run {
            release()
            player = null
        }
        floatView?.run {
            floatView = null
        }
    }

}
