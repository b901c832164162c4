/*
 * Shows the user's favorite albums in a three-column grid with pull-to-refresh, load-more and an
 * edit mode for deleting selected entries. Loading starts in initData, which ends in the view
 * model's getChasingList. The result arrives through liveDataChasingList, and loadFinish turns it
 * into refresh-layout state, adapter items and the loading, empty or error views. Edit mode,
 * select-all and the selected id set are held in the view model and a shared event view model, and
 * the observers in createObserver keep the editor bar, check icon, count text and adapter in step
 * with them. A shared change flag set to 1 after a deletion makes the list reload, and resetting
 * it to 0 makes each change reload only once.
 */
package com.ex.videosdk.ui.mylist

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import api.ApiCallHelper
import app.home.state.GlobalViewModels as AppStateViewModels
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.fragment.BaseRefreshRecyclerFragment
import com.ex.videosdk.databinding.EvsFragmentMyAlbumListBinding
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.ext.util.showToast
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.getDp2px
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.ext.view.loads
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.ui.adapter.SpacingItemDecoration
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.mylist.adapter.AlbumSelectionAdapter
import com.ex.videosdk.ui.mylist.viewModel.BCMyListViewModel
import com.ex.videosdk.veiw.xpop.XPopup
import com.ex.videosdk.veiw.xpop.interfaces.OnCancelListener
import com.ex.videosdk.veiw.xpop.interfaces.OnConfirmListener
import com.talledor.common.network.base.AppException
import state.ListState
import unnamed.showEmptyWithCallback
import unnamed.showError
import unnamed.showLoading
import util.ResourceUtils

/**
 * 收藏专辑列表Fragment
 */
internal class BCMyFavoriteAlbumListFragment : BaseRefreshRecyclerFragment<EvsFragmentMyAlbumListBinding, BCMyListViewModel>() {

    // 列表顶部边距
    private var topOffset: Int? = null

    // 当前加载状态
    private var currentLoadState: LoadState = LoadState.SUCCESS

    // 初始化adapter为懒加载属性
    private val adapter by lazy {
        // The third lambda argument picks the action. When true, the album's video_id goes to
        // selectItem. Otherwise the album's detail list opens. The adapter is built on first use,
        // which happens in initView or an observer, after mViewModel exists.
        AlbumSelectionAdapter { video, _, isChecked ->
            if (isChecked) {
                mViewModel.selectItem(video.video_id)
            } else {
                BCVideoSDK.getInstance().jumpVideoDetailList(this, VideoDetailParams(video.video_id))
            }
        }
    }

    override fun createObserver() {
        // Every list state, success or failure, is handled in loadFinish.
        mViewModel.liveDataChasingList.observe(viewLifecycleOwner) { loadFinish(it) }
        // 设置追剧部分的可编辑状态，并根据状态控制 clMyListEditor 视图显示或隐藏
        AppStateViewModels.eventViewModel.myListIsEdit.observe(viewLifecycleOwner) { isEdit ->
            mViewModel.setEditState(isEdit)
            // The editor header and bottom bar show and hide together. The edit state reaches the
            // view model before the views change.
            if (isEdit) {
                viewBinding.clMyListEditor.visibility = View.VISIBLE
                viewBinding.bottomView.visibility = View.VISIBLE
            } else {
                viewBinding.clMyListEditor.visibility = View.GONE
                viewBinding.bottomView.visibility = View.GONE
            }
        }
        //全选
        mViewModel.liveDataSelectedAll.observe(viewLifecycleOwner) { isSelectedAll ->
            if (isSelectedAll == true) {
                // The icon and the view model's selection both follow the flag. A null value
                // counts as not selected, so an unset flag leads to unselectAll.
                viewBinding.ivSelectAll.loads(R.mipmap.ic_check_on)
                mViewModel.selectAll()
            } else {
                viewBinding.ivSelectAll.loads(R.mipmap.ic_check_off)
                mViewModel.unselectAll()
            }
        }
        //追剧选中状态
        mViewModel.selectedVideoIds.observe(viewLifecycleOwner) { ids ->
            mViewModel.liveDataChasingList.value?.let { listState ->
                viewBinding.tvMyListSelectInfo.text =
                    ResourceUtils.getString(R.string.bc_selected_count, ids?.size ?: 0)
                // The adapter is refreshed only once a list state exists. The count text falls
                // back to 0 for a null id set.
                adapter.updateItems(listState.list, ids)
            }
        }

        // 监听收藏变化事件
        AppStateViewModels.eventViewModel.myFavoriteChangeEvent.observe(viewLifecycleOwner) { changeType ->
            // 只有当 Fragment 在前台时才执行刷新
            if (changeType != null && changeType == 1 && this@BCMyFavoriteAlbumListFragment.isResumed) {
                // 刷新后重置状态，避免重复刷新
                AppStateViewModels.eventViewModel.myFavoriteChangeEvent.value = 0
                // The flag is reset to 0 before reloading, so this observer and onResume act on a
                // given change once. When the page is not resumed, the 1 stays set for onResume to
                // pick up.
                initData(true)
            }
        }
    }


    override fun isNavigation(): Boolean = false

    /**
     * The first visible load always refreshes from the start.
     */
    override fun lazyLoadData() {
        initData(true)
    }

    override fun onResume() {
        super.onResume()
        val changeType = AppStateViewModels.eventViewModel.myFavoriteChangeEvent.value
        // Catches a change flagged while this page was not resumed. For example, a deletion sets
        // the flag to 1, and the next onResume reloads once and resets it.
        if (changeType != null && changeType == 1) {
            AppStateViewModels.eventViewModel.myFavoriteChangeEvent.value = 0
            initData(true)
        }
    }

    override fun initData(isRefresh: Boolean) {
        // The list is fetched after this request completes, whether it succeeds or fails, so the
        // list state reaches loadFinish either way.
        ApiCallHelper.request(object : OnApiCallbackListener<String> {
            override fun onSuccess(data: String?) {
                mViewModel.getChasingList(isRefresh)
            }

            override fun onError(e: AppException?) {
                mViewModel.getChasingList(isRefresh)
            }

        })
    }

    // 初始化视图
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        viewBinding.tvMyListEditorTitle.text =
            ResourceUtils.getString(R.string.bc_all_favorite)
        // 显示加载动画
        loadsir =
            showLoading(
                500L,
                viewBinding.recBaseTvList.refreshBase
            ) {
                // 重试逻辑
                initData(true)
            }
        // A null topOffset gives a top margin of 0. A set value is applied directly as the margin.
        val recParams = viewBinding.recBaseTvList.root.layoutParams as ConstraintLayout.LayoutParams
        topOffset?.let {
            recParams.topMargin = it
        } ?: run {
            recParams.topMargin = 0
        }
        viewBinding.recBaseTvList.recBase.init(
            GridLayoutManager(requireContext(), 3),
            adapter
        )
        val itemGapDp = 8
        // 8 dp becomes, for example, 24 px at density 3. spanCount must match the
        // GridLayoutManager's 3 columns.
        val itemGapPx = getDp2px(itemGapDp)
        // 设置间距装饰器
        viewBinding.recBaseTvList.recBase.addItemDecoration(
            SpacingItemDecoration(
                spanCount = 3,
                spacing = itemGapPx,
                includeEdge = false
            )
        )

        // Only the shared flag is toggled here; the observer does the rest. With a null value read
        // as false, the first tap selects all.
        viewBinding.checkboxSelectAll.clickNoRepeat(click = {
            mViewModel.liveDataSelectedAll.value =
                !(mViewModel.liveDataSelectedAll.value ?: false)
        })

        // 取消编辑逻辑
        viewBinding.tvMyListEditorConfirm.clickNoRepeat(click = {
            AppStateViewModels.eventViewModel.myListIsEdit.value = false
        })

        // With nothing selected, no dialog is shown.
        viewBinding.tvDelete.clickNoRepeat(click = {
            // 如果没有选中项，不执行任何操作
            if (mViewModel.selectedVideoIds.value.isNullOrEmpty()) {
                return@clickNoRepeat
            }

            // 创建自定义XPopup对话框
            XPopup.Builder(requireContext())
                .asConfirm(
                    "",
                    ResourceUtils.getString(R.string.bc_confirm_delete_favorite),
                    ResourceUtils.getString(R.string.evs_xpopup_cancel),
                    ResourceUtils.getString(R.string.evs_xpopup_ok),
                    object : OnConfirmListener {
                        override fun onConfirm() {
                            // 获取要删除的视频列表，添加空值检查
                            val selectedIds = mViewModel.selectedVideoIds.value
                            // The selection is read again at confirm time because it can change
                            // while the dialog is open.
                            if (selectedIds.isNullOrEmpty()) {
                                return
                            }

                            if (!isAdded) return // 检查Fragment是否已添加到Activity

                            // toList hands over a new list built from the current selection. On
                            // success, edit mode closes and the change flag is set to 1, which
                            // reloads the list through the observer in createObserver. Errors are
                            // ignored.
                            mViewModel.deleteFavoriteAlbums(
                                videoIds = selectedIds.toList(),
                                onSuccess = {
                                    if (isAdded) { // 再次检查Fragment状态
                                        AppStateViewModels.eventViewModel.myListIsEdit.value = false
                                        AppStateViewModels.eventViewModel.myFavoriteChangeEvent.value =
                                            1 // 通知收藏已变化
                                        showToast(ResourceUtils.getString(R.string.bc_favorite_cancel_success))
                                    }
                                },
                                onError = { _ -> }
                            )
                        }
                    },
                    object : OnCancelListener {
                        // Cancelling keeps the selection and edit mode as they are.
                        override fun onCancel() {}
                    },
                    false,
                    0
                ).show()
        })

        // 设置底部视图的窗口插入监听器，适配不同设备的底部导航栏高度
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.bottomView) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            viewBinding.bottomView.layoutParams = viewBinding.bottomView.layoutParams.apply {
                // Height is the navigation-bar inset plus 44 dp. For example, a 48 px inset at
                // density 3 gives 48 + 132 = 180 px. The bottom padding equal to the inset keeps
                // the 44 dp content above the bar. The insets are returned unconsumed.
                height = insets + getDp2px(44)
            }
            viewBinding.bottomView.setPadding(0, 0, 0, insets)
            windowInsets
        }
    }

    // 数据加载完成处理
    private fun loadFinish(listState: ListState<BCAlbumItem>) {
        // Skips states that arrive when the fragment is detached or has no view.
        if (!isAdded || view == null) return  // 提前验证最关键状态

        val smartRefreshLayout =
            viewBinding.recBaseTvList.refreshBase
        val rv = viewBinding.recBaseTvList.recBase
        if (rv.context == null) return

        when {
            listState.isSuccess -> {
                loadsir.showSuccess()
                currentLoadState = LoadState.SUCCESS
                // 完成刷新
                if (listState.isRefresh) {
                    smartRefreshLayout.finishRefresh()
                    // After a refresh that has more pages, resetNoMoreData re-enables load-more if
                    // an earlier load had marked the end.
                    if (listState.hasMore()) {
                        smartRefreshLayout.resetNoMoreData()
                    }
                }
                // 根据是否有更多数据结束加载更多
                if (listState.hasMore()) {
                    smartRefreshLayout.finishLoadMore()
                } else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData()
                }
                // 更新Adapter数据源
                adapter.updateItems(
                    listState.list,
                    mViewModel.selectedVideoIds.value
                )

                // 检查数据是否为空 - 显示自定义空视图
                if (adapter.itemCount == 0) {
                    // Emptiness is checked on adapter.itemCount after the update, so an empty
                    // first page shows the empty view with its action button.
                    loadsir.showEmptyWithCallback(
                        titleTry = ResourceUtils.getString(R.string.bc_go_chasing),
                        imageInfo = R.mipmap.bc_ic_list_empty
                    ) {
                        // 空视图按钮点击事件
                        // 如果当前列表处于编辑状态（有选中项），先退出编辑状态
                        if (mViewModel.selectedVideoIds.value != null) {
                            AppStateViewModels.eventViewModel.myListIsEdit.value = false
                            // 延迟跳转，给退出编辑状态一点时间
                            Handler(Looper.getMainLooper()).postDelayed({
                                AppStateViewModels.eventViewModel.myListEmptyClick.value = true
                            }, 500)
                        } else {
                            // 直接跳转
                            AppStateViewModels.eventViewModel.myListEmptyClick.value = true
                        }
                    }
                    // currentLoadState is only written in this class, here and in the other
                    // branches.
                    currentLoadState = LoadState.EMPTY
                }
            }

            // A failed refresh shows the error view, whose retry reloads from the start. A failed
            // load-more only ends the footer as no more data and keeps the current items.
            listState.isRefresh -> {
                // 刷新失败，显示自定义错误视图
                loadsir.showError(
                    message = listState.errorMsg
                ) {
                    // 错误重试逻辑
                    initData(true)
                }
                currentLoadState = LoadState.ERROR
            }

            else -> {
                // 加载更多失败，仅结束加载流程
                smartRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }
}
