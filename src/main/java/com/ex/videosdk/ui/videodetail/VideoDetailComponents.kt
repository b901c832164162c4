/*
 * Builds and holds the collaborators of one video detail screen around a single activity, view
 * binding and view model. The factory creates the pager adapter, banner ad, payment, floating
 * window, episode dialog, page handler, pager setup and binder, and hands them shared state: one
 * countdown controller, one flags object, one ad rotator, the adapter's episode list and two
 * episode adapters. Many callbacks passed into these collaborators close over lateinit locals
 * (`components`, `bannerAdCoordinator`, `pagerSetup`) that are only assigned later in `create`, so
 * those callbacks must not run while `create` is still building. The finished instance answers
 * lookups over the adapter's episode list, forwards page selection to the pager setup, reports
 * rates and video starts, and tears the collaborators down in `release`.
 */
package com.ex.videosdk.ui.videodetail

import androidx.appcompat.app.AppCompatActivity
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.databinding.EvsActivityVideoDetailListBinding
import com.ex.videosdk.domain.dto.FullScreenVideoAdConfig
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.domain.qce.open.VideoStartParams
import com.ex.videosdk.service.impl.AdPlatformRotator
import com.ex.videosdk.ui.adapter.VideoDetailPagerAdapter
import com.ex.videosdk.ui.adapter.dialog.AdapterEpisodeNo
import com.ex.videosdk.ui.adapter.dialog.AdapterEpisodePageNum
import com.ex.videosdk.ui.fragment.VideoDetailFragment
import com.ex.videosdk.ui.videodetail.coordinator.BannerAdCoordinator
import com.ex.videosdk.ui.videodetail.coordinator.CountdownController
import com.ex.videosdk.ui.videodetail.coordinator.FloatingWindowCoordinator
import com.ex.videosdk.ui.videodetail.coordinator.FragmentPlaybackController
import com.ex.videosdk.ui.videodetail.coordinator.PaymentCoordinator
import com.ex.videosdk.ui.videodetail.coordinator.VideoDetailFlags
import com.ex.videosdk.ui.videodetail.binder.VideoDetailBinder
import com.ex.videosdk.ui.videodetail.dialog.EpisodeSelectDialog
import com.ex.videosdk.ui.videodetail.handler.VideoDetailHostView
import com.ex.videosdk.ui.videodetail.handler.VideoDetailPageHandler
import com.ex.videosdk.ui.videodetail.setup.VideoDetailPagerSetup
import com.ex.videosdk.ui.viewmodel.VideoDetailListViewModel
import app.home.state.GlobalViewModels as HomeViewModels
import util.RecyclerViewUtils

/**
 * Can only be built through `Factory.create`, which wires every constructor argument; the private
 * fields are kept solely for lookups and for `release`.
 */
internal class VideoDetailComponents private constructor(
    val fragmentController: FragmentPlaybackController,
    private val countdownController: CountdownController,
    private val flags: VideoDetailFlags,
    private val adapter: VideoDetailPagerAdapter,
    val host: VideoDetailHostView,
    val bannerAdCoordinator: BannerAdCoordinator,
    val paymentCoordinator: PaymentCoordinator,
    val floatingWindowCoordinator: FloatingWindowCoordinator,
    val dialogs: EpisodeSelectDialog,
    val pagerSetup: VideoDetailPagerSetup,
    val binder: VideoDetailBinder,
    private val adPlatformRotator: AdPlatformRotator,
) {

    /**
     * Returns null when the position lies outside the adapter's episode list or the entry there
     * has `isAdv` set, and also when the adapter's fragment is not a `VideoDetailFragment`. For
     * example, with three entries, position 3 or -1 gives null without touching the adapter.
     */
    fun getFragmentAt(position: Int): VideoDetailFragment? {
        return if (position in adapter.videoDetails.indices) {
            if (adapter.videoDetails[position].isAdv) {
                null
            } else {
                adapter.getFragment(position) as? VideoDetailFragment
            }
        } else {
            null
        }
    }

    /**
     * Serves as the episode-selected callback for both the dialog and the binder; the actual page
     * change happens in `pagerSetup.selectEpisodeNo`.
     */
    fun showPage(position: Int) {
        pagerSetup.selectEpisodeNo(position)
    }

    /**
     * Serves as the dialog's page-number tab callback; it moves the pager setup to the episode
     * page for that tab rather than to a single episode.
     */
    fun refreshPage(position: Int) {
        pagerSetup.selectEpisodePage(position)
    }

    /**
     * Both the id and the episode number must match. With duplicates, the earliest entry in list
     * order wins, and no match gives null.
     */
    fun findEpisode(videoId: Int, episodeNo: String): VideoDetailBean? {
        return adapter.videoDetails.firstOrNull {
            it.video_id == videoId && it.episode_no == episodeNo
        }
    }

    /**
     * The event carries the pair as (videoId, rate), the reverse of this method's parameter order.
     * `postValue` lets the caller be off the main thread.
     */
    fun postVideoRate(rate: Float, videoId: Int) {
        HomeViewModels.eventViewModel.videoRateEvent.postValue(videoId to rate)
    }

    /**
     * Does nothing until the app config has loaded. The video id is passed to the ad config as a
     * string.
     */
    fun launchFullScreenAd(activity: AppCompatActivity, videoId: Int) {
        val appInfo = HomeViewModels.appViewModel.config.value ?: return
        adPlatformRotator.configure(
            FullScreenVideoAdConfig(activity, appInfo, videoId.toString()),
            1
        )
    }

    /**
     * Reports nothing when the controller's current index is outside the episode list, for example
     * -1 before playback starts. It is also a no-op when no SDK callback listener is set.
     */
    fun notifyVideoStart() {
        val position = fragmentController.getCurrentIndex()
        if (position !in adapter.videoDetails.indices) return
        val info = adapter.videoDetails[position]
        BCVideoSDK.getInstance().videoCallbackListener?.onStart(
            VideoStartParams(
                pageType = 2,
                videoId = info.video_id,
                videoTitle = info.video_title,
                materialId = info.recommend_material_id,
                episodeNo = info.episode_no,
                isLock = info.is_lock
            )
        )
    }

    /**
     * Closes the episode popup, releases the banner ad, resets the ad rotator, releases payment
     * and stops the countdown, all on objects created by the factory for this instance.
     */
    fun release() {
        dialogs.dismissPopup()
        bannerAdCoordinator.releaseAd()
        adPlatformRotator.reset()
        paymentCoordinator.releasePayment()
        countdownController.stop()
    }

    companion object Factory {
        fun create(
            activity: AppCompatActivity,
            viewBinding: EvsActivityVideoDetailListBinding,
            viewModel: VideoDetailListViewModel,
            isActivityVisible: () -> Boolean,
            getBottomNavBarHeight: () -> Int,
            checkLoadsirInitialized: () -> Boolean,
            showLoadError: (String?, Int) -> Unit,
            showLoadEmpty: () -> Unit,
            showLoadSuccess: () -> Unit,
            onShowEpisodeDialog: () -> Unit,
        ): VideoDetailComponents {
            // These three objects are shared. The countdown controller goes to the page handler
            // and is kept here for `release`, the flags back the payment coordinator's state, and
            // the rotator is used by the page handler, the binder and `launchFullScreenAd`.
            val countdownController = CountdownController()
            val flags = VideoDetailFlags()
            val rotator = AdPlatformRotator()
            // Both episode adapters start empty and are shared between the episode dialog and the
            // pager setup, so both work on the same lists.
            val pageNumAdapter = AdapterEpisodePageNum(arrayListOf())
            val episodeAdapter = AdapterEpisodeNo(arrayListOf(), activity)

            // Assigned further down; the callbacks below only read them once invoked.
            lateinit var components: VideoDetailComponents
            lateinit var bannerAdCoordinator: BannerAdCoordinator
            lateinit var pagerSetup: VideoDetailPagerSetup

            // The controller resolves fragments through `components`, which is assigned only at
            // the end of `create`, so it must not look up a fragment before then.
            val controller = FragmentPlaybackController { position ->
                components.getFragmentAt(position)
            }
            // Collaborators read `adapter.videoDetails` through lambdas on every call, so they see
            // the list's current contents rather than a snapshot.
            val detailList = arrayListOf<VideoDetailBean>()
            val adapter = VideoDetailPagerAdapter(
                activity = activity,
                videoDetails = detailList,
                getVideoPosition = { bannerAdCoordinator.computeAvailableHeight() }
            )

            // `onPlayerHeightsNeedUpdate` reads `pagerSetup`, which is assigned further down; the
            // banner coordinator must not call it during construction.
            val coord = BannerAdCoordinator(
                activity = activity,
                viewModel = viewModel,
                bannerContainer = viewBinding.layoutVideoDetailAdv,
                getRootHeight = { viewBinding.root.height },
                getBottomNavHeight = getBottomNavBarHeight,
                onPlayerHeightsNeedUpdate = { pagerSetup.applyPlayerHeight() }
            )
            // From here on, the adapter's `getVideoPosition` and the other
            // `computeAvailableHeight` lambdas resolve to this coordinator.
            bannerAdCoordinator = coord

            // The host starts with an empty params object, `autoPlay` false and `currentPosition`
            // -1. The binder reads `videoDetailBean` and `autoPlay` through providers, so later
            // changes on the host are visible to it.
            val videoDetailParams = VideoDetailParams()
            val videoDetailHost = VideoDetailHostView(
                viewBinding = viewBinding,
                viewModel = viewModel,
                adapter = adapter,
                bannerAdCoordinator = coord,
                autoPlay = false,
                videoDetailBean = videoDetailParams,
                currentPlayingPositionProvider = { controller.getCurrentIndex() },
                currentPosition = -1,
                exposureId = 0,
                eventTime = 0,
                availableHeightProvider = { bannerAdCoordinator.computeAvailableHeight() },
                getCurrentVideoDetailFragment = { pos -> components.getFragmentAt(pos) },
                setPlayRate = { rate, videoId -> components.postVideoRate(rate, videoId) },
                setupFullScreenAd = { videoId -> components.launchFullScreenAd(activity, videoId) }
            )

            // The payment coordinator keeps its payment state in the shared `flags` object held by
            // this instance.
            val paymentCoordinator = PaymentCoordinator(
                hostActivity = activity,
                viewModel = viewModel,
                paymentState = flags,
                isActivityVisible = isActivityVisible
            )

            // The position and list are supplied as lambdas, so each call sees the controller's
            // current index and the adapter's current episodes.
            val floatingWindowCoordinator = FloatingWindowCoordinator(
                hostActivity = activity,
                viewModel = viewModel,
                getCurrentPlayingPosition = { controller.getCurrentIndex() },
                getEpisodeList = { adapter.videoDetails },
                getCurrentFragment = { pos -> components.getFragmentAt(pos) }
            )

            val pageHandler = VideoDetailPageHandler(
                viewModel = viewModel,
                playbackCoordinator = controller,
                advScrollLockController = countdownController,
                fullScreenVideoAdStrategyService = rotator,
                host = videoDetailHost
            )

            // When the controller's index is negative, the current position falls back to the
            // pager's current item; for example, -1 becomes `vpVideoDetail.currentItem`.
            val dialogs = EpisodeSelectDialog(
                activity = activity,
                playbackCoordinator = controller,
                viewModel = viewModel,
                adapterEpisodePageNum = pageNumAdapter,
                adapterEpisodeNo = episodeAdapter,
                getCurrentPlayingPosition = {
                    controller.getCurrentIndex().takeIf { it >= 0 } ?: viewBinding.vpVideoDetail.currentItem
                },
                getEpisodeList = { adapter.videoDetails },
                onEpisodeSelected = { position -> components.showPage(position) },
                onPageNumTabSelected = { position -> components.refreshPage(position) },
                smoothScrollToEpisode = { recyclerView, position ->
                    RecyclerViewUtils.scrollToPosition(activity, recyclerView, position)
                }
            )

            // The pager setup takes the dialog and the page handler, so it has to be built after
            // both; assigning it here also completes the banner coordinator's height callback.
            pagerSetup = VideoDetailPagerSetup(
                activity = activity,
                viewBinding = viewBinding,
                adapter = adapter,
                adapterEpisodePageNum = pageNumAdapter,
                adapterEpisodeNo = episodeAdapter,
                episodeSelectDialog = dialogs,
                episodePageChangeHandler = pageHandler,
                paymentCoordinator = paymentCoordinator,
                viewModel = viewModel,
                calculateAvailableHeight = { bannerAdCoordinator.computeAvailableHeight() },
                getCurrentVideoDetailFragment = { pos -> components.getFragmentAt(pos) }
            )

            // The binder calls `setPlayRate` with (videoId, rate), and the lambda swaps the
            // arguments into `postVideoRate`'s (rate, videoId) order; the host's callback already
            // uses the latter order.
            val binderInstance = VideoDetailBinder(
                lifecycleOwner = activity,
                activity = activity,
                viewModel = viewModel,
                viewBinding = viewBinding,
                adapter = adapter,
                bannerAdCoordinator = bannerAdCoordinator,
                fullScreenVideoAdStrategyService = rotator,
                videoDetailBeanProvider = { videoDetailHost.videoDetailBean },
                isFromRecommendProvider = { videoDetailHost.autoPlay },
                currentPlayingPositionProvider = { controller.getCurrentIndex() },
                onShowEpisodeDialog = onShowEpisodeDialog,
                onSelectEpisode = { position -> components.showPage(position) },
                checkLoadsirInitialized = checkLoadsirInitialized,
                showLoadError = showLoadError,
                showLoadEmpty = showLoadEmpty,
                showLoadSuccess = showLoadSuccess,
                setPlayRate = { videoId, rate -> components.postVideoRate(rate, videoId) }
            )

            // Assigning `components` here makes every deferred `components.*` lambda usable.
            components = VideoDetailComponents(
                fragmentController = controller,
                countdownController = countdownController,
                flags = flags,
                adapter = adapter,
                host = videoDetailHost,
                bannerAdCoordinator = bannerAdCoordinator,
                paymentCoordinator = paymentCoordinator,
                floatingWindowCoordinator = floatingWindowCoordinator,
                dialogs = dialogs,
                pagerSetup = pagerSetup,
                binder = binderInstance,
                adPlatformRotator = rotator
            )
            // Every lateinit local is now set, so all callbacks handed out above can run from this
            // point on.
            return components
        }
    }
}
