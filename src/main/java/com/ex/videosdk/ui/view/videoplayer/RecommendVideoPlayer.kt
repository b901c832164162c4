/*
 * Shows a recommended video in a player view built on VideoSDKBasePlayer, overlaying its title,
 * introduction and collect, like and share buttons. initVideoInform stores a VideoDetailBean in
 * videoInfo, fills the content binding from it and wires each button click to the matching
 * clickCallBack method with that bean. setCollect and setLike later move the stored count by one
 * and redraw their button, so initVideoInform must run first for those counts to start from the
 * video's values. Bits in BCVideoSDK.instance.mFlags choose the buttons: a set 0x200 or 0x400 bit
 * keeps collect or like from being shown or updated, and a set 0x40 bit configures share.
 */
package com.ex.videosdk.ui.view.videoplayer

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.databinding.EvsLayoutVideoBaseBottomBinding
import com.ex.videosdk.databinding.EvsLayoutVideoRecommendContentBinding
import com.ex.videosdk.databinding.EvsLayoutVideoRecommendTopBinding
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.setCompoundDrawable
import com.ex.videosdk.ext.util.getResourcesString
import com.ex.videosdk.ext.view.getDp2px
import com.ex.videosdk.ext.view.setTextEx
import com.ex.videosdk.ext.view.visible
import com.ex.videosdk.ext.view.visibleOrGone
import com.talledor.common.util.formatToTenThousand

/**
 * 推荐视频播放器控件
 */
class RecommendVideoPlayer : VideoSDKBasePlayer<EvsLayoutVideoRecommendContentBinding, EvsLayoutVideoRecommendTopBinding, EvsLayoutVideoBaseBottomBinding> {

    /**
     * Holds the bean from the last initVideoInform call; setCollect and setLike read their counts
     * from it and write them back.
     */
    var videoInfo = VideoDetailBean()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun showAllWidget(needPostEvent: Boolean) {
        vbRoot.ivPause.visible()
    }

    override fun hideAllWidget(needPostEvent: Boolean) {
        // The pause icon stays visible whenever the state is anything but PLAYING, so hiding the
        // widgets only removes it while the video plays.
        vbRoot.ivPause.visibleOrGone(mCurrentPlayState != VideoSDKBasePlayer.PlayState.PLAYING)
    }

    override fun init(context: Context?) {
        // The margins below are set only after the base class's init has run; the top text sits
        // below the status bar plus 44dp, and the bottom text sits 80dp above the bottom edge.
        super.init(context)
        (vbRoot.tvWxRegistrationNumberTop.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            8.getDp2px(), BCApplication.getInstance().getStatusBarHeight() + 44.getDp2px(), 8.getDp2px(), 0)
        (vbRoot.tvWxRegistrationNumberMiddle.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            8.getDp2px(), 0, 8.getDp2px(), 0)
        (vbRoot.tvWxRegistrationNumberBottom.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            8.getDp2px(), 0, 8.getDp2px(), 80.getDp2px())
    }

    /**
     * 设置视频详细信息
     */
    fun initVideoInform(data: VideoDetailBean): RecommendVideoPlayer {
        // Stored before any button is wired, so later setCollect and setLike calls count from this
        // video's values.
        videoInfo = data
        //设置视频封面
        setVideoCoverImg(data.episode_img)

        vbContent.apply {
            tvVideoContentTitle
                .setTextEx(data.video_title)
                .setCompoundDrawable(10, 10, 1, R.mipmap.icon_right_white)
            // A recommend_material_id above zero (null counts as zero) passes an empty string in
            // place of episode_no.
            tvVideoContentIntroduction.setText(
                data.introduce,
                if ((data.recommend_material_id ?: 0) > 0) "" else data.episode_no,
                data.video_total.toString()
            )
            //判断标志位
            //判断是否需要显示收藏按钮 显示则将监听设置上设置按钮状态
            if (BCVideoSDK.instance.mFlags and 0x200 != 0x200) {
                // Made visible only when bit 0x200 is clear; when it is set, this view is not
                // touched here.
                tvVideoContentCollect.visible()
                tvVideoContentCollect
                    .setCompoundDrawable(25, 25, 2, if (data.is_favorites == 1) R.mipmap.icon_collect else R.mipmap.icon_uncollect)
                    .setTextEx(formatToTenThousand(data.favorites_count))
                    .setOnClickListener {
                        clickCallBack?.onCollectClick(data)
                    }
            }
            //判断是否需要显示点赞按钮 显示则将监听设置上 设置按钮状态
            if (BCVideoSDK.instance.mFlags and 0x400 != 0x400) {
                tvVideoContentLike.visible()
                tvVideoContentLike
                    .setCompoundDrawable(25, 25, 2, if (data.is_like == 1) R.mipmap.icon_like else R.mipmap.icon_dislike)
                    .setTextEx(formatToTenThousand(data.like_count))
                    .setOnClickListener {
                        clickCallBack?.onLikeClick(data)
                    }
            }
            //判断是否需要全局分享
            if (BCVideoSDK.instance.mFlags and 0x40 == 0x40) {
                //设置分享按钮
                val drawableId = BCVideoSDK.instance.mVideoSdkConfig.videoShareImg ?: R.mipmap.icon_share
                // When no share text is configured, it falls back to the R.string.share resource.
                val shareText = BCVideoSDK.instance.mVideoSdkConfig.videoShareText ?: getResourcesString(context, R.string.share)
                tvVideoContentShare.setCompoundDrawable(25, 25, 2, drawableId)
                    .setTextEx(shareText)
                    .setOnClickListener {
                        clickCallBack?.onShareClick(data)
                    }
            }

            btnVideoContentViewAll.setOnClickListener {
                clickCallBack?.onViewAllClick(data)
            }
            // Tapping the title runs whatever click listener the introduction view has.
            tvVideoContentTitle.setOnClickListener { //点击标题时触发简介的点击
                tvVideoContentIntroduction.callOnClick()
            }
        }
        // Returns the same player so calls can be chained.
        return this
    }

    /**
     * 设置是否收藏过
     */
    fun setCollect(isCollect: Boolean) {
        // Does nothing when bit 0x200 hides collecting, matching the check in initVideoInform.
        if (BCVideoSDK.instance.mFlags and 0x200 == 0x200) return
        //缓存收藏数
        val count = if (isCollect) videoInfo.favorites_count + 1.0 else videoInfo.favorites_count - 1.0
        // The count moves by one from the stored value and does not check the previous state. For
        // example, favorites_count 9 with isCollect true shows formatToTenThousand(10.0) and
        // stores 10.
        vbContent.apply {
            tvVideoContentCollect
                .setCompoundDrawable(25, 25, 2, if (isCollect) R.mipmap.icon_collect else R.mipmap.icon_uncollect)
                .setTextEx(if (isCollect) formatToTenThousand(videoInfo.favorites_count + 1.0) else formatToTenThousand(videoInfo.favorites_count - 1.0))
            //同步收藏数
            videoInfo.favorites_count = count.toInt()
        }
    }

    /**
     * 设置是否点过赞
     */
    fun setLike(isLike: Boolean) {
        // Does nothing when bit 0x400 hides liking, matching the check in initVideoInform.
        if (BCVideoSDK.instance.mFlags and 0x400 == 0x400) return
        //缓存点赞数
        val count = if (isLike) videoInfo.like_count + 1.0 else videoInfo.like_count - 1.0
        // Works like setCollect. For example, like_count 5 with isLike false shows
        // formatToTenThousand(4.0) and stores 4 back into videoInfo.
        vbContent.apply {
            tvVideoContentLike
                .setCompoundDrawable(25, 25, 2, if (isLike) R.mipmap.icon_like else R.mipmap.icon_dislike)
                .setTextEx(if (isLike) formatToTenThousand(videoInfo.like_count + 1.0) else formatToTenThousand(videoInfo.like_count - 1.0))
            //同步点赞数
            videoInfo.like_count = count.toInt()
        }
    }
}
