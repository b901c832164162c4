/*
 * Shows one recommended video in a player view and forwards the player's events to the SDK's host
 * callback listener. createFragment packs the video as JSON into the arguments; onCreate parses it
 * back, onViewCreated wires the player callbacks and starts loading with autoplay off, and the
 * player's prepare callback then decides whether to resume. The isVisibles flag is set in onResume
 * and cleared in onPause, onStop and pauseVideo, and it gates every auto-resume. Like and collect
 * results come back through view-model LiveData observed in createObserver, which updates both the
 * player UI and the cached videoDetail.
 */
package com.ex.videosdk.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.home.state.GlobalViewModels as HomeState
import app.store.VideoInfoRepo
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.bean.SDKConfig
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.dao.VideoInformDaoEntity
import com.ex.videosdk.databinding.EvsDialogFollowCancelBinding
import com.ex.videosdk.databinding.EvsFragmentVideoRecommBinding
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.domain.qce.open.VideoEndParams
import com.ex.videosdk.domain.qce.open.VideoShareParams
import com.ex.videosdk.domain.qce.open.VideoStateParams
import com.ex.videosdk.ext.util.jsonToBean
import com.ex.videosdk.ext.util.loadingDelay
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ui.PageParamCons
import com.ex.videosdk.ui.view.videoplayer.ClickCallBack
import com.ex.videosdk.ui.view.videoplayer.VideoPlayerListener
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.ex.videosdk.util.ToastUtil
import com.ex.videosdk.veiw.xpop.CenterPopupViewEx
import com.ex.videosdk.veiw.xpop.XPopup
import com.ex.videosdk.veiw.xpop.core.BasePopupView
import com.tencent.rtmp.TXPlayInfoParams
import com.talledor.common.util.toJson
import kotlinx.coroutines.launch
import util.LogUtil2
import util.ResourceUtils

class VideoRecommFragment : BaseFragment<EvsFragmentVideoRecommBinding, HomeVideoViewModel>() {

    /**
     * Bit set kept per fragment instance; only FLAGS_IS_FIRST_SHOW is used, to remember that the
     * registration number was already shown.
     */
    private var mFlags = 0
    /**
     * Bit 0, tested both against the server config's flags and against mFlags.
     */
    private val FLAGS_IS_FIRST_SHOW = 0b00000001

    /**
     * Current video. Every listener callback reads this field when it fires, so after
     * setCurrentVideoDetail replaces it, the events report the new video.
     */
    private var videoDetail: VideoDetailBean? = null

    /**
     * Read from the same bundle key that createFragment fills; it defaults to 0 when absent.
     */
    private var position: Int = 0
    /**
     * Result of the last stored-progress lookup in playSeekTo; it is null when no record matches.
     */
    private var roomVideoInfo: VideoInformDaoEntity? = null
    /**
     * Set once the "next episode" toast has shown and never cleared in this class, so the toast
     * appears at most once per fragment instance.
     */
    private var isShowToast = false
    /**
     * True only between onResume and the next onPause, onStop or pauseVideo; auto-resume paths
     * check it before starting playback.
     */
    private var isVisibles = false

    /**
     * The popup is built on first show, so the fragment must be attached. Because
     * isDestroyOnDismiss is false, one popup is reused across shows; onDestroyView dismisses it
     * and onDestroy destroys it.
     */
    private val dialogFollowCancel: BasePopupView by lazy {
        val inflateBingId = EvsDialogFollowCancelBinding.inflate(this.layoutInflater)
        CenterPopupViewEx(
            requireContext(),
            inflateBingId.root
        ).apply {
            with(inflateBingId) {
                btnCancel.clickNoRepeat {
                    dismiss()
                }
                btnConfirm.clickNoRepeat {
                    mViewModel.setVideoSetFavorites(videoDetail?.video_id.toString(), "", "2")
                    dismiss()
                }
            }
        }.let {
            XPopup.Builder(requireContext())
                .isDestroyOnDismiss(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .asCustom(it)
        }
    }

    fun pauseVideo() {
        // Cleared before the binding check, so the fragment counts as hidden even when it has no
        // view yet, which blocks a later onPlayPrepare auto-resume.
        isVisibles = false
        // Public entry points may be called before the view exists; the check turns them into
        // no-ops then.
        if (!checkViewBindingIsInit()) return
        viewBinding.playerRecommend.pause()
    }

    fun resumeVideo() {
        if (!checkViewBindingIsInit()) return
        viewBinding.playerRecommend.resume()
        // After resuming, jumps to any progress saved for this user and episode.
        playSeekTo()
    }

    private fun playSeekTo() {
        // Looks up saved progress by user id, video id and episode number, falling back to 0 for a
        // missing id or episode. A found record's currentTime is truncated to Int before seeking,
        // so 42.9 seeks to 42.
        roomVideoInfo = VideoInfoRepo.findVideo(
            BCVideoSDK.getInstance().userId,
            videoDetail?.video_id?.toLong() ?: 0,
            videoDetail?.episode_no?.toInt() ?: 0
        )
        Log.i("y7k", "playSeekTo:${roomVideoInfo == null}" + " ")
        roomVideoInfo?.let { viewBinding.playerRecommend.seekTo(it.currentTime.toInt()) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoDetail =
            jsonToBean(arguments?.getString("videoDetail") ?: "",
                VideoDetailBean::class.java
            )
        // Uses the same key that createFragment writes; a missing bundle or key both give 0.
        position = arguments?.getInt("recommendPosition", 0) ?: 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Takes the global mute state once at creation; createObserver keeps following later
        // changes.
        viewBinding.playerRecommend.setMute(HomeState.appViewModel.videoIsMuted.value == true)

        /*设置非自动播放*/
        viewBinding.playerRecommend.setAutoPlayer(false)

        // The !! requires onCreate to have parsed a detail from the arguments.
        viewBinding.playerRecommend
            .initVideoInform(videoDetail!!)
            .setVideoPlayerCallBack(object : VideoPlayerListener {
                override fun onError(errorCode: Int, errorMsg: String) {
                    super.onError(errorCode, errorMsg)
                    BCVideoSDK.getInstance().videoCallbackListener?.onError(
                        VideoStateParams(
                            1,
                            videoDetail?.video_id,
                            videoDetail?.episode_no,
                            videoDetail?.video_title,
                            videoDetail?.recommend_material_id,
                            videoDetail?.is_lock
                        ), errorCode, errorMsg
                    )
                }
                override fun onPauseClick() {
                    super.onPauseClick()
                }
                override fun onPlayBegin(videoUrl: String?) {
                    super.onPlayBegin(videoUrl)
                }
                override fun onPlayClick() {
                    super.onPlayClick()
                }

                /**********
                 *播放结束
                 */
                override fun onPlayEvtEnd() {
                    // Raises the shared end-of-play flag for other home components, then reports
                    // the end to the host.
                    HomeState.eventViewModel.recommendVideoIsPlayEnd.value = true
                    BCVideoSDK.getInstance().videoCallbackListener?.onEnd(VideoEndParams(1, videoDetail?.video_id,videoDetail?.video_title,videoDetail?.recommend_material_id,videoDetail?.episode_no))
                }
                override fun onPlayInit() {
                    super.onPlayInit()
                }
                override fun onPlayLoading() {
                    super.onPlayLoading()
                }
                override fun onPlayPause() {
                    super.onPlayPause()
                    BCVideoSDK.getInstance().videoCallbackListener?.onPlayPause(
                        VideoStateParams(
                            1,
                            videoDetail?.video_id,
                            videoDetail?.episode_no,
                            videoDetail?.video_title,
                            videoDetail?.recommend_material_id,
                            videoDetail?.is_lock
                        )
                    )
                }

                override fun onPlayPrepare() {
                    // Auto-resumes only when this fragment is visible and the home screen's
                    // current page is Recommend. Even then, playback is held back while
                    // videoIsStop holds 1.
                    if (isVisibles && HomeState.appViewModel.homeCurrentFragment == PageParamCons.FragmentName.Recommend) {
                      val videoShowList = HomeState.appViewModel.videoIsStop.value
                        if(videoShowList == null || videoShowList != 1){//符合自动播放条件
                            resumeVideo()
                        }
                    }
                    BCVideoSDK.getInstance().videoCallbackListener?.onLoadSuccess(
                        VideoStateParams(
                            1,
                            videoDetail?.video_id,
                            videoDetail?.episode_no,
                            videoDetail?.video_title,
                            videoDetail?.recommend_material_id,
                            videoDetail?.is_lock
                        )
                    )
                }
                /**********
                 *播放进度变化
                 */
                override fun onPlayProgress(
                    progress: Long,
                    duration: Long,
                    playableDuration: Long
                ) {
                    // Fires only when duration minus progress equals exactly 2 and there are more
                    // episodes. For example, duration 120 and progress 118 for episode 3 of 10
                    // shows the toast, but episode 10 of 10 never does.
                    if (duration - progress == 2L && !isShowToast && videoDetail!!.episode_no.toInt() < videoDetail!!.video_total) {
                        ToastUtil.show(ResourceUtils.getString(R.string.automatically_play_next_episode))
                        isShowToast = true
                    }
                    BCVideoSDK.getInstance().videoCallbackListener?.onPlayProgress(1,progress, duration, playableDuration)
                }
                override fun onPlayResume() {
                    super.onPlayResume()
                    BCVideoSDK.getInstance().videoCallbackListener?.onPlayResume(
                        VideoStateParams(
                            1,
                            videoDetail?.video_id,
                            videoDetail?.episode_no,
                            videoDetail?.video_title,
                            videoDetail?.recommend_material_id,
                            videoDetail?.is_lock
                        )
                    )
                }

                // A retry switches to the tcplayer_sign_264 signature with the same app and file
                // ids, and stores it in playInfo before playing.
                override fun onReTry() {
                    if (!TextUtils.isEmpty(videoDetail?.tcplayer_sign_264)) {
                        viewBinding.playerRecommend.playInfo = TXPlayInfoParams(
                            videoDetail?.video_app_id ?: -1,
                            videoDetail?.tcplayer_file_id,
                            videoDetail?.tcplayer_sign_264
                        )
                        viewBinding.playerRecommend.playWithFileId(viewBinding.playerRecommend.playInfo)
                        // Resumes only while visible; doPlayerResume below repeats the same
                        // not-playing check, so a second resume is skipped once the first takes
                        // effect.
                        if (!viewBinding.playerRecommend.isPlaying()) {
                            if (isVisibles) { //可见时再做自动播放
                                viewBinding.playerRecommend.resume()
                            }
                        }
                        if (isVisibles) doPlayerResume()
                    } else {
                        // With no alternate signature, the retry only logs and playback stays as
                        // it was.
                        LogUtil2.log("tcplayer_sign_264 is null")
                    }
                }
            }).setClickCallBack(object : ClickCallBack {
                override fun onBackClick() {
                    super.onBackClick()
                }

                override fun onFullScreenClick() {
                    super.onFullScreenClick()
                }

                override fun onVideoDetailClick(videoInfo: VideoDetailBean) {
                    // A null recommend_material_id skips the report. The click is reported with
                    // the current time truncated to an Int.
                    if (videoInfo.recommend_material_id != null && videoInfo.recommend_material_id!! > 0) {
                        mViewModel.setMaterialClick(
                            videoInfo.recommend_material_id!!,
                            viewBinding.playerRecommend.getCurrentTime().toInt()
                        )
                    }
                    // Pauses before leaving so this player does not keep running behind the detail
                    // page.
                    viewBinding.playerRecommend.pause()
                    // Opens the detail list at last_episode_no, or 0 when it is null.
                    BCVideoSDK.getInstance().jumpVideoDetailList(
                        this@VideoRecommFragment,
                        VideoDetailParams(
                            videoDetail!!.video_id,
                            videoDetail?.last_episode_no ?: 0
                        ), true
                    )
                }

                override fun onShareClick(videoInfo: VideoDetailBean) {
                    BCVideoSDK.getInstance().videoCallbackListener?.onShare(
                        requireActivity(),
                        VideoShareParams(videoInfo.video_id, videoInfo.episode_no.toInt())
                    )
                }

                override fun onFavoriteClick(videoInfo: VideoDetailBean) {
                    // A positive recommend_material_id replaces the episode number with the
                    // material id and uses type "4". For example, material 37 sends "37" with "4",
                    // while a null or 0 id sends episode_no with "1".
                    var episodeNo = videoInfo.episode_no
                    // 有推荐素材时按素材id提交
                    val type = if (videoInfo.recommend_material_id != null && videoInfo.recommend_material_id!! > 0) {
                        episodeNo = videoInfo.recommend_material_id.toString()
                        "4"
                    } else {
                        "1"
                    }
                    mViewModel.setVideoSetFavorites(
                        videoInfo.video_id.toString(),
                        episodeNo,
                        type
                    )
                }
                override fun onCollectClick(videoInfo: VideoDetailBean) {
                    // Reads is_favorites from the cached videoDetail, which the collect observer
                    // updates. When it is 1 the confirm popup is shown first, and its confirm
                    // button sends the same type "2" request.
                    if (videoDetail?.is_favorites == 1) {
                        dialogFollowCancel.show()
                    } else {
                        mViewModel.setVideoSetFavorites(
                            videoInfo.video_id.toString(),
                            "",
                            "2"
                        )
                    }
                }
            })

        // The first load uses the regular tcplayer_sign; only onReTry switches to the 264
        // signature. A missing app id becomes -1.
        viewBinding.playerRecommend.playWithFileId(
            TXPlayInfoParams(
                videoDetail?.video_app_id ?: -1,
                videoDetail?.tcplayer_file_id,
                videoDetail?.tcplayer_sign
            )
        )

        if (BCVideoSDK.getInstance().mCustomCoverPlaceholder != null && BCVideoSDK.getInstance().mCustomCoverPlaceholder != 0
        ) {
            BCVideoSDK.getInstance().mCustomCoverPlaceholder!!.toInt()
        }
    }

    override fun createObserver() {
        // Refreshes the player's displayed info only for an update about this fragment's own
        // video; the cached videoDetail field is left unchanged.
        HomeState.appViewModel.selectVideoDetail.observe(viewLifecycleOwner) {
            if (it != null && videoDetail?.video_id == it.video_id) {
                /*更新已显示界面数据*/
                viewBinding.playerRecommend.initVideoInform(it)
            }
        }
        // likeVideoId and isLike are shared view-model state, so the result is applied only when
        // it concerns this fragment's video. The cached is_like is updated so it matches the
        // player's like state.
        mViewModel.liveDataSetLikeChangeEvent.observe(viewLifecycleOwner) {
            if (videoDetail != null && mViewModel.likeVideoId == videoDetail?.video_id) {
                videoDetail?.is_like = if (mViewModel.isLike) 1 else 0
                BCVideoSDK.getInstance().videoCallbackListener?.onLikeChangeEvent(mViewModel.isLike)
                viewBinding.playerRecommend.setLike(mViewModel.isLike)
            }
        }

        // Uses the same likeVideoId and isLike fields as the like observer. Storing is_favorites
        // here decides whether the next onCollectClick asks for confirmation.
        mViewModel.liveDataSetCollectChangeEvent.observe(viewLifecycleOwner) {
            if (videoDetail != null && mViewModel.likeVideoId == videoDetail?.video_id) {
                videoDetail?.is_favorites = if (mViewModel.isLike) 1 else 0
                // The host can take over user feedback by returning true. A null listener or a
                // false return shows the built-in success toast instead.
                if (!(BCVideoSDK.getInstance().videoCallbackListener?.onCollectChangeEvent(mViewModel.isLike)
                        ?: false)) {
                    if (mViewModel.isLike) {
                        ToastUtil.show(ResourceUtils.getString(R.string.like_success_tip))
                    } else {
                        ToastUtil.show(ResourceUtils.getString(R.string.cancel_like_success_tip))
                    }
                }
                viewBinding.playerRecommend.setCollect(mViewModel.isLike)
            }
        }
        // Keeps the player in step with later global mute changes.
        HomeState.appViewModel.videoIsMuted.observe(viewLifecycleOwner) {
            viewBinding.playerRecommend.setMute(it)
        }
    }


    override fun lazyLoadData() {
    }

    override fun isNavigation(): Boolean = false

    /**
     * Points the existing player at another video without recreating the fragment. It touches
     * viewBinding directly, so the view must already exist.
     */
    fun setCurrentVideoDetail(selectVideoInfo: VideoDetailBean) {
        videoDetail = selectVideoInfo

        // Resets playInfo to the regular signature, so a 264 signature left from an earlier retry
        // is replaced before the new video plays.
        viewBinding.playerRecommend.playInfo = TXPlayInfoParams(
            videoDetail?.video_app_id ?: -1,
            videoDetail?.tcplayer_file_id,
            videoDetail?.tcplayer_sign
        )
        viewBinding.playerRecommend
            .initVideoInform(videoDetail!!)
            .setVideoPlayerCallBack(object : VideoPlayerListener {
                override fun onError(errorCode: Int, errorMsg: String) {
                    super.onError(errorCode, errorMsg)
                    BCVideoSDK.getInstance().videoCallbackListener?.onError(
                        VideoStateParams(
                            1,
                            videoDetail?.video_id,
                            videoDetail?.episode_no,
                            videoDetail?.video_title,
                            videoDetail?.recommend_material_id,
                            videoDetail?.is_lock
                        ), errorCode, errorMsg
                    )
                }

                override fun onPauseClick() {
                    super.onPauseClick()
                }

                override fun onPlayBegin(videoUrl: String?) {
                    super.onPlayBegin(videoUrl)
                }

                override fun onPlayClick() {
                    super.onPlayClick()
                }

                /**********
                 *播放结束
                 */
                override fun onPlayEvtEnd() {
                    HomeState.eventViewModel.recommendVideoIsPlayEnd.value = true
                    BCVideoSDK.getInstance().videoCallbackListener?.onEnd(VideoEndParams(1, videoDetail?.video_id,videoDetail?.video_title,videoDetail?.recommend_material_id,videoDetail?.episode_no))
                }

                override fun onPlayInit() {
                    super.onPlayInit()
                }

                override fun onPlayLoading() {
                    super.onPlayLoading()
                }

                override fun onPlayPause() {
                    super.onPlayPause()
                    BCVideoSDK.getInstance().videoCallbackListener?.onPlayPause(
                        VideoStateParams(
                            1,
                            videoDetail?.video_id,
                            videoDetail?.episode_no,
                            videoDetail?.video_title,
                            videoDetail?.recommend_material_id,
                            videoDetail?.is_lock
                        )
                    )
                }

                override fun onPlayPrepare() {
                    // Unlike the listener in onViewCreated, this prepare callback resumes without
                    // consulting videoIsStop.
                    if (isVisibles && HomeState.appViewModel.homeCurrentFragment == PageParamCons.FragmentName.Recommend) {
                        resumeVideo()
                    }

                    BCVideoSDK.getInstance().videoCallbackListener?.onLoadSuccess(
                        VideoStateParams(
                            1,
                            videoDetail?.video_id,
                            videoDetail?.episode_no,
                            videoDetail?.video_title,
                            videoDetail?.recommend_material_id,
                            videoDetail?.is_lock
                        )
                    )
                }

                /**********
                 *播放进度变化
                 */
                override fun onPlayProgress(
                    progress: Long,
                    duration: Long,
                    playableDuration: Long
                ) {
                    if (duration - progress == 2L && !isShowToast && videoDetail!!.episode_no.toInt() < videoDetail!!.video_total) {
                        ToastUtil.show(ResourceUtils.getString(R.string.automatically_play_next_episode))
                        isShowToast = true
                    }
                    BCVideoSDK.getInstance().videoCallbackListener?.onPlayProgress(1,progress, duration, playableDuration)
                }

                override fun onPlayResume() {
                    super.onPlayResume()
                    BCVideoSDK.getInstance().videoCallbackListener?.onPlayResume(
                        VideoStateParams(
                            1,
                            videoDetail?.video_id,
                            videoDetail?.episode_no,
                            videoDetail?.video_title,
                            videoDetail?.recommend_material_id,
                            videoDetail?.is_lock
                        )
                    )
                }

                override fun onReTry() {
                    if (!TextUtils.isEmpty(videoDetail?.tcplayer_sign_264)) {
                        viewBinding.playerRecommend.playInfo = TXPlayInfoParams(
                            videoDetail?.video_app_id ?: -1,
                            videoDetail?.tcplayer_file_id,
                            videoDetail?.tcplayer_sign_264
                        )

                        viewBinding.playerRecommend.playWithFileId(viewBinding.playerRecommend.playInfo)
                        // On retry, this listener resumes only through doPlayerResume, and only
                        // while the fragment is visible.
                        if (isVisibles) doPlayerResume()
                    } else {
                        LogUtil2.log("tcplayer_sign_264 is null")
                    }
                }
            }).playWithFileId(viewBinding.playerRecommend.playInfo)
    }

    private fun doPlayerResume() {
        // Resumes only when the player is not already playing, which avoids a redundant resume
        // call.
        if (!viewBinding.playerRecommend.isPlaying()) {
            viewBinding.playerRecommend.resume()
        }
    }

    /**
     * Returns the player's position as a Float; onVideoDetailClick truncates the same value to Int
     * for its report.
     */
    fun getCurrentTime(): Float {
        return viewBinding.playerRecommend.getCurrentTime()
    }

    override fun onDestroyView() {
        // Stops playback before the view is torn down. The lazy popup is then read, which builds
        // it here if it was never shown.
        viewBinding.playerRecommend.stop()
        dialogFollowCancel.dismiss()
        super.onDestroyView()

    }

    override fun onDestroy() {
        dialogFollowCancel.destroy()
        super.onDestroy()
    }
    override fun onStop() {
        super.onStop()
        // Pauses on stop so playback does not continue off screen, and marks the fragment hidden.
        viewBinding.playerRecommend.pause()
        isVisibles = false
    }

    override fun onPause() {
        // Clearing the flag before super means a prepare callback that arrives during the pause
        // will not auto-resume.
        isVisibles = false
        super.onPause()
    }
    override fun onResume() {
        super.onResume()
        isVisibles = true
        // The registration number is shown only when config.flags has bit 0 set and
        // record_number_show_video_types contains 1. For example, flags 0b101 passes the bit test
        // and 0b100 does not. mFlags then keeps it to one display per fragment instance.
        val config = HomeState.appViewModel.config.value as SDKConfig?
        if (config != null) {
            val flags = config.flags
            if (flags != null) {
                if (0b00000001 == (flags and FLAGS_IS_FIRST_SHOW) && config.record_number_show_video_types.contains(1)) {//总开关开启
                    if (FLAGS_IS_FIRST_SHOW == (mFlags and FLAGS_IS_FIRST_SHOW)) {//已显示过，不再处理
                    } else {
                        mFlags = mFlags or FLAGS_IS_FIRST_SHOW
                        val record_number_text = videoDetail?.wx_registration_number ?: ""
                        viewBinding.playerRecommend.showRegistrationNumber(
                            config.record_number_text_location,
                            config.record_number_text_layout,
                            if (config.record_number_text_type == 2) config.record_number_text else record_number_text
                        )
                        if (config.record_number_show_type == 1) {
                            var time: Int = config.record_number_show_second
                            // A non-positive delay becomes 5, so 0 gives a 5000 ms wait before
                            // hiding.
                            if (time <= 0) time = 5; //默认5秒
                            loadingDelay(time * 1000L) {
                                lifecycleScope.launch {
                                    // withResumed waits until the fragment is resumed before
                                    // hiding. lifecycleScope is cancelled on destroy, which ends a
                                    // wait that never completes.
                                    withResumed {
                                        viewBinding.playerRecommend.hideRegistrationNumber()
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    companion object {

        /*推荐位置*/
        fun createFragment(recommendPosition: Int, videoDetail: VideoDetailBean): VideoRecommFragment {
            // Serializes the video to JSON under "videoDetail" and stores the position under
            // "recommendPosition", the same keys onCreate reads.
            val fragment = VideoRecommFragment()
            val bundle = Bundle()
            bundle.putString("videoDetail", videoDetail.toJson())
            bundle.putInt("recommendPosition", recommendPosition)
            fragment.arguments = bundle
            return fragment
        }
    }
}
