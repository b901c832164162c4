/*
 * Sets up the video detail list screen. handleIntent works only once per instance: it parses the
 * JSON params from the intent into components.host, then starts the pager, the loading view, the
 * banner ad, the layout and the playback rate, and finally asks for the video detail. The layout
 * and rate helpers can also be called on their own. applyVideoRate reads the bean that
 * handleIntent stores.
 */
package com.ex.videosdk.ui.videodetail

import unnamed.showLoading
import com.kingja.loadsir.core.LoadService
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.home.state.GlobalViewModels as EventViewModelProvider
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.databinding.EvsActivityVideoDetailListBinding
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.ext.util.jsonToBean
import com.ex.videosdk.ext.util.loadingDelay
import com.ex.videosdk.ui.viewmodel.VideoDetailListViewModel
import com.ex.videosdk.util.ToastUtil
import util.LogUtil2
import util.ResourceUtils

internal class VideoDetailListView(
    private val activity: AppCompatActivity,
    private val viewBinding: EvsActivityVideoDetailListBinding,
    private val viewModel: VideoDetailListViewModel,
    private val components: VideoDetailComponents,
    private val getBottomNavBarHeight: () -> Number,
    private val defaultTopMargin: Int,
    private val onLoadsirReady: (LoadService<Any>) -> Unit,
    private val finishActivity: () -> Unit
) {
    /**
     * Set on the first non-null intent, so later calls do not set up the pager or fetch again.
     */
    private var intentHandled = false

    fun applyTopBarMargin() {
        // The SDK offset wins, and defaultTopMargin is used only when that offset is null.
        val newOffset = BCVideoSDK.instance.mOffsetYForVideoList ?: defaultTopMargin
        val params = viewBinding.clVideoDetailTopBar.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(0, newOffset, 0, 0)
    }

    fun handleIntent(intent: Intent?) {
        // A null intent always finishes the activity. A repeated non-null intent is ignored.
        if (intentHandled || intent == null) {
            if (intent == null) finishActivity()
            return
        }
        intentHandled = true
        components.pagerSetup.initialize()
        // The "VideoId" extra carries the video params as JSON
        val videoId = intent.getStringExtra("VideoId") ?: ""
        components.host.autoPlay = intent.getBooleanExtra("isFromRecommend", false)
        try {
            components.host.videoDetailBean = jsonToBean(videoId, VideoDetailParams::class.java)
        } catch (e: Exception) {
            LogUtil2.error("参数错误: ${e.message}")
            ToastUtil.show(ResourceUtils.getString(R.string.parameter_error))
            // On a parse failure, the toast shows and the activity finishes 3000 ms later. The
            // return skips loading, ads and fetching.
            loadingDelay(3000) { finishActivity() }
            return
        }
        onLoadsirReady(
            showLoading(200, viewBinding.vpVideoDetail) {
                viewModel.liveDataVideoDetail.value?.let {
                    if (it.errCode != 0) {
                        viewModel.getVideoDetail(it.video_id.toString())
                    } else {
                        viewModel.getVideoDetailList(true, it.video_id)
                    }
                }
            }
        )
        components.bannerAdCoordinator.loadBannerAd()
        applyTopBarMargin()
        applyVideoRate()
        viewBinding.layoutVideoDetailAdvClose.visibility =
            if (BCVideoSDK.instance.mShowBannerAdCloseBtn) View.VISIBLE else View.GONE
        viewModel.getVideoDetail(components.host.videoDetailBean.video_id.toString())
    }

    fun updateBottomPlaceholderHeight() {
        viewBinding.detailListBottomPlaceholder.let { placeholder ->
            val params = placeholder.layoutParams ?: return@let
            // toInt truncates, so a height of 56.7 becomes 56.
            params.height = getBottomNavBarHeight().toInt()
            placeholder.layoutParams = params
        }
    }

    fun applyVideoRate() {
        val videoDetailParams = components.host.videoDetailBean
        val pair = EventViewModelProvider.getEventViewModel().videoRateEvent.value
            ?: (videoDetailParams.video_id to BCVideoSDK.instance.detailVideoDefaultRate)
        val (videoId, rate) = pair.first to pair.second.toFloat()
        // An event for another video is not applied. For example, event (5, 1.5) on video 7 posts
        // the default rate for video 7.
        if (videoId == videoDetailParams.video_id) {
            components.postVideoRate(rate, videoDetailParams.video_id)
        } else {
            components.postVideoRate(BCVideoSDK.instance.detailVideoDefaultRate, videoDetailParams.video_id)
        }
    }
}
