/*
 * Handles ViewPager2 page changes on the detail list each time a page is selected. It checks the
 * index, resets scroll controls, takes the ad-page or episode-page path, then shows or hides the
 * banner. The episode path sets the episode label and selection, applies lock limits, records play
 * history, auto-favorites, switches playback and sends the start event. It also resets rate and
 * full-screen ad when the series changes and may load a timed full-screen ad. The ad path pauses
 * playback and can lock scrolling behind a countdown. All view and screen state is reached through
 * the host, so the handler keeps no fields of its own besides its collaborators.
 */
package com.ex.videosdk.ui.videodetail.handler

import androidx.viewpager2.widget.ViewPager2
import app.home.state.GlobalViewModels as AppState
import com.ex.videosdk.R
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.domain.dto.FullScreenVideoAdConfig
import com.ex.videosdk.domain.qce.open.VideoStartParams
import com.ex.videosdk.service.Error
import com.ex.videosdk.service.ServiceException
import com.ex.videosdk.service.impl.AdPlatformRotator
import com.ex.videosdk.service.listener.OnCallbackListener
import com.ex.videosdk.ui.videodetail.coordinator.CountdownController
import com.ex.videosdk.ui.videodetail.coordinator.FragmentPlaybackController
import com.ex.videosdk.ui.viewmodel.VideoDetailListViewModel
import util.LogUtil2 as LogUtils
import util.ResourceUtils
import adloader.AdResult
import adcallback.FullScreenAdCallback

/**
 * 短剧详情页页面选中事件处理器
 *
 * 包括播放/暂停控制、广告页、全屏广告、自动收藏、倍速、分集号显示等。
 */
class VideoDetailPageHandler(
    private val viewModel: VideoDetailListViewModel,
    private val playbackCoordinator: FragmentPlaybackController,
    private val advScrollLockController: CountdownController,
    private val fullScreenVideoAdStrategyService: AdPlatformRotator,
    private val host: VideoDetailPageHost,
) : ViewPager2.OnPageChangeCallback() {

    /**
     * Every read of page data and every UI change the handler makes goes through this interface,
     * so the handler can be driven without the activity.
     */
    interface VideoDetailPageHost {
        /**
         * Counter used for full-screen ad spacing, raised once per qualifying episode selection;
         * not the selected page index.
         */
        val currentPosition: Int
        val videoDetailCount: Int
        /**
         * Index of the page playing before the current switch; read before switchToIndex to
         * compare series.
         */
        val currentPlayingPosition: Int
        val isBannerAdEnabled: Boolean
        val exposureId: Int
        val eventTime: Int

        fun getVideoDetailAt(position: Int): VideoDetailBean?
        fun getVideoDetailFragment(position: Int): com.ex.videosdk.ui.fragment.VideoDetailFragment?
        fun getAdvFragment(position: Int): com.ex.videosdk.ui.fragment.AdvFragment?
        fun getAvailableHeight(): Int
        fun resetScrollControls()
        fun setAdvVisible(visible: Boolean)
        fun clearCurrentEpisodeNo()
        fun setCurrentEpisodeNo(episodeNo: String)
        fun setScrollUpLimit(availableHeight: Int, position: Int)
        fun setCurrentPosition(position: Int)
        fun setScrollEnabled(enabled: Boolean)
        fun notifyVideoStart(params: VideoStartParams)
        fun savePlayRecord(videoId: String, episodeNo: String)
        fun updateSelectedVideo(videoDetail: VideoDetailBean)
        fun applyPlayRate(videoDetail: VideoDetailBean, position: Int)
        fun setupFullScreenAd(position: Int)
        fun setExposureId(exposureId: Int)
        fun setEventTime(eventTime: Int)
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Ignores positions outside the host's list and items the host cannot return.
        if (position < 0 || position >= host.videoDetailCount) return
        val videoDetail = host.getVideoDetailAt(position) ?: return

        // Runs on every valid selection, before either branch may set a new scroll limit or
        // disable scrolling.
        host.resetScrollControls()

        if (!videoDetail.isAdv) {
            playEpisode(position, videoDetail)
        } else {
            playAdv(position, videoDetail)
        }

        // When banners are enabled, the banner is hidden on ad pages and shown on episode pages;
        // otherwise its visibility is left as it is.
        if (host.isBannerAdEnabled) {
            host.setAdvVisible(!videoDetail.isAdv)
        }
    }

    // ---- 广告播放 ----

    private fun playAdv(position: Int, videoDetail: VideoDetailBean) {
        host.clearCurrentEpisodeNo()
        // Ad pages send the same pageType 2 start event as episodes, told apart by isAdv.
        host.notifyVideoStart(
            VideoStartParams(
                pageType = 2,
                videoId = videoDetail.video_id,
                videoTitle = videoDetail.video_title,
                materialId = videoDetail.recommend_material_id,
                episodeNo = videoDetail.episode_no,
                isLock = videoDetail.is_lock,
                isAdv = videoDetail.isAdv,
            )
        )

        playbackCoordinator.pausePlayback()

        // A null config or missing value gives 0, which leaves the ad page scrollable with no
        // countdown.
        val duration = AppState.appViewModel.config.value?.full_screen_ad_display_duration ?: 0
        if (duration > 0) {
            // Scrolling stays off until the countdown's onFinish turns it back on.
            host.setScrollEnabled(false)
            // Fetched once before the countdown starts; if null, no tips are shown but the scroll
            // lock still starts and ends.
            val currentAdvFragment = host.getAdvFragment(position)
            advScrollLockController.start(
                seconds = duration,
                onTick = { countdown ->
                    if (currentAdvFragment != null) {
                        val tipFormat = ResourceUtils.getString(R.string.bc_slide_up_continue_watching_after_x_second)
                        // Puts the remaining seconds, e.g. 5, into the resource string's
                        // placeholder.
                        val tip = tipFormat.format(countdown.toString())
                        currentAdvFragment.updateTips(tip)
                    }
                },
                onFinish = {
                    host.setScrollEnabled(true)
                    currentAdvFragment?.let {
                        it.updateTips(
                            ResourceUtils.getString(R.string.slide_up_continue_watching)
                        )
                    }
                }
            )
        }
    }

    // ---- 普通剧集播放 ----

    private fun playEpisode(position: Int, videoDetail: VideoDetailBean) {
        // The label and selection are set before the lock check, so locked episodes still show
        // their number.
        host.setCurrentEpisodeNo(videoDetail.episode_no)
        host.updateSelectedVideo(videoDetail)

        // A locked episode that is not unlocked locally only limits upward scrolling to this
        // page's offset and records no play history; every other episode loads and saves its play
        // record.
        if (videoDetail.is_lock != 0) {
            val epUnlocked = viewModel.checkEpisodeLocalIsUnLock(
                videoDetail.video_id, videoDetail.episode_no
            )
            if (!epUnlocked) {
                val avail = host.getAvailableHeight()
                host.setScrollUpLimit(avail, position)
            } else {
                viewModel.getVideoPlayRecord(
                    videoDetail.video_id.toString(),
                    videoDetail.episode_no,
                    videoDetail.recommend_material_id
                )
                host.savePlayRecord(videoDetail.video_id.toString(), videoDetail.episode_no)
            }
        } else {
            viewModel.getVideoPlayRecord(
                videoDetail.video_id.toString(),
                videoDetail.episode_no,
                videoDetail.recommend_material_id
            )
            host.savePlayRecord(videoDetail.video_id.toString(), videoDetail.episode_no)
        }

        // 小剧集：看满 5 集自动收藏
        val videoIdKey = videoDetail.video_id.toString()
        // Watched episodes are listed per video id string, and the list is created on first visit.
        // Revisiting an episode adds it again, so repeats count toward the total.
        var hasWatched = viewModel.getVideoDetailHasWatchedHistory()[videoIdKey]
        if (hasWatched == null) {
            hasWatched = mutableListOf()
            viewModel.getVideoDetailHasWatchedHistory()[videoIdKey] = hasWatched
        }
        hasWatched.add(videoDetail.episode_no)
        val videoSetBean = viewModel.getVideoDetailMap()[videoIdKey]?.first
        if (videoSetBean != null) {
            // Uses == 5, so auto-favorite fires only on the add that brings the list to exactly
            // five, and only if the set is not a favorite yet; a missing set entry skips it.
            if (hasWatched.size == 5 && videoSetBean.is_favorites == 0) {
                viewModel.setVideoSetFavorites(videoDetail.video_id.toString(), "", "2")
            }
        }

        // Read before the switch, so it still names the page that was playing before this
        // selection.
        val oldPosition = host.currentPlayingPosition
        val currentFragment = host.getVideoDetailFragment(position)

        // Playback resumes only if the fragment for this page already exists; otherwise the switch
        // happens without resuming and an error is logged.
        playbackCoordinator.switchToIndex(position, shouldResume = currentFragment != null)
        if (currentFragment == null) {
            LogUtils.e(String.format("getCurrentVideoDetailFragment is null, position: %s, videoDetail: %s", position, videoDetail.toString()))
        }

        host.notifyVideoStart(
            VideoStartParams(
                pageType = 2,
                videoId = videoDetail.video_id,
                videoTitle = videoDetail.video_title,
                materialId = videoDetail.recommend_material_id,
                episodeNo = videoDetail.episode_no,
                isLock = videoDetail.is_lock,
                isAdv = videoDetail.isAdv,
            )
        )

        // 如果与上一集属于不同剧集，恢复倍速 + 全屏广告
        host.getVideoDetailAt(oldPosition)?.let { oldVideoDetail ->
            if (videoDetail.video_id != oldVideoDetail.video_id) {
                // Runs only when the series differs. For an out-of-range oldPosition, such as -1,
                // getVideoDetailAt returns null and this is skipped.
                host.applyPlayRate(videoDetail, oldPosition)
                host.setupFullScreenAd(videoDetail.video_id)
            }
        }

        // Runs for every episode page, locked or not.
        maybeShowFullScreenAd()
    }

    // ---- 全屏广告定时展示 ----

    private fun maybeShowFullScreenAd() {
        val isFullPlacement = AppState.appViewModel.config.value?.is_full_placement ?: 0
        val playFullAdGap = AppState.appViewModel.config.value?.play_full_ad_gap ?: 0
        // A null config counts as 0 and skips; users with userType 1 never get these ads.
        if (isFullPlacement != 1 || playFullAdGap <= 0 || viewModel.userType == 1) return

        // Counter is raised before the check. With gap 3 and a start of 0, ads load on the 3rd,
        // 6th, 9th selection and so on.
        host.setCurrentPosition(host.currentPosition + 1)
        if (host.currentPosition > 0 && host.currentPosition % playFullAdGap == 0) {
            // Load result callbacks are ignored; only shown and closed events report exposure.
            fullScreenVideoAdStrategyService.loadAd(
                object : OnCallbackListener<AdResult?> {
                    override fun onSuccess(result: AdResult?) {
                        // 不用管
                    }

                    override fun onError(e: ServiceException) {
                        // 不用管
                    }
                },
                object : FullScreenAdCallback {
                    override fun onAdLoad(config: FullScreenVideoAdConfig) {
                        // 不用管
                    }

                    override fun onAdStart(config: FullScreenVideoAdConfig) {
                        // 不用管
                    }

                    override fun onAdShown(config: FullScreenVideoAdConfig) {
                        // Cleared before posting, so if the exposure request fails or has not
                        // returned, the close report sends id 0 and time 0.
                        host.setExposureId(0)
                        host.setEventTime(0)
                        viewModel.postAdExposure(
                            0, 0,
                            config.appId, config.codeId, config.videoId ?: "",
                            "0", "2", "4",
                            object : OnCallbackListener<Map<*, *>> {
                                override fun onSuccess(data: Map<*, *>?) {
                                    // A missing key, a null map or a value of any type other than
                                    // Int gives 0.
                                    val id = data?.get("id") as? Int
                                    host.setExposureId(id ?: 0)
                                    val time = data?.get("event_time") as? Int
                                    host.setEventTime(time ?: 0)
                                }

                                override fun onError(e: ServiceException) {}
                            }
                        )
                    }

                    override fun onAdClosed(config: FullScreenVideoAdConfig) {
                        // Sends the id and time saved from the shown report's response, with no
                        // result listener.
                        viewModel.postAdExposure(
                            host.exposureId, host.eventTime,
                            config.appId, config.codeId, config.videoId ?: "",
                            "0", "2", "4", null
                        )
                    }

                    override fun onAdReward(config: FullScreenVideoAdConfig) {}

                    override fun onError(error: Error) {}
                }
            )
        }
    }
}
