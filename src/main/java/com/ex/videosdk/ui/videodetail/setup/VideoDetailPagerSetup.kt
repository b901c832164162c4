/*
 * Wires the vertical episode ViewPager2 to the two picker-dialog lists and keeps their selection
 * in sync. initialize sets up the pager, posts the adapter attachment, registers the page-change
 * handler and payment callback, and installs the list click listeners. Tapping a page number
 * scrolls the episode list. Tapping an episode checks the jump rule, closes the dialog and calls
 * selectEpisodeNo, which marks that episode and moves the pager. applyPlayerHeight pushes a
 * computed height into every non-ad page fragment.
 */
package com.ex.videosdk.ui.videodetail.setup

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import app.home.state.appViewModel
import click.setOnItemDebouncedClickListener
import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseQuickAdapter
import com.ex.videosdk.bean.EpisodeTypeBean
import com.ex.videosdk.databinding.EvsActivityVideoDetailListBinding
import com.ex.videosdk.ext.util.loadingDelay
import com.ex.videosdk.ui.adapter.VideoDetailPagerAdapter
import com.ex.videosdk.ui.adapter.dialog.AdapterEpisodeNo
import com.ex.videosdk.ui.adapter.dialog.AdapterEpisodePageNum
import com.ex.videosdk.util.ToastUtil
import util.LogUtil2
import util.ResourceUtils
import util.RecyclerViewUtils as RecyclerScrollHelper

/**
 * 视频Pager管理组件
 * 负责ViewPager2适配器、页面选择、Dialog交互、高度管理
 */
class VideoDetailPagerSetup(
    private val activity: AppCompatActivity,
    private val viewBinding: EvsActivityVideoDetailListBinding,
    private val adapter: VideoDetailPagerAdapter,
    private val adapterEpisodePageNum: AdapterEpisodePageNum,
    private val adapterEpisodeNo: AdapterEpisodeNo,
    private val episodeSelectDialog: com.ex.videosdk.ui.videodetail.dialog.EpisodeSelectDialog,
    private val episodePageChangeHandler: com.ex.videosdk.ui.videodetail.handler.VideoDetailPageHandler,
    private val paymentCoordinator: com.ex.videosdk.ui.videodetail.coordinator.PaymentCoordinator,
    private val viewModel: com.ex.videosdk.ui.viewmodel.VideoDetailListViewModel,
    private val calculateAvailableHeight: () -> Int,
    private val getCurrentVideoDetailFragment: (Int) -> com.ex.videosdk.ui.fragment.VideoDetailFragment?
) {
    /**
     * Keeps the page-change callback from being registered twice if initialize runs again on this
     * instance.
     */
    private var attached = false

    fun attachAdapterToPager() {
        val vp = viewBinding.vpVideoDetail
        // Attachment is queued on the pager's message queue rather than done inline, so
        // attachViewPagerAdapter re-checks the activity state when it finally runs.
        vp.post {
            attachViewPagerAdapter(vp)
        }
    }

    private fun attachViewPagerAdapter(viewPager: androidx.viewpager2.widget.ViewPager2) {
        if (activity.isFinishing || activity.isDestroyed) return
        try {
            // Reference comparison: an adapter that is already attached is left alone; otherwise
            // the pager is cleared before the adapter is set.
            if (viewPager.adapter !== adapter) {
                viewPager.adapter = null
                viewPager.adapter = adapter
            }
        } catch (e: IllegalStateException) {
            LogUtil2.e("VideoDetailPagerSetup", "attachViewPagerAdapter retry: ${e.message}")
            // Repeats the clear-then-set sequence once; a second IllegalStateException is not
            // caught here.
            viewPager.adapter = null
            viewPager.adapter = adapter
        }
    }

    fun initialize() {
        // 页码适配器
        adapterEpisodePageNum.addOnItemChildClickListener(R.id.tvPageNum, object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Scrolls the episode list once, to the first item whose page matches the tapped page.
                for ((k, v) in adapterEpisodeNo.items.withIndex()) {
                    // Only the first matching index is used; if no episode has the tapped page,
                    // the list does not move.
                    if (v.page == adapterEpisodePageNum.items[position].page) {
                        RecyclerScrollHelper.scrollToPosition(activity, adapterEpisodeNo.recyclerView, k)
                        break
                    }
                }
            }
        })

        // 集数适配器
        adapterEpisodeNo.setOnItemDebouncedClickListener(200L, object : BaseQuickAdapter.OnItemClickListener {
            // The jump rule applies only when config is loaded and is_allow_jump_episode is 0. The
            // tapped position plus one is compared with the play record: position 4 gives 5, and a
            // record of 3 makes 5 − 3 > 0, so a toast is shown and nothing else happens.
            override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val config = appViewModel.config.value
                if (config != null && config.is_allow_jump_episode == 0){
                    val lastPlay = appViewModel.getPlayRecord("", (baseAdapter.items[position] as EpisodeTypeBean).video_id.toString())
                    val select = position + 1
                    if ((select - lastPlay) > 0){
                        ToastUtil.show(ResourceUtils.getString(R.string.bc_video_detail_not_allow_jump_episode_tip))
                        return
                    }
                }
                // The dialog closes before selection, and the pager target is the item's
                // viewPagerPosition, not its list index.
                episodeSelectDialog.dismissPopup()
                selectEpisodeNo((baseAdapter.items[position] as EpisodeTypeBean).viewPagerPosition)
            }
        })

        // 设置视频详情ViewPager2
        val viewPager = viewBinding.vpVideoDetail.also { vp ->
            vp.isSaveEnabled = false
            vp.orientation = ViewPager2.ORIENTATION_VERTICAL
            // Keeps up to two pages on each side of the current one created.
            vp.offscreenPageLimit = 2
        }
        attachAdapterToPager()

        if (!attached) {
            attached = true
            viewPager.registerOnPageChangeCallback(episodePageChangeHandler)
        }

        paymentCoordinator.registerPaymentCallback()
    }

    fun applyPlayerHeight() {
        val playerHeight = calculateAvailableHeight()
        // A non-positive height is treated as a failed measurement, and nothing is updated.
        if (playerHeight <= 0) {
            LogUtil2.w("VideoDetailPagerSetup", "计算高度失败，跳过更新")
            return
        }

        // Ad entries are skipped, and so are indices whose fragment lookup returns null.
        for (i in 0 until adapter.videoDetails.size) {
            if (adapter.videoDetails[i].isAdv) {
                continue
            }
            getCurrentVideoDetailFragment(i)?.updatePlayerHeight(playerHeight)
        }
    }

    fun selectEpisodeNo(position: Int) {
        // Everything runs inside the loadingDelay block given 300L, so activity state and item
        // count are checked there rather than at call time.
        loadingDelay(300L) {
            if (activity.isFinishing || activity.isDestroyed) {
                return@loadingDelay
            }

            val itemCount = adapter.itemCount
            // Example: with 10 items, position 10 or −1 is logged and ignored.
            if (position !in 0 until itemCount) {
                LogUtil2.e(
                    "VideoDetailPagerSetup",
                    "selectEpisodeNo ignore invalid position=$position, itemCount=$itemCount"
                )
                return@loadingDelay
            }

            // The list lookup and stopScroll are both wrapped in runCatching, so a failure there
            // does not stop the selection; scrolling stops before the items change.
            val recyclerView = runCatching { adapterEpisodeNo.recyclerView }.getOrNull()
            runCatching { recyclerView?.stopScroll() }

            // Every item whose viewPagerPosition equals position is selected, all others are
            // cleared, and the whole list is redrawn.
            adapterEpisodeNo.items.forEachIndexed { index, it ->
                adapterEpisodeNo.items[index].isSelect = it.viewPagerPosition == position
            }
            adapterEpisodeNo.notifyDataSetChanged()
            // The flag is set before the pager moves, so it is already true when the page change
            // happens.
            viewModel.isClickDialogToNo = true
            // Passing false jumps straight to the page without smooth scrolling.
            viewBinding.vpVideoDetail.setCurrentItem(position, false)
        }
    }

    fun selectEpisodePage(position: Int) {
        // An out-of-range position leaves the current selection unchanged; otherwise exactly one
        // page item ends up selected.
        if (position in 0 until adapterEpisodePageNum.items.size) {
            adapterEpisodePageNum.items.forEach { it.isSelect = false }
            adapterEpisodePageNum.items[position].isSelect = true
            adapterEpisodePageNum.notifyDataSetChanged()
        }
    }
}
