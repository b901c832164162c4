/*
 * Binds items as article cards (type 1, cover image) or video cards (type 4, inline player),
 * chosen by each item's isVideo flag. After every bind, a chain of posted calls fits the title and
 * description line limits to the text container's height: first the container height is read, then
 * the title's lines are set, then the description gets the lines left over. Video cards build
 * their player with the shared videoPlayerTag and the row position, and release it on completion
 * or error. Fullscreen requests go to onFullScreen, and a payload of 999 starts playback on a card
 * that is already bound.
 */
package com.dravator.basic.main.adapter

import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.common.utils.DensityUtils2
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.core.widget.media.SwitchVideo
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.main.R
import app.helper.SiteConfig
import app.player.SwitchVideoManager
import app.player.VideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import org.jetbrains.anko.singleLine
import video.live.LiveVideoBuilder
import viewext.gone

class FlyCardListAdapter(
    private val videoPlayerTag: String,
    private val onFullScreen: (SwitchVideo, String) -> Unit
) : BaseMultiItemQuickAdapter<NewsItemBean, BaseViewHolderKt>() {

    init {
        addItemType(1, R.layout.item_flycard_article)
        addItemType(4, R.layout.item_flycard_video)
    }

    override fun getDefItemViewType(position: Int): Int {
        return if (getItem(position).isVideo) 4 else 1
    }

    override fun convert(holder: BaseViewHolderKt, item: NewsItemBean) {
        when (getDefItemViewType(holder.itemPosition)) {
            1 -> {
                Glide.with(context)
                    .load(item.mCoverImg_s)
                    .apply(RequestOptions().onlyRetrieveFromCache(ImageLoader2.isOnlyLoadFromCache(context)))
                    .placeholder(R.drawable.vc_default_image_4_3)
                    .into(holder.getView<ImageView>(R.id.ivCover))
            }

            4 -> bindVideoItem(holder, item)
        }

        holder.getView<TextView>(R.id.tvTitle).text = item.title
        holder.getView<TextView>(R.id.tvDesc).text = item.summary

        // Under site option 53 the up-slide guidance image is shown instead of the text tip.
        if (SiteConfig.isSiteOption53()) {
            holder.getView<View>(R.id.tvTip).visibility = View.GONE
            holder.getView<View>(R.id.iv_up_slide_guidance).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.tvTip).visibility = View.VISIBLE
            holder.getView<View>(R.id.iv_up_slide_guidance).visibility = View.GONE
        }

        // 动态调整标题和描述行数
        // 获取容器
        val container = holder.getView<LinearLayout>(R.id.ll_txt_container)
        // Posted so the container has been laid out and its height is real when it is read.
        container.post {
            adjustTextLayout(container, holder.getView<TextView>(R.id.tvTitle), holder.getView<TextView>(R.id.tvDesc))
        }

        if (SiteConfig.isSiteOption53()) {
        }

    }

    override fun convert(holder: BaseViewHolderKt, item: NewsItemBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        for (payload in payloads) {
            // Only the 999 payload is handled here. It starts the player that is already set up,
            // without rebinding the card.
            when (payload as Int) {
                999 -> {
                    holder.getView<SwitchVideo>(R.id.videoPlayer).startPlayLogic()
                }
            }
        }
    }

    fun bindVideoItem(holder: BaseViewHolderKt, item: NewsItemBean) {
        val videoPlayer = holder.getView<SwitchVideo>(R.id.videoPlayer)
        // A rebind while this player is playing leaves it untouched, so notify calls or scrolling
        // do not reset the running video.
        if (videoPlayer.currentPlayer.isInPlayingState) {
            return
        }

        videoPlayer.ivPlayThumb.setImageResource(R.drawable.ic_video_play_red)
        videoPlayer.loadCoverImage(item.mCoverImg_s, R.drawable.vc_default_image_16_9)

        val url = item.playUrl
        val playTag = videoPlayerTag
        val position = holder.layoutPosition

        // The tag and position together identify this row's player. An empty url is passed when
        // playUrl is empty.
        LiveVideoBuilder().setUrl(if (TextUtils.isEmpty(url)) "" else url)
            .setVideoTitle(null)
            .setPlayTag(playTag)
            .setPlayPosition(position)
            .setCacheWithPlay(true)
            .setThumbPlay(true)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                // Completion and play errors both lead to releasePlayer.
                override fun onAutoComplete(url: String, vararg objects: Any) {
                    super.onAutoComplete(url, *objects)
                    onPlayerAutoComplete(videoPlayer)
                }

                override fun onPlayError(url: String, vararg objects: Any) {
                    super.onPlayError(url, *objects)
                    onPlayerAutoComplete(videoPlayer)
                }
            })
            .build(videoPlayer)

        SwitchVideoManager.configureSwitch(videoPlayer, url, true, null)

        // 移除返回按钮
        videoPlayer.backButton.gone()

        videoPlayer.fullscreenButton.setOnClickListener {
            // Fullscreen only acts while playing. The player is registered as the switch video and
            // as the last listener before onFullScreen takes over.
            if (videoPlayer.isInPlayingState) {
                SwitchVideoManager.setSwitchVideo(videoPlayer)
                videoPlayer.gsyVideoManager.setLastListener(videoPlayer)
                onFullScreen(videoPlayer, url!!)
            }
        }
    }

    /**
     * 当视频自动播放完成的时候，自动释放播放器
     */
    private fun onPlayerAutoComplete(videoPlayer: GSYBaseVideoPlayer) {
        releasePlayer(videoPlayer)
    }

    private fun releasePlayer(videoPlayer: GSYBaseVideoPlayer) {
        // Fullscreen is left before the shared VideoManager player is released.
        if (videoPlayer.isIfCurrentIsFullscreen) {
            videoPlayer.onBackFullscreen()
        }
        VideoManager.releaseVideoPlayer()
    }

    // 动态调整标题和描述行数
    private fun adjustTextLayout(container: LinearLayout, title: TextView, desc: TextView) {
        // 8dp inside the container is kept free. For example, a 300px container at density 2
        // leaves 284px for the title and description.
        val availableHeight = container.height - DensityUtils2.dp2px(8f)
        title.post {
            limitTitleLines(title, availableHeight, title, desc)
        }
    }

    private fun limitTitleLines(textView: TextView, maxHeight: Int, title: TextView, desc: TextView) {
        // The height of one line is found in one of two ways. On API 28 and later it is
        // first-baseline-to-top plus last-baseline-to-bottom; on earlier versions it is lineHeight
        // times the spacing multiplier plus the extra spacing.
        val lineHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            textView.firstBaselineToTopHeight + textView.lastBaselineToBottomHeight
        } else {
            (textView.lineHeight * textView.lineSpacingMultiplier + textView.lineSpacingExtra).toInt()
        }
        // The max(…, 1) avoids dividing by zero. For example, 284px at 60px per line gives 4
        // lines, and 284px at 150px gives 1, which switches to single-line mode.
        val lines = Math.floorDiv(maxHeight, Math.max(lineHeight, 1))
        if (lines == 1) {
            textView.singleLine = true
        } else {
            textView.singleLine = false
            textView.maxLines = lines
        }
        // Posted so the title has re-measured with its new line limit before limitDescLines reads
        // its height.
        title.post {
            limitDescLines(desc, maxHeight, title)
        }
    }

    private fun limitDescLines(desc: TextView, maxHeight: Int, title: TextView) {
        val lineHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            desc.firstBaselineToTopHeight + desc.lastBaselineToBottomHeight
        } else {
            (desc.lineHeight * desc.lineSpacingMultiplier + desc.lineSpacingExtra).toInt()
        }
        // The description gets the space the title leaves. For example, 284px minus a 120px title
        // is 164px, which at 40px per line is 4 lines. A result of 0 or less hides the
        // description.
        val remainingHeight = maxHeight - title.height
        val lines = Math.floorDiv(remainingHeight, Math.max(lineHeight, 1))
        if (lines > 0) {
            if (lines == 1) {
                desc.singleLine = true
            } else {
                desc.singleLine = false
                desc.maxLines = lines
            }
            desc.visibility = View.VISIBLE
        } else {
            desc.visibility = View.GONE
        }
    }

    companion object
}
