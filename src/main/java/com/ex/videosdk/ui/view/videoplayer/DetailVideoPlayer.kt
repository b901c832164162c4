/*
 * A player view for the video detail screen, built on VideoSDKBasePlayer with three view bindings:
 * content, top bar and bottom bar. init places the top bar and three watermark text views below a
 * vertical offset, and it wires taps that either toggle pause and resume or bring the widgets
 * back. initVideoInform fills the title, introduction, collect, like, share and episode controls
 * from a VideoDetailBean and stores that bean in videoInfo, which setCollect and setLike later
 * read and change. showLockInfo and hideLockInfo manage the row of unlock buttons. Every click is
 * forwarded to clickCallBack.
 */
package com.ex.videosdk.ui.view.videoplayer

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.view.ViewGroup
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.databinding.EvsLayoutVideoBaseBottomBinding
import com.ex.videosdk.databinding.EvsLayoutVideoDetailContentBinding
import com.ex.videosdk.databinding.EvsLayoutVideoDetailListTopBinding
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.setDrawable
import com.ex.videosdk.ext.util.getResourcesString
import com.ex.videosdk.ext.view.getDp2px
import com.ex.videosdk.ext.view.gone
import com.ex.videosdk.ext.view.invisible
import com.ex.videosdk.ext.view.setTextEx
import com.ex.videosdk.ext.view.visible
import com.talledor.common.util.formatToTenThousand
import util.ResourceUtils

@SuppressLint("SetTextI18n")
class DetailVideoPlayer : VideoSDKBasePlayer<
        EvsLayoutVideoDetailContentBinding, EvsLayoutVideoDetailListTopBinding, EvsLayoutVideoBaseBottomBinding> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    )

    /**
     * Bit flags for showLockInfo: 0x1 for payment, 0x2 for auto and 0x4 for incentive priority.
     * They are combined with or; for example, PAYMENT_BTN_SHOW or AUTO_BTN_SHOW gives 0x3.
     */
    companion object {
        // 锁遮罩样式标签 - 付费按钮展示
        const val LOCK_STYLE_FLAG_PAYMENT_BTN_SHOW = 0x1

        // 锁遮罩样式标签 - 自动按钮展示
        const val LOCK_STYLE_FLAG_AUTO_BTN_SHOW = LOCK_STYLE_FLAG_PAYMENT_BTN_SHOW.shl(1)

        // 锁遮罩样式标签 - 激励优先
        const val LOCK_STYLE_FLAG_INCENTIVE_PRIORITY = LOCK_STYLE_FLAG_AUTO_BTN_SHOW.shl(1)
    }

    //当前播放的视频数据
    var videoInfo: VideoDetailBean = VideoDetailBean()


    /**
     * super.init runs first, so the margins and listeners below are applied after the base setup.
     */
    override fun init(context: Context?) {
        super.init(context)

        //偏移量 如果为null或小于0 则使用状态栏高度
        val offsetY = BCVideoSDK.instance.mOffsetYForVideoList?.takeIf { it >= 0 }
            ?: getStatusBarHeight(BCApplication.getInstance())

        // The cast needs the top bar's root to sit in a FrameLayout, or it throws. The top margin
        // equals offsetY, so a configured offset of -1 or null falls back to the status bar
        // height.
        val layoutParams = vbTop.root.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(0, offsetY, 0, 0)

        // 顶部水印
        val layoutParamsWatermarkTop = (vbRoot.tvWxRegistrationNumberTop.layoutParams as ViewGroup.MarginLayoutParams)
        // The top watermark sits 44dp (converted to px) below the same offset as the top bar, with
        // 8dp side margins.
        layoutParamsWatermarkTop.setMargins(
            getDp2px(8), offsetY + getDp2px(44),
            getDp2px(8), 0
        )
        // 中部水印
        val layoutParamsWatermarkMiddle = (vbRoot.tvWxRegistrationNumberMiddle.layoutParams as ViewGroup.MarginLayoutParams)
        // The middle watermark keeps only the 8dp side margins and gets no vertical offset.
        layoutParamsWatermarkMiddle.setMargins(getDp2px(8), 0, getDp2px(8), 0)

        // 底部水印
        val layoutParamsWatermarkBottom = (vbRoot.tvWxRegistrationNumberBottom.layoutParams as ViewGroup.MarginLayoutParams)
        // The bottom watermark is lifted 80dp from the bottom edge.
        layoutParamsWatermarkBottom.setMargins(
            getDp2px(8), 0, getDp2px(8),
            getDp2px(80)
        )

        // When the content layer is visible, a tap toggles playback. Otherwise the first tap only
        // reveals the widgets and restarts the auto-hide timer.
        vbRoot.root.setOnClickListener {
            if (vbContent.root.visibility == VISIBLE) {
                // Resuming restarts the hide timer. Pausing shows the pause icon and cancels the
                // timer, so the controls stay on screen while paused.
                if (mCurrentPlayState == PlayState.PAUSE) {
                    resume()
                    startDismissControlViewTimer()
                } else {
                    pause()
                    vbRoot.ivPause.visible()
                    cancelDismissControlViewTimer()
                }
            } else {
                showAllWidget(true)
                startDismissControlViewTimer()
            }
        }
        // If clickCallBack is null, the safe call drops the click and nothing happens.
        vbContent.btnAuto.setOnClickListener { clickCallBack?.onAutoClick() }
        vbContent.btnToPayment.setOnClickListener { clickCallBack?.onPaymentClick() }

    }

    /**
     * Returns this so calls can be chained. It must run before setCollect or setLike, because
     * those read and update the counts in videoInfo.
     */
    fun initVideoInform(data: VideoDetailBean): DetailVideoPlayer {
        videoInfo = data
        setVideoCoverImg(data.episode_img)
        vbTop.apply {

        }

        vbContent.apply {
            //标题
            tvVideoContentTitle.setTextEx(data.video_title).setDrawable(
                10, 10, 1, R.mipmap.icon_right_white
            )

            // 剧情简介
            tvVideoContentIntroduction.setText(data.introduce, data.episode_no, data.video_total.toString())

            // Collect is made visible only while bit 0x200 of mFlags is clear. Nothing here hides
            // it when the bit is set.
            if ((BCVideoSDK.instance.mFlags and 0x200) != 0x200) {
                //收藏
                tvVideoContentCollect.visible()

                // Only the value 1 selects the filled icon; any other value shows the unfilled
                // one.
                val resId = if (data.is_favorites == 1) {
                    R.mipmap.icon_collect
                } else {
                    R.mipmap.icon_uncollect
                }
                // The listener captures this data bean, not whatever videoInfo holds later.
                tvVideoContentCollect.setDrawable(25, 25, 2, resId)
                    .setTextEx(
                        data.favorites_count.toDouble().formatToTenThousand()
                    ).setOnClickListener { clickCallBack?.onCollectClick(data) }
            }

            // Like uses bit 0x400 in the same way, shown only while that bit is clear.
            if ((BCVideoSDK.instance.mFlags and 0x400) != 0x400) {
                //喜欢
                tvVideoContentLike.visible()

                val resId = if (data.is_like == 1) {
                    R.mipmap.icon_like
                } else {
                    R.mipmap.icon_dislike
                }
                tvVideoContentLike.setDrawable(25, 25, 2, resId)
                    .setTextEx(
                        data.like_count.toDouble().formatToTenThousand()
                    ).setOnClickListener { clickCallBack?.onLikeClick(data) }
            }
            // Share uses the opposite sense from collect and like: it appears only when bit 0x40
            // is set. A null config image or text falls back to the default icon or the share
            // string.
            if ((BCVideoSDK.instance.mFlags and 0x40) == 0x40) {
                //分享
                tvVideoContentShare.visible()
                tvVideoContentShare.setDrawable(
                    25, 25, 2,
                    BCVideoSDK.instance.mVideoSdkConfig.videoShareImg ?: R.mipmap.icon_share
                ).setTextEx(
                    BCVideoSDK.instance.mVideoSdkConfig.videoShareText ?: getResourcesString(
                        context, R.string.share
                    )
                ).setOnClickListener { clickCallBack?.onShareClick(data) }
            }
        }
        vbBottom.apply {

            // The label joins the selections string and the total episode count, formatted into
            // complete_set_episode, with " | ".
            btnSelectEpisode.setTextEx(
                "${ResourceUtils.getString(R.string.selections)} | ${
                    String.format(
                        getResourcesString(context, R.string.complete_set_episode), data.video_total
                    )
                }"
            ).visible()
            btnSelectEpisode.setOnClickListener { clickCallBack?.onSelectEpisodeClick(data) }
        }

        return this
    }

    override fun updatePlayState(playState: PlayState) {
        super.updatePlayState(playState)
    }

    /**
     * Returns early when bit 0x200 disables collect. Each call adds or subtracts one whatever
     * is_favorites held before. For example, with favorites_count at 9, setCollect(true) shows and
     * stores 10, and calling it again gives 11.
     */
    fun setCollect(isCollect: Boolean) {
        if ((BCVideoSDK.instance.mFlags and 0x200) == 0x200) {
            return
        }
        videoInfo.is_favorites = if (isCollect) 1 else 0
        // The new count is computed once for storage. The text below evaluates the same
        // expression, so the displayed and stored values match.
        val count = if (isCollect) videoInfo.favorites_count.toDouble() + 1 else videoInfo.favorites_count.toDouble() - 1
        vbContent.tvVideoContentCollect.setDrawable(
            25, 25, 2,
            if (isCollect) R.mipmap.icon_collect else R.mipmap.icon_uncollect
        ).setTextEx(
            (if (isCollect) videoInfo.favorites_count.toDouble() + 1 else videoInfo.favorites_count.toDouble() - 1)
                .formatToTenThousand()
        )
        // Storing the count after the view update keeps the text based on the old value plus or
        // minus one.
        videoInfo.favorites_count = count.toInt()
    }

    /**
     * Mirrors setCollect for likes. It is gated by bit 0x400 and changes like_count by one on each
     * call.
     */
    fun setLike(isLike: Boolean) {
        if ((BCVideoSDK.instance.mFlags and 0x400) == 0x400) {
            return
        }
        videoInfo.is_like = if (isLike) 1 else 0
        val count = if (isLike) videoInfo.like_count.toDouble() + 1 else videoInfo.like_count.toDouble() - 1
        vbContent.tvVideoContentLike.setDrawable(25, 25, 2, if (isLike) R.mipmap.icon_like else R.mipmap.icon_dislike)
            .setTextEx(
                (if (isLike) videoInfo.like_count.toDouble() + 1 else videoInfo.like_count.toDouble() - 1)
                    .formatToTenThousand()
            )
        videoInfo.like_count = count.toInt()
    }

    /**
     * Sets the base player's mAutoDismissAllWidget flag.
     */
    fun setAutoDismissAllWidget(state: Boolean) {
        mAutoDismissAllWidget = state
    }

    fun setTrySeeTipText(text:String) {
        vbContent.tvTrySeeTip.text = text
    }

    /**
     * The default flags show only the auto path. With the incentive bit, btnAuto gets the
     * countdown text for 5 and is made visible. Without it, btnAuto only gets the custom title, or
     * the default string when that title is null or empty, and this method does not call visible()
     * on it.
     */
    fun showLockInfo(flags: Int = LOCK_STYLE_FLAG_AUTO_BTN_SHOW) {
        vbContent.llButtons.visible()
        if ((flags and LOCK_STYLE_FLAG_AUTO_BTN_SHOW) == LOCK_STYLE_FLAG_AUTO_BTN_SHOW) {
            if ((flags and LOCK_STYLE_FLAG_INCENTIVE_PRIORITY) == LOCK_STYLE_FLAG_INCENTIVE_PRIORITY) {
                setBtnAutoText(5)
                vbContent.btnAuto.visible()
            } else {
                if (!BCVideoSDK.instance.mCustomToWatchAdBtnTitle.isNullOrEmpty()) {
                    vbContent.btnAuto.text = BCVideoSDK.instance.mCustomToWatchAdBtnTitle
                } else vbContent.btnAuto.text =
                    String.format(ResourceUtils.getString(R.string.bc_fragment_video_adv_mask_auto_unlock_tip))
            }
        }
        // The payment branch works the other way round. Without the incentive bit it shows the
        // countdown text for 5; with it, the custom or default title. It makes btnToPayment
        // visible in both cases. For example, flags 0x7 give auto the countdown and payment the
        // title.
        if ((flags and LOCK_STYLE_FLAG_PAYMENT_BTN_SHOW) == LOCK_STYLE_FLAG_PAYMENT_BTN_SHOW) {
            if ((flags and LOCK_STYLE_FLAG_INCENTIVE_PRIORITY) != LOCK_STYLE_FLAG_INCENTIVE_PRIORITY) {
                setBtnPaymentText(5)
            } else {
                if (!BCVideoSDK.instance.mCustomToPaymentBtnTitle.isNullOrEmpty()) {
                    vbContent.btnToPayment.text = BCVideoSDK.instance.mCustomToPaymentBtnTitle
                } else vbContent.btnToPayment.text =
                    String.format(ResourceUtils.getString(R.string.fragment_video_adv_mask_to_payment_btn))
            }
            vbContent.btnToPayment.visible()
        }
    }

    /**
     * time fills the placeholder in the try_see_adv_unlock format string.
     */
    fun setBtnAutoText(time: Int) {
        vbContent.btnAuto.text = String.format(getResourcesString(context, R.string.try_see_adv_unlock), time)
    }

    /**
     * time fills the placeholder in the try_see_payment_unlock format string.
     */
    fun setBtnPaymentText(time:Int) {
        vbContent.btnToPayment.text = String.format(getResourcesString(context, R.string.try_see_payment_unlock), time)
    }

    /**
     * gone removes the whole button row from layout, so it takes no space until showLockInfo runs
     * again.
     */
    fun hideLockInfo() {
        vbContent.llButtons.gone()
    }

    fun showVideBaseInfo() {
        vbContent.tvVideoContentIntroduction.visible()
        vbContent.tvVideoContentTitle.visible()
    }

    /**
     * invisible hides the title and introduction but keeps their space, so the surrounding layout
     * does not shift.
     */
    fun hideVideBaseInfo() {
        vbContent.tvVideoContentIntroduction.invisible()
        vbContent.tvVideoContentTitle.invisible()
    }

    fun showBack() {}

    fun hideBack() {}
}
