/*
 * Builds and shows a bottom popup for choosing an episode of the video that is playing. It looks
 * up that video's detail, then fills in the cover, title, tags and introduction. It loads the
 * page-number and episode-number adapters and marks the playing episode as selected. The popup
 * callback pauses playback before showing, switches to the episode tab, scrolls to the selected
 * episode and lifts the favorite button above the navigation bar. Scrolling the episode grid
 * selects the page tab holding the last visible item, and each show first dismisses any earlier
 * popup so only one is kept.
 */
package com.ex.videosdk.ui.videodetail.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.R
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.databinding.EvsDialogSelectEpisodeBinding
import com.ex.videosdk.ext.getNavigationBarHeight
import com.ex.videosdk.ext.util.getScreenWidth
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.getDp2px
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.ext.view.invisible
import com.ex.videosdk.ext.view.loads
import com.ex.videosdk.ext.view.setTextEx
import com.ex.videosdk.ext.view.visible
import com.ex.videosdk.ui.adapter.SpacingItemDecoration
import com.ex.videosdk.ui.adapter.dialog.AdapterEpisodeNo
import com.ex.videosdk.ui.adapter.dialog.AdapterEpisodePageNum
import com.ex.videosdk.ui.videodetail.coordinator.FragmentPlaybackController
import com.ex.videosdk.ui.viewmodel.VideoDetailListViewModel
import com.ex.videosdk.veiw.xpop.BottomPopupViewEx
import com.ex.videosdk.veiw.xpop.XPopup
import com.ex.videosdk.veiw.xpop.core.BasePopupView
import util.ResourceUtils

/**
 * 单集选择弹窗
 */
class EpisodeSelectDialog(
    private val activity: AppCompatActivity,
    private val playbackCoordinator: FragmentPlaybackController,
    private val viewModel: VideoDetailListViewModel,
    private val adapterEpisodePageNum: AdapterEpisodePageNum,
    private val adapterEpisodeNo: AdapterEpisodeNo,
    private val getCurrentPlayingPosition: () -> Int,
    private val getEpisodeList: () -> List<VideoDetailBean>,
    private val onEpisodeSelected: (Int) -> Unit,
    private val onPageNumTabSelected: (Int) -> Unit,
    private val smoothScrollToEpisode: (RecyclerView, Int) -> Unit,
) {
    /**
     * The popup currently shown, or null; it is cleared both by dismissPopup and by the popup's
     * own dismiss callback.
     */
    private var popupView: BasePopupView? = null

    /**
     * 显示单集选择弹窗
     */
    fun showEpisodeDialog() {
        // 先关闭已存在的弹窗
        dismissPopup()

        val currentPos = getCurrentPlayingPosition()
        val episodeList = getEpisodeList()
        // Nothing is shown when the playing position is outside the episode list, for example -1
        // or a value equal to its size.
        if (currentPos < 0 || currentPos >= episodeList.size) return

        val videoId = episodeList[currentPos].video_id.toString()
        // Details are keyed by the video id as a string, and with no entry the popup is not shown;
        // the first element of the pair holds the detail bean.
        val videoPair = viewModel.getVideoDetailMap()[videoId] ?: return
        val videoDetailBean = videoPair.first

        val binding = EvsDialogSelectEpisodeBinding.inflate(activity.layoutInflater)
        val customPopup = BottomPopupViewEx(activity, binding.root)

        // 设置视频信息
        binding.ivCover.loads(videoDetailBean.logo_img)
        binding.tvTitle.setTextEx(videoDetailBean.video_title)
        // The status line joins the completed label and the total episode count formatted into its
        // string resource, separated by two spaces.
        binding.tvAlbumStatus.text =
            "${ResourceUtils.getString(R.string.video_completed)}  ${ResourceUtils.formatString(R.string.complete_set_episode, videoDetailBean.video_total)}"
        binding.tvTags.text = videoDetailBean.tag_names.joinToString(" ")

        // 选项卡切换
        binding.tvIntroduction.clickNoRepeat { selectTab(binding, 0) }
        binding.tvSelectEpisode.clickNoRepeat { selectTab(binding, 1) }
        binding.tvIntroductionContent.text = videoDetailBean.introduce

        // 设置页码适配器
        val pageNumLayoutManager = LinearLayoutManager(activity).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        val pageNumList = viewModel.getVideoPageList(videoDetailBean.video_id)
        // Any scroll in progress is stopped before a new list is submitted, and runCatching
        // swallows any exception from reaching or stopping the adapter's recyclerView so the list
        // is still submitted.
        runCatching { adapterEpisodePageNum.recyclerView.stopScroll() }
        adapterEpisodePageNum.submitList(pageNumList)
        binding.recDialogSelectPageNum.init(
            pageNumLayoutManager,
            adapterEpisodePageNum,
        )

        // 设置单集适配器
        val videoDetailList = viewModel.getVideoNoList(videoDetailBean.video_id)
        // Index of the playing episode within the episode-number list; it stays 0 when no item
        // matches.
        var selectIndex = 0
        videoDetailList.forEachIndexed { index, item ->
            if (item.viewPagerPosition == episodeList[currentPos].viewPagerPosition) {
                item.isSelect = true
                selectIndex = index
            } else {
                item.isSelect = false
            }
        }
        runCatching { adapterEpisodeNo.recyclerView.stopScroll() }
        adapterEpisodeNo.submitList(videoDetailList)
        // The episode grid shows six episodes per row, matching the six spans given to the spacing
        // decoration.
        binding.recDialogSelectEpisode.init(
            GridLayoutManager(activity, 6),
            adapterEpisodeNo,
        )

        // 单集列表滚动监听
        adapterEpisodeNo.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val itemCount = adapterEpisodeNo.itemCount
                    if (itemCount <= 0) return
                    // GridLayoutManager extends LinearLayoutManager, so this cast succeeds for the
                    // grid set up above.
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    if (lastVisibleItemPosition < 0 || lastVisibleItemPosition >= itemCount) return
                    val maxIndex = adapterEpisodePageNum.itemCount
                    if (maxIndex <= 0) return
                    // 每页 30 集
                    val tempIndex = lastVisibleItemPosition / 30
                    // Example: if the last visible item is 65, then 65 / 30 = 2 gives page 2; with
                    // only 2 pages, coerceIn caps the result at index 1.
                    val page = tempIndex.coerceIn(0, maxIndex - 1)
                    onPageNumTabSelected(page)
                }
            }
        )

        // 添加装饰
        binding.recDialogSelectEpisode.addItemDecoration(SpacingItemDecoration(6, 15.getDp2px(), false))

        // 收藏按钮
        binding.btnFavorite.clickNoRepeat {
            // Toggles the favorite state of the current video with the fixed arguments "" and "2",
            // and the callback relabels the button from the returned state.
            viewModel.setVideoSetFavorites(
                episodeList[currentPos].video_id.toString(),
                "",
                "2",
            ) { isFavorite ->
                binding.btnFavorite.text = if (isFavorite) {
                    ResourceUtils.getString(R.string.chased_after)
                } else {
                    ResourceUtils.getString(R.string.chase)
                }
            }
        }

        // 显示弹窗
        popupView = XPopup.Builder(activity)
            .isDestroyOnDismiss(false)
            .dismissOnTouchOutside(true)
            .hasShadowBg(false)
            .popupWidth(activity.getScreenWidth())
            .setPopupCallback(
                PopupCallbackFactory.createCallback(
                    playbackCoordinator = playbackCoordinator,
                    onShow = {
                        selectTab(binding, 1)
                        smoothScrollToEpisode(adapterEpisodeNo.recyclerView, selectIndex)
                        binding.btnFavorite.text = if (videoDetailBean.is_favorites == 1) {
                            ResourceUtils.getString(R.string.chased_after)
                        } else {
                            ResourceUtils.getString(R.string.chase)
                        }
                        val navigationBarHeight = activity.getNavigationBarHeight()
                        (binding.btnFavorite.layoutParams as ConstraintLayout.LayoutParams).apply {
                            // The bottom margin is 24dp plus the navigation bar height, so the
                            // button sits above the bar; the params are assigned back so the view
                            // applies the new margin.
                            bottomMargin = 24.getDp2px() + navigationBarHeight
                            binding.btnFavorite.layoutParams = this
                        }
                    },
                    onDismiss = {
                        popupView = null
                    },
                )
            )
            .asCustom(customPopup)
            .show()
    }

    /**
     * 关闭弹窗
     */
    fun dismissPopup() {
        // With no popup open this does nothing. Clearing the field here means a new show no longer
        // refers to the old popup, even before its dismiss callback runs.
        popupView?.dismiss()
        popupView = null
    }

    /**
     * 选项卡切换
     */
    private fun selectTab(binding: EvsDialogSelectEpisodeBinding, index: Int) {
        // Index 0 shows the introduction and any other index shows the episode list; the inactive
        // tab is dimmed to 0.4 alpha and its panel is hidden.
        if (index == 0) {
            binding.tvIntroduction.isSelected = true
            binding.tvIntroduction.alpha = 1f
            binding.tvSelectEpisode.isSelected = false
            binding.tvSelectEpisode.alpha = 0.4f
            binding.clSelectEpisode.invisible()
            binding.clIntroduction.visible()
        } else {
            binding.tvIntroduction.isSelected = false
            binding.tvIntroduction.alpha = 0.4f
            binding.tvSelectEpisode.isSelected = true
            binding.tvSelectEpisode.alpha = 1f
            binding.clSelectEpisode.visible()
            binding.clIntroduction.invisible()
        }
    }
}
