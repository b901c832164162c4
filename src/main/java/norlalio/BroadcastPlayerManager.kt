/*
 * Lazily creates one BroadcastDetailPlayer and one floating view on the application context, and
 * exposes the view through FloatViewHolder. Both are built on their first obtain call and kept
 * until release. release frees the player and clears both references, so the next obtain call
 * builds fresh instances.
 */
package norlalio

import app.player.VideoManager
import com.dravator.basic.common.utils.AppContextProvider
import com.dravator.basic.core.widget.floatView.BroadcastDetailPlayerFloatView
import com.dravator.basic.core.widget.media.BroadcastDetailPlayer

object BroadcastPlayerManager :
    FloatViewHolder<BroadcastDetailPlayerFloatView> {

    private var player: BroadcastDetailPlayer? = null
    private var floatView: BroadcastDetailPlayerFloatView? = null

    override fun getFloatView(): BroadcastDetailPlayerFloatView? = floatView

    fun getPlayer(): BroadcastDetailPlayer? = player

    fun obtainFloatView(): BroadcastDetailPlayerFloatView {
        if (floatView == null) {
            floatView = BroadcastDetailPlayerFloatView(AppContextProvider.getContext())
        }
        return floatView!!
    }

    fun obtainPlayer(): BroadcastDetailPlayer {
        if (player == null) {
            player = BroadcastDetailPlayer(AppContextProvider.getContext())
            // The player gets its own VideoManager, cloned with the player itself as listener.
            player!!.setVideoManager(VideoManager.cloneWithListener(player))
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
