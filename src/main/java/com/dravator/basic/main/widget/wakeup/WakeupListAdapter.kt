/*
 * Binds news items to rows showing a title, a publish date, a cover image and a play/pause icon.
 * The icon depends on the shared audio player in VideoManager, not on the item alone. A full bind
 * sets every field. A partial bind whose first payload is the audio payload updates only the icon,
 * which lets callers refresh playback state without reloading images.
 */
package com.dravator.basic.main.widget.wakeup

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.core.adapter.NewsListAdapter
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.core.widget.media.ListAudioPlayer
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.main.R
import app.helper.DateUtils2
import app.player.VideoManager

class WakeupListAdapter(list: MutableList<NewsItemBean>) :
    BaseQuickAdapter<NewsItemBean, XYBaseViewHolder>(R.layout.item_wakeup_list, list) {


    /**
     * Full bind: the date is formatted as yyyy-MM-dd, and the cover falls back to
     * ic_wakeup_default_bg.
     */
    override fun convert(holder: XYBaseViewHolder, item: NewsItemBean) {
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(
            R.id.tvTime,
            DateUtils2.formatDate(item.publishTime, "yyyy-MM-dd")
        )
        holder.setImgView(R.id.ivCover, item.mCoverImg_s, R.drawable.ic_wakeup_default_bg)
        updatePlayingState(holder,item)
    }

    override fun convert(
        holder: XYBaseViewHolder,
        item: NewsItemBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        // Only the first payload is compared, so a refresh with any other leading payload does not
        // touch the icon.
        if (payloads.isNotEmpty() && payloads[0] == NewsListAdapter.audioPlayChangePayload) {
            updatePlayingState(holder, item)
        }
    }

    // 更新播放状态图标
    private fun updatePlayingState(holder: XYBaseViewHolder, item: NewsItemBean) {
        // Shows the pause icon only when the player's item at playPosition has this row's id and
        // currentState is not 5. Every other case shows the play icon. For example, with playList
        // [A, B] and playPosition 1, row B shows pause and row A shows play.
        val audioPlayer: ListAudioPlayer? = VideoManager.getInstance().audioPlayer
        val audioPauseBg = R.drawable.ic_audio_pause_wakeup
        val audioPlayBg = R.drawable.ic_audio_play_wakeup
        val stateIv = holder.getImageView(R.id.ivState)
        if (audioPlayer?.playList.isNullOrEmpty()){
            stateIv.setImageResource(audioPlayBg)
        }else if (audioPlayer != null && !audioPlayer.playList.isNullOrEmpty()) {
            // playPosition is expected to be a valid index into the non-empty playList.
            val playingItem = audioPlayer.playList[audioPlayer.playPosition]
            // TextUtils.equals also counts two null ids as equal.
            if (playingItem != null && TextUtils.equals(playingItem.id, item.id)
                && audioPlayer.currentState != 5) {
                stateIv.setImageResource(audioPauseBg)
            } else {
                stateIv.setImageResource(audioPlayBg)
            }
        }else{
            stateIv.setImageResource(audioPlayBg)
        }
    }

}
