/*
 * Shows a banner ad under the video detail list and tells the player how much height is left for
 * it. loadBannerAd builds an adapter service once, choosing its strategy from the SDK's
 * advStrategy setting, and registers a callback. That callback swaps in the new exposure reporter
 * and shows it. The nested view listener then attaches the ad view, sets adShown and posts a
 * height refresh. Closing sets adClosed, which blocks later loads and makes canShowBanner false,
 * so computeAvailableHeight stops subtracting the banner. releaseAd drops the service and reporter
 * but leaves adClosed and suppressed as they are.
 */
package com.ex.videosdk.ui.videodetail.coordinator

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.home.state.GlobalViewModels as AppViewModelHolder
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.bean.SDKConfigMedium
import com.ex.videosdk.domain.dto.BannerAdvInitConfig
import com.ex.videosdk.ext.util.getScreenWidth
import com.ex.videosdk.service.Error
import com.ex.videosdk.service.ServiceException
import com.ex.videosdk.service.impl.AlternateBannerAdvStrategy
import com.ex.videosdk.service.impl.BannerAdvAdapterService
import com.ex.videosdk.service.impl.DefaultBannerAdvStrategy
import com.ex.videosdk.service.listener.OnCallbackListener
import com.ex.videosdk.ui.viewmodel.VideoDetailListViewModel
import util.LogUtil2
import adservice.AdvertExposureReporter
import adlistener.BannerAdListener

class BannerAdCoordinator(
    private val activity: Activity,
    private val viewModel: VideoDetailListViewModel,
    private val bannerContainer: FrameLayout,
    private val getRootHeight: () -> Int,
    private val getBottomNavHeight: () -> Int,
    private val onPlayerHeightsNeedUpdate: () -> Unit
) {
    private var currentAdService: AdvertExposureReporter? = null
    /**
     * Set true only by onAdViewReady and never reset here.
     */
    private var adShown = false
    /**
     * Once true it stays true for this instance, so every later loadBannerAd call returns at once.
     */
    private var adClosed = false
    private var adapterService: BannerAdvAdapterService? = null
    /**
     * Set after a successful show; after that loadBannerAd returns early, so one instance shows at
     * most one banner successfully.
     */
    private var suppressed = false

    fun loadBannerAd() {
        if (adClosed) return
        val appConfig = AppViewModelHolder.getAppViewModel().config.value
        // Skips loading when config is missing, the placement flag is not 1, userType is 1, or a
        // banner was already shown.
        if (appConfig == null || appConfig.is_banner_placement != 1 || viewModel.userType == 1 || suppressed) {
            return
        }

        try {
            // The service and its strategy are built once: AlternateBannerAdvStrategy when
            // advStrategy is 2, otherwise the default one.
            if (adapterService == null) {
                adapterService = BannerAdvAdapterService()
                val defaultStrategy = DefaultBannerAdvStrategy()
                val strategy = if (BCVideoSDK.instance.advStrategy == 2) AlternateBannerAdvStrategy() else defaultStrategy
                adapterService!!.setStrategy(strategy)
                adapterService!!.setInitConfig(BannerAdvInitConfig(AppViewModelHolder.getAppViewModel().config.value, activity))
            }
        } catch (e: Exception) {
            // A failed init leaves no service, so the next line returns and a later call retries
            // construction.
            adapterService = null
            LogUtil2.error("BannerAdvAdapterServiceImpl init fail, message: ${e.message}")
        }

        val service = adapterService ?: return
        try {
            service.setListener(object : OnCallbackListener<Any?> {
                override fun onSuccess(data: Any?) {
                    // The success payload is cast to AdvertExposureReporter; any other type throws
                    // here.
                    val bannerAdvService = data as AdvertExposureReporter
                    // The previous reporter is destroyed before it is replaced, so only one is
                    // held at a time.
                    currentAdService?.destroy()
                    currentAdService = bannerAdvService
                    bannerAdvService.setViewListener(BannerAdViewListener(this@BannerAdCoordinator))
                    val showSuccess = bannerAdvService.show()
                    if (!showSuccess) {
                        LogUtil2.error("showAd fail")
                    } else {
                        // A failed show leaves suppressed false, so a later loadBannerAd call can
                        // try again.
                        suppressed = true
                    }
                }

                override fun onError(e: ServiceException?) {
                    LogUtil2.error("setAdvData fail, message: ${e?.message}")
                }
            })
        } catch (e: Exception) {
            LogUtil2.error("setAdvData fail, message: ${e.message}")
        }
    }

    fun closeBanner() {
        adClosed = true
        hideContainer(bannerContainer)
        onPlayerHeightsNeedUpdate()
    }

    fun releaseAd() {
        currentAdService?.destroy()
        adapterService = null
        currentAdService = null
    }

    fun isAdClosed(): Boolean = adClosed

    fun isAdShown(): Boolean = adShown

    fun isSuppressed(): Boolean = suppressed

    fun canShowBanner(): Boolean {
        val appConfig = AppViewModelHolder.getAppViewModel().config.value
        // The container must already have a measured height above 0, so before layout this returns
        // false even when the ad is ready.
        return appConfig != null && appConfig.is_banner_placement == 1 && !adClosed && adShown && bannerContainer.height > 0
    }

    // Returns -1 when no usable height is known, so the player keeps its default height.
    fun computeAvailableHeight(): Int {
        val activityHeight = getRootHeight()
        if (activityHeight <= 0) {
            LogUtil2.info("BannerAdCoordinator", "Activity 高度未就绪，使用默认高度")
            return -1
        }
        val bottomNavHeight = getBottomNavHeight()
        val bannerHeight = if (canShowBanner()) bannerContainer.height else 0
        // Example: root 2000, banner 169, bottom nav 120 gives 1711. If the banner can't show, it
        // gives 1880. A result of 0 or less becomes -1.
        val availableHeight = activityHeight - bannerHeight - bottomNavHeight
        return if (availableHeight > 0) availableHeight else -1
    }

    fun hideContainer(view: FrameLayout) {
        // GONE hides the container but leaves the ad view attached to it.
        view.visibility = View.GONE
    }

    private class BannerAdViewListener(private val coordinator: BannerAdCoordinator) : BannerAdListener {

        override fun onAdViewReady(adView: View?) {
            if (adView == null) return
            coordinator.adShown = true
            coordinator.bannerContainer.visibility = View.VISIBLE
            val screenWidth = coordinator.activity.getScreenWidth()
            // The height is the screen width divided by 6.4, rounded to the nearest whole number;
            // for example, 1080 gives 168.75, which becomes 169.
            val width = Math.rint((screenWidth / 6.4f).toDouble()).toFloat()
            val bannerHeight = width.toInt()
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bannerHeight)
            // Index 0 puts the ad beneath any children the container already holds.
            coordinator.bannerContainer.addView(adView, 0, params)
            // Posted so the refresh runs after layout, once the container has the height that
            // canShowBanner checks.
            coordinator.bannerContainer.post { notifyHeightsChanged() }
        }

        override fun onAdClose() {
            coordinator.closeBanner()
        }

        /**
         * Ad errors are ignored, so the container stays as it was.
         */
        override fun onError(e: Error?) {}

        override fun onAdExposure(pos: Int, item: SDKConfigMedium?) {
            // A null item sends an empty medium id, and a null placement or video id is sent as
            // the text "null" because of toString.
            coordinator.viewModel.postAdExposure(
                item?.medium_id ?: "",
                item?.play_b_placement_id.toString(),
                coordinator.viewModel
                    .liveDataVideoDetail.value?.video_id.toString(),
                pos.toString(),
                "2",
                "2"
            )
        }

        private fun notifyHeightsChanged() {
            coordinator.onPlayerHeightsNeedUpdate.invoke()
        }
    }
}
