/*
 * Connects the detail-list screen to the page handler through the host interface it implements.
 * Reads come from the pager adapter's list and from the lambdas passed in. Writes go to the view
 * binding, the global app view model or the SDK start callback. Three counters (position, exposure
 * id, event time) start from constructor arguments and change only through their setters. The
 * banner, scroll-limit and play-rate results read global config or events on every call, so they
 * follow the latest values.
 */
package com.ex.videosdk.ui.videodetail.handler

import app.home.state.GlobalViewModels as AppState
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.databinding.EvsActivityVideoDetailListBinding
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.domain.qce.open.VideoStartParams
import com.ex.videosdk.ext.view.visibleOrGone
import com.ex.videosdk.ui.adapter.VideoDetailPagerAdapter
import com.ex.videosdk.ui.fragment.AdvFragment
import com.ex.videosdk.ui.fragment.VideoDetailFragment
import com.ex.videosdk.ui.videodetail.coordinator.BannerAdCoordinator
import com.ex.videosdk.ui.videodetail.handler.VideoDetailPageHandler.VideoDetailPageHost
import com.ex.videosdk.ui.viewmodel.VideoDetailListViewModel
import util.ResourceUtils

/**
 * 基于详情列表页视图的 [VideoDetailPageHost] 实现
 */
class VideoDetailHostView(
    private val viewBinding: EvsActivityVideoDetailListBinding,
    private val viewModel: VideoDetailListViewModel,
    private val adapter: VideoDetailPagerAdapter,
    private val bannerAdCoordinator: BannerAdCoordinator,
    var autoPlay: Boolean,
    var videoDetailBean: VideoDetailParams,
    private val currentPlayingPositionProvider: () -> Int,
    currentPosition: Int,
    exposureId: Int,
    eventTime: Int,
    private val availableHeightProvider: () -> Int,
    private val getCurrentVideoDetailFragment: (Int) -> VideoDetailFragment?,
    private val setPlayRate: (Float, Int) -> Unit,
    private val setupFullScreenAd: (Int) -> Unit,
) : VideoDetailPageHost {

    /**
     * Backing fields for read-only interface properties, so the handler can change them only
     * through setCurrentPosition, setExposureId and setEventTime.
     */
    private var currentPositionValue: Int = currentPosition
    private var exposureIdValue: Int = exposureId
    private var eventTimeValue: Int = eventTime

    /**
     * This is a counter that the handler raises by one for each qualifying episode selection to
     * space out full-screen ads, not the pager index.
     */
    override val currentPosition: Int
        get() = currentPositionValue

    override val videoDetailCount: Int
        get() = adapter.videoDetails.size

    /**
     * Evaluated on each read, so the handler gets whatever the provider reports at that moment; it
     * reads this before switching playback to find the previous page.
     */
    override val currentPlayingPosition: Int
        get() = currentPlayingPositionProvider()

    override fun getVideoDetailAt(position: Int): VideoDetailBean? {
        // Out-of-range positions such as -1 or size return null instead of throwing, so callers
        // can chain with ?.let.
        if (position < 0 || position >= adapter.videoDetails.size) return null
        return adapter.videoDetails[position]
    }

    override fun getVideoDetailFragment(position: Int): VideoDetailFragment? {
        return getCurrentVideoDetailFragment(position)
    }

    override fun getAdvFragment(position: Int): AdvFragment? {
        return adapter.getAdvFragment(position)
    }

    override fun getAvailableHeight(): Int = availableHeightProvider()

    override val exposureId: Int
        get() = exposureIdValue

    override val eventTime: Int
        get() = eventTimeValue

    override fun setCurrentPosition(position: Int) {
        currentPositionValue = position
    }

    override fun setExposureId(exposureId: Int) {
        exposureIdValue = exposureId
    }

    override fun setEventTime(eventTime: Int) {
        eventTimeValue = eventTime
    }

    override val isBannerAdEnabled: Boolean
        get() {
            // True only if config flag is_banner_placement is 1 and the coordinator reports the
            // banner as not suppressed and shown; a null config gives false, because null == 1 is
            // false.
            val config = AppState.appViewModel.config.value
            return config?.is_banner_placement == 1 &&
                    !bannerAdCoordinator.isSuppressed() && bannerAdCoordinator.isAdShown()
        }

    override fun resetScrollControls() {
        viewBinding.layoutVideoDetail.resetScrollControls()
    }

    override fun setAdvVisible(visible: Boolean) {
        viewBinding.layoutVideoDetailAdv.visibleOrGone(visible)
    }

    override fun clearCurrentEpisodeNo() {
        viewBinding.tvCurrentEpisodeNo.setText("")
    }

    override fun setCurrentEpisodeNo(episodeNo: String) {
        viewBinding.tvCurrentEpisodeNo.setText(
            ResourceUtils.getString(R.string.the_episode_current_episode, episodeNo)
        )
    }

    override fun setScrollUpLimit(availableHeight: Int, position: Int) {
        val config = AppState.appViewModel.config.value
        // Applies a limit only when config has is_allow_jump_episode set to 0; a null config or
        // any other value leaves scrolling alone. The limit offset is height times index, e.g.
        // 1920 * 3 = 5760 for page 3.
        if (config?.is_allow_jump_episode == 0) {
            viewBinding.layoutVideoDetail.setScrollUpControl(false, availableHeight * position)
        }
    }

    override fun setScrollEnabled(enabled: Boolean) {
        viewBinding.layoutVideoDetail.setScrollEnabled(enabled)
    }

    override fun savePlayRecord(videoId: String, episodeNo: String) {
        // episodeNo must hold a numeric string, because toInt throws NumberFormatException on any
        // other text.
        AppState.appViewModel.updatePlayRecord(
            userId = "",
            videoId = videoId,
            episodeNo = episodeNo.toInt()
        )
    }

    override fun updateSelectedVideo(videoInfo: VideoDetailBean) {
        // Acts only when a recommended video is selected and it has the same video_id as the shown
        // episode; otherwise neither value changes.
        val selected = AppState.appViewModel.selectRecommendVideoDetail.value ?: return
        if (selected.video_id != videoInfo.video_id) return

        // selectVideoDetail changes only with autoPlay on and the episode either free (is_lock 0)
        // or unlocked locally, while the recommended selection below always changes.
        if (autoPlay && (videoInfo.is_lock == 0 ||
                    viewModel.checkEpisodeLocalIsUnLock(videoInfo.video_id, videoInfo.episode_no))
        ) {
            AppState.appViewModel.selectVideoDetail.value = videoInfo
        }
        AppState.appViewModel.selectRecommendVideoDetail.value = videoInfo
    }

    override fun applyPlayRate(videoInfo: VideoDetailBean, position: Int) {
        // With no rate event, the fallback pairs this screen's video id with the default rate.
        // Example: event (7, 1.5) with episode video 7 gives 1.5, and with video 8 it gives the
        // default rate.
        val (rateVideoId, rate) = AppState.eventViewModel.videoRateEvent.value
            ?: (videoDetailBean.video_id to BCVideoSDK.instance.detailVideoDefaultRate)
        if (rateVideoId == videoInfo.video_id) {
            setPlayRate(rate, videoInfo.video_id)
        } else {
            setPlayRate(BCVideoSDK.instance.detailVideoDefaultRate, videoInfo.video_id)
        }
    }

    override fun setupFullScreenAd(position: Int) {
        setupFullScreenAd.invoke(position)
    }

    override fun notifyVideoStart(params: VideoStartParams) {
        // The ?. call does nothing when no listener is registered on the SDK instance.
        BCVideoSDK.instance.videoCallbackListener?.onStart(params)
    }
}
