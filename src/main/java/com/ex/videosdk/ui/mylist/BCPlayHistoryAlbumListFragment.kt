/*
 * Shows the user's watch-history albums in a three-column pull-to-refresh grid and lets them
 * select and delete entries in an edit mode. initData makes a preliminary API request and, on
 * success, asks the view model for history; results arrive through liveDataHistoryList, and
 * loadFinish turns each into success, empty or error views and refresh-layout state. Edit mode,
 * select-all and the selected-ID set live in LiveData shared with the view model and
 * eventViewModel, and each selection change re-renders the adapter. A successful delete sets
 * myHistoryChangeEvent to 1, which the observer (when resumed) or onResume consumes by resetting
 * it to 0 and calling initData(true).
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
import app.home.state.eventViewModel
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.fragment.BaseRefreshRecyclerFragment
import com.ex.videosdk.databinding.EvsFragmentMyAlbumListBinding
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.ext.util.showToast
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.dp2px
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.ext.view.loads
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.ui.adapter.SpacingItemDecoration
import com.ex.videosdk.ui.mylist.adapter.AlbumSelectionAdapterV2
import com.ex.videosdk.ui.mylist.viewModel.BCMyListViewModel
import com.ex.videosdk.veiw.xpop.XPopup
import com.ex.videosdk.veiw.xpop.interfaces.OnConfirmListener
import com.talledor.common.network.base.AppException
import state.ListState
import unnamed.showEmptyWithCallback
import unnamed.showError
import unnamed.showLoading
import com.ex.videosdk.ui.home.model.BCAlbumItem
import util.ResourceUtils

/**
 * note: 观看历史，只有专辑
 */
class BCPlayHistoryAlbumListFragment :
    BaseRefreshRecyclerFragment<EvsFragmentMyAlbumListBinding, BCMyListViewModel>() {

    /**
     * Built on first access in initView. The callback's isSelected flag chooses the action: when
     * true the album's video_id goes to selectItem, otherwise the video detail list opens for that
     * ID.
     */
    private val adapter by lazy {
        AlbumSelectionAdapterV2 { item, position, isSelected ->
            if (isSelected) {
                mViewModel.selectItem(item.video_id)
            } else {
                BCVideoSDK.getInstance()
                    .jumpVideoDetailList(
                        this@BCPlayHistoryAlbumListFragment,
                        VideoDetailParams(item.video_id)
                    )
            }
        }
    }

    /**
     * When null, initView sets the list's top margin to 0.
     */
    private var topOffset: Int? = null
    /**
     * Holds the last state loadFinish showed, so the loading view's callback in initView knows
     * whether to reload (ERROR) or raise chasingEmptyClick (SUCCESS or EMPTY).
     */
    private var currentLoadState: LoadState = LoadState.SUCCESS // 默认从成功开始

    /**
     * Returns early when the fragment is detached or has no view, since the result can come from
     * an async callback after the view is gone.
     */
    private fun loadFinish(data: ListState<BCAlbumItem>) {
        if (!isAdded || view == null) return

        val recyclerView = viewBinding.recBaseTvList.recBase
        val refreshLayout = viewBinding.recBaseTvList.refreshBase

        if (recyclerView.context == null) return

        loadsir.apply {
            if (data.isSuccess) {
                showSuccess()
                currentLoadState = LoadState.SUCCESS
                refreshLayout.finishRefresh()
                // Resetting no-more-data on a first page that has more keeps an earlier
                // finishLoadMoreWithNoMoreData from blocking load-more after a refresh.
                if (data.isFirstPage && data.hasMore) {
                    //设置数据时重置 noMoreData 状态
                    refreshLayout.resetNoMoreData()
                }
                if (data.hasMore) {
                    refreshLayout.finishLoadMore()
                } else {
                    // 处理“没有更多数据”的情况
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }

                // Passes the current selection so checked marks survive new data; the empty check
                // follows the update, so itemCount reflects the new list.
                adapter.updateItems(data.list, mViewModel.selectedVideoIds.value)
                if (adapter.itemCount == 0) {
                    showEmptyWithCallback(
                        imageInfo = R.mipmap.bc_ic_list_empty,
                        titleTry = ResourceUtils.getString(R.string.bc_go_theater)
                    ) {
                        // A non-null selection set counts as edit mode: edit is closed first and
                        // the empty click is posted 500 ms later, so edit-exit handling runs
                        // before the empty-click observers.
                        val isEditing = mViewModel.selectedVideoIds.value != null
                        if (isEditing) {
                            eventViewModel.myListIsEdit.value = false
                            Handler(Looper.getMainLooper()).postDelayed({
                                eventViewModel.myListEmptyClick.value = true
                            }, 500)
                        } else {
                            eventViewModel.myListEmptyClick.value = true
                        }
                    }
                    currentLoadState = LoadState.EMPTY
                }
            } else {
                // Only a failed first page replaces the list with the error view, whose retry
                // reloads; a failed later page keeps the shown rows and just stops load-more.
                if (data.isFirstPage) {
                    showError(message = data.errorMsg) {
                        initData(true)
                    }
                    currentLoadState = LoadState.ERROR
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
        }
    }

    override fun createObserver() {
        mViewModel.liveDataHistoryList.observe(viewLifecycleOwner) { result ->
            loadFinish(result)
        }
        // Mirrors the shared edit flag into the view model and shows or hides both the editor bar
        // and the bottom delete bar.
        eventViewModel.myListIsEdit.observe(viewLifecycleOwner) { isEdit ->
            mViewModel.setEditState(isEdit)
            if (isEdit) {
                viewBinding.clMyListEditor.visibility = View.VISIBLE
                viewBinding.bottomView.visibility = View.VISIBLE
            } else {
                viewBinding.clMyListEditor.visibility = View.GONE
                viewBinding.bottomView.visibility = View.GONE
            }
        }
        // Drives both the checkbox icon and the view model selection, so setting false also clears
        // every selection.
        mViewModel.liveDataSelectedAll.observe(viewLifecycleOwner) { isSelectAll ->
            if (isSelectAll == true) {
                viewBinding.ivSelectAll.loads( R.mipmap.ic_check_on)
                mViewModel.selectAll()
            } else {
                viewBinding.ivSelectAll.loads( R.mipmap.ic_check_off)
                mViewModel.unselectAll()
            }
        }
        // Does nothing until a history result exists; then updates the count label, using 0 for a
        // null set, and re-renders the adapter with the new selection.
        mViewModel.selectedVideoIds.observe(viewLifecycleOwner) { selectedVideoIds ->
            val dataList = mViewModel.liveDataHistoryList.value ?: return@observe
            viewBinding.tvMyListSelectInfo.text =
                ResourceUtils.getString(R.string.bc_selected_count, selectedVideoIds?.size ?: 0)
            adapter.updateItems(dataList.list, selectedVideoIds)
        }
        // A value of 1 means the history changed; only a resumed fragment consumes it here, and
        // resetting to 0 before reloading keeps onResume from reloading a second time.
        eventViewModel.myHistoryChangeEvent.observe(viewLifecycleOwner) { status ->
            if (status == 1 && isResumed) {
                eventViewModel.myHistoryChangeEvent.value = 0
                initData(true)
            }
        }
    }

    override fun initData(isPull: Boolean) {
        // The history is fetched only after this request succeeds; a failure goes to loadFinish
        // as a failed page.
        ApiCallHelper.request(object : OnApiCallbackListener<String> {
            override fun onError(error: AppException?) {
                // A null error yields errCode -1 and an empty message.
                loadFinish(ListState(false, error?.errCode ?: -1, error?.errorMsg ?: "", isPull))
            }

            override fun onSuccess(data: String) {
                mViewModel.getHistoryList(isPull)
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        viewBinding.tvMyListEditorTitle.text = ResourceUtils.getString(R.string.bc_all_history)
        val refreshLayout = viewBinding.recBaseTvList.refreshBase
        // The callback picks its action from currentLoadState: SUCCESS and EMPTY both raise
        // chasingEmptyClick, ERROR reloads, and any other state does nothing.
        loadsir = showLoading(500L, refreshLayout) {
            when (currentLoadState) {
                LoadState.SUCCESS -> {
                    eventViewModel.chasingEmptyClick.value = true
                }
                LoadState.EMPTY -> {
                    eventViewModel.chasingEmptyClick.value = true
                }
                LoadState.ERROR -> {
                    initData(true)
                }
                else -> {
                }
            }
        }
        // The cast requires the list's parent to be a ConstraintLayout.
        val layoutParams = viewBinding.recBaseTvList.root.layoutParams as ConstraintLayout.LayoutParams
        topOffset?.let { offset ->
            layoutParams.topMargin = offset
        } ?: run {
            layoutParams.topMargin = 0
        }
        val recyclerView = viewBinding.recBaseTvList.recBase
        recyclerView.init(GridLayoutManager(requireContext(), 3), adapter)
        val spacingItemDecoration = SpacingItemDecoration(3, 8.dp2px, false)
        viewBinding.recBaseTvList.recBase.addItemDecoration(spacingItemDecoration)
        viewBinding.checkboxSelectAll.clickNoRepeat {
            // Treats null as false, so the first tap selects all; the liveDataSelectedAll observer
            // performs the actual selection.
            mViewModel.liveDataSelectedAll.value = !(mViewModel.liveDataSelectedAll.value?: false)
        }
        viewBinding.tvMyListEditorConfirm.clickNoRepeat {
            eventViewModel.myListIsEdit.value = false
        }
        viewBinding.tvDelete.clickNoRepeat {
            // With nothing selected, no dialog is shown.
            val selectedVideoIds = mViewModel.selectedVideoIds.value.orEmpty()
            if (selectedVideoIds.isNullOrEmpty()) return@clickNoRepeat
            XPopup.Builder(requireContext())
                .asConfirm(
                    "",
                    ResourceUtils.getString(R.string.bc_confirm_delete_history),
                    ResourceUtils.getString(com.ex.videosdk.R.string.evs_xpopup_cancel),
                    ResourceUtils.getString(com.ex.videosdk.R.string.evs_xpopup_ok),
                    object : OnConfirmListener {
                        override fun onConfirm() {
                            // Reads the selection again on confirm, since it may have changed
                            // while the dialog was open, and stops if the fragment was detached
                            // meanwhile.
                            val selectedVideoIds = mViewModel.selectedVideoIds.value.orEmpty()
                            if (selectedVideoIds.isNullOrEmpty() || !isAdded) return
                            mViewModel.deleteWatchedAlbums(
                                selectedVideoIds.toList(),
                                onSuccess = {
                                    if (isAdded) {
                                        // Leaves edit mode and flags the history as changed; the
                                        // flag observer reloads if the fragment is resumed,
                                        // otherwise onResume does.
                                        eventViewModel.myListIsEdit.value = false
                                        eventViewModel.myHistoryChangeEvent.value = 1
                                        val tip = ResourceUtils.getString(com.ex.videosdk.R.string.bc_history_delete_success)
                                        showToast(tip)
                                    }
                                },
                                onError = { }
                             )
                        }
                    }, {
                        // 取消删除
                    },false,0
                ).show()
        }
        // Grows the bottom bar by the navigation-bar inset: with a 48 px inset the height becomes
        // 44 dp in pixels plus 48, and the matching 48 px bottom padding keeps the content inside
        // the original 44 dp strip. The insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.bottomView) { view, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val originalHeight = 44.dp2px
            val totalHeight = originalHeight + systemInsets.bottom
            val bottomLayoutParams = viewBinding.bottomView.layoutParams
            bottomLayoutParams.height = totalHeight
            viewBinding.bottomView.layoutParams = bottomLayoutParams
            viewBinding.bottomView.setPadding(0, 0, 0, systemInsets.bottom)
            insets
        }
    }

    override fun isNavigation() = false

    override fun lazyLoadData() {
        // Starts with isPull true, the same way every reload in this class does.
        initData(true)
    }
    
    override fun onResume() {
        super.onResume()
         // Catches a change flag set while the fragment was not resumed, which the observer
         // ignored; resetting to 0 first limits it to one reload.
         if(eventViewModel.myHistoryChangeEvent.value == 1){
            eventViewModel.myHistoryChangeEvent.value = 0
             initData(true)
         }
    }

}
