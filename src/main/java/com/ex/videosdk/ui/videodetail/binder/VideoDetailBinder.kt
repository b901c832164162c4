/*
 * Connects a video-detail screen's view model and app-wide shared state to its pager, adapter,
 * banner and loading-state callbacks. observeViewModel registers LiveData observers tied to
 * lifecycleOwner. Most observers pass data into view-model handlers, and handler results come back
 * as VideoDetailUiEvent values that handleUiEvent turns into toasts, pager moves, load states or
 * shared-state updates. The binder keeps no state of its own and reads screen values through the
 * injected lambdas when each event arrives. observeViewModel should run once, because each call
 * adds another full set of observers.
 */
package com.ex.videosdk.ui.videodetail.binder

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.databinding.EvsActivityVideoDetailListBinding
import com.ex.videosdk.domain.dto.FullScreenVideoAdConfig
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.ext.setScreenCapture
import com.ex.videosdk.ext.util.showToast
import com.ex.videosdk.service.impl.AdPlatformRotator as FullScreenVideoAdStrategyService
import com.ex.videosdk.ui.adapter.VideoDetailPagerAdapter
import com.ex.videosdk.ui.videodetail.coordinator.BannerAdCoordinator
import com.ex.videosdk.ui.viewmodel.VideoDetailListViewModel
import com.ex.videosdk.util.ToastUtil
import event.VideoDetailUiEvent
import util.ResourceUtils
import app.home.state.GlobalViewModels as HomeState

/**
 * The provider lambdas are called fresh on every event, so they give current values rather than a
 * snapshot taken at construction.
 */
internal class VideoDetailBinder(
    private val activity: AppCompatActivity,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: VideoDetailListViewModel,
    private val viewBinding: EvsActivityVideoDetailListBinding,
    private val adapter: VideoDetailPagerAdapter,
    private val bannerAdCoordinator: BannerAdCoordinator,
    private val fullScreenVideoAdStrategyService: FullScreenVideoAdStrategyService,
    private val videoDetailBeanProvider: () -> VideoDetailParams,
    private val isFromRecommendProvider: () -> Boolean,
    private val currentPlayingPositionProvider: () -> Int,
    private val onShowEpisodeDialog: () -> Unit,
    private val onSelectEpisode: (Int) -> Unit,
    private val checkLoadsirInitialized: () -> Boolean,
    private val showLoadError: (String?, Int) -> Unit,
    private val showLoadEmpty: () -> Unit,
    private val showLoadSuccess: () -> Unit,
    private val setPlayRate: (Int, Float) -> Unit,
) {
    fun observeViewModel() {
        // The adapter gets a new ArrayList copy, so it never holds the same list instance the
        // LiveData emitted.
        viewModel.episodeList.observe(lifecycleOwner) { episodeList ->
            adapter.replaceVideoDetails(ArrayList(episodeList))
        }
        // Null events are dropped.
        viewModel.uiEvent.observe(lifecycleOwner) { uiEvent ->
            uiEvent?.let(::handleUiEvent)
        }
        viewModel.liveDataSetLikeChangeEvent.observe(lifecycleOwner) {
            viewModel.handleLikeChange()
        }
        viewModel.liveDataSetCollectChangeEvent.observe(lifecycleOwner) {
            viewModel.handleCollectChange(isFromRecommendProvider())
        }
        viewModel.liveDataVideoDetail.observe(lifecycleOwner) { videoDetail ->
            if (videoDetail.errCode != 0) {
                // The load overlay is switched to success only for a nonzero errCode, and only if
                // it has been initialized. The handler below runs for every result.
                if (checkLoadsirInitialized()) {
                    showLoadSuccess()
                }
            }
            viewModel.handleVideoDetailLoaded(videoDetail)
        }
        viewModel.liveDataVideoDetailList.observe(lifecycleOwner) { response ->
            if (checkLoadsirInitialized()) {
                showLoadSuccess()
            }
            if (!response.isSuccess) {
                // A failure shows the full-page error only while the detail page has no content.
                // Otherwise it shows a toast and keeps what is already shown.
                if (viewModel.getDetailPageIsEmpty()) {
                    showLoadError(response.message, response.code)
                } else {
                    showToast(response.message)
                }
                return@observe
            }
            // recommendPlayEnd is true only when the shared value is exactly true. A null value
            // counts as false.
            viewModel.handleVideoDetailListLoaded(
                data = response,
                entryParams = videoDetailBeanProvider(),
                recommendPlayEnd = HomeState.eventViewModel.recommendVideoIsPlayEnd.value == true,
            )
        }
        viewModel.videoDetailViewAllClick.observe(lifecycleOwner) {
            onShowEpisodeDialog()
        }
        HomeState.eventViewModel.detailVideoIsPlayEnd.observe(lifecycleOwner) { end ->
            if (end) {
                val currentItem = currentPlayingPositionProvider()
                adapter.videoDetails.getOrNull(currentItem)?.let { currentBean ->
                    val endId = currentBean.video_id.toString() + "_" + currentBean.episode_no
                    if (!HomeState.eventViewModel.recommendVideoIsPlayEndMap.contains(endId)) {
                        HomeState.eventViewModel.recommendVideoIsPlayEndMap.add(endId)
                    }
                }
                // This runs even when currentItem is outside the adapter list and no key was
                // recorded.
                viewModel.handlePlayEnd(
                    currentPosition = currentItem,
                    listSize = adapter.videoDetails.size,
                    entryVideoId = videoDetailBeanProvider().video_id,
                )
            }
        }
        HomeState.appViewModel.userType.observe(lifecycleOwner) { newUserType ->
            if (newUserType != null) {
                // Only non-null user types that differ from the stored one go further.
                if (newUserType != viewModel.userType) {
                    // With no items loaded, the type is stored directly, and type 1 also closes
                    // the banner.
                    if (adapter.videoDetails.isEmpty()) {
                        viewModel.userType = newUserType
                        if (newUserType == 1) {
                            bannerAdCoordinator.closeBanner()
                        }
                    } else {
                        val currentItem = viewBinding.vpVideoDetail.currentItem
                        val currentBean = adapter.videoDetails.getOrNull(currentItem)
                        if (currentBean == null) {
                            viewModel.userType = newUserType
                        } else {
                            // Ad items and items with a blank episode_no pass "" as the episode. A
                            // null result means there is no page to move to, so the observer
                            // stops.
                            val result = viewModel.handleUserTypeChanged(
                                newUserType = newUserType,
                                videoId = currentBean.video_id,
                                currentEpisodeNo = if (currentBean.isAdv || currentBean.episode_no.isEmpty()) {
                                    ""
                                } else {
                                    currentBean.episode_no
                                },
                            )
                            if (result == null) {
                                return@observe
                            }
                            val videoDetailCount = viewBinding.vpVideoDetail.adapter?.itemCount ?: 0
                            // The result is used as a pager index only inside 0 until itemCount.
                            // With 5 items, a result of 5 or -1 is ignored. Passing false jumps
                            // without animation.
                            if (result in 0 until videoDetailCount) {
                                viewBinding.vpVideoDetail.setCurrentItem(result, false)
                            }
                        }
                    }
                }
            }
        }
        HomeState.appViewModel.videoStatusChangeEvent.observe(lifecycleOwner) {
            viewModel.handleEpisodeUnlocked(currentPlayingPositionProvider())?.let(::handleUiEvent)
        }
        HomeState.appViewModel.config.observe(lifecycleOwner) {
            // Every config emission reconfigures the ad rotator with the host activity and the new
            // config.
            fullScreenVideoAdStrategyService.configure(
                FullScreenVideoAdConfig(activity = activity, sdkConfig = it, null),
                0,
            )
            // This passes true only when is_screencap equals 1. A null config passes false.
            setScreenCapture(activity, it?.is_screencap == 1)
        }
    }

    private fun handleUiEvent(uiEvent: VideoDetailUiEvent) {
        // Load-state events do nothing while the load-state view is uninitialized. EpisodeUnlocked
        // is rerouted through the PlayRecord branch using its msg and name. Event types not listed
        // are ignored.
        when (uiEvent) {
            is VideoDetailUiEvent.ShowToast -> showToast(uiEvent.message)
            is VideoDetailUiEvent.ShowLoadError -> {
                if (checkLoadsirInitialized()) {
                    showLoadError(uiEvent.message, uiEvent.code)
                }
            }
            is VideoDetailUiEvent.ShowLoadEmpty -> {
                if (checkLoadsirInitialized()) {
                    showLoadEmpty()
                }
            }
            is VideoDetailUiEvent.SetPlayRate -> setPlayRate(videoDetailBeanProvider().video_id, uiEvent.rate)
            is VideoDetailUiEvent.SelectEpisode -> onSelectEpisode(uiEvent.episode)
            is VideoDetailUiEvent.LikeChange -> {
                // The SDK listener is optional, so the call is skipped when none is registered.
                BCVideoSDK.getInstance().videoCallbackListener?.onLikeChangeEvent(uiEvent.liked)
            }
            is VideoDetailUiEvent.LikeResult -> {
                // When show is false, the like result produces no toast.
                if (uiEvent.show) {
                    if (uiEvent.liked) {
                        ToastUtil.show(ResourceUtils.getString(R.string.like_success_tip))
                    } else {
                        ToastUtil.show(ResourceUtils.getString(R.string.cancel_like_success_tip))
                    }
                }
            }
            is VideoDetailUiEvent.FavoritesChanged -> {
                // The shared selected detail is changed in place, and nothing happens if it is
                // null.
                HomeState.appViewModel.selectVideoDetail.value?.let {
                    it.is_favorites = uiEvent.favorites
                    it.favorites_count = uiEvent.favoritesCount
                }
                // Assigning the same object back makes the LiveData notify its observers of the
                // in-place change.
                HomeState.appViewModel.selectVideoDetail.value =
                    HomeState.appViewModel.selectVideoDetail.value
            }
            is VideoDetailUiEvent.CloseBanner -> bannerAdCoordinator.closeBanner()
            is VideoDetailUiEvent.PlayRecord -> {
                viewBinding.layoutVideoDetail.resetScrollControls()
                // The play-record request always passes 0 as its third argument.
                viewModel.getVideoPlayRecord(uiEvent.videoId, uiEvent.episodeNo, 0)
                // episodeNo must be numeric text here, because toInt throws on anything else.
                HomeState.appViewModel.updatePlayRecord("", uiEvent.videoId, uiEvent.episodeNo.toInt())
            }
            is VideoDetailUiEvent.JumpNextEpisode -> {
                showToast(ResourceUtils.getString(R.string.bc_video_detail_jump_next_episode_tip))
                // A toast is shown first, then the next video's detail is requested.
                viewModel.getNextVideoDetail(uiEvent.videoId)
            }
            is VideoDetailUiEvent.SetCurrentItem -> {
                val videoDetailCount = viewBinding.vpVideoDetail.adapter?.itemCount ?: 0
                // This uses the same bounds guard as the user-type branch, but here the move is
                // animated.
                if (uiEvent.index in 0 until videoDetailCount) {
                    viewBinding.vpVideoDetail.setCurrentItem(uiEvent.index)
                }
            }
            is VideoDetailUiEvent.EpisodeUnlocked -> handleUiEvent(VideoDetailUiEvent.PlayRecord(uiEvent.msg, uiEvent.name))
            else -> Unit
        }
    }
}
