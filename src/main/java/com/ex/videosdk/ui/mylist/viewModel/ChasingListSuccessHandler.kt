/*
 * Handles a successful chasing-list page: a load-more appends it to the items already loaded, a
 * refresh replaces them, and a new ListState is published.
 */
package com.ex.videosdk.ui.mylist.viewModel

import state.ListState
import com.ex.videosdk.bean.ChasingListBean
import com.ex.videosdk.ui.home.model.BCAlbumItem

class ChasingListSuccessHandler(
    private val isRefresh: Boolean,
    private val model: BCMyListViewModel
) : (ChasingListBean) -> Unit {

    override fun invoke(data: ChasingListBean) {
        val list = mutableListOf<BCAlbumItem>()
        if (!isRefresh) {
            list.addAll(model.liveDataChasingList.value?.list ?: listOf())
        }
        list.addAll(data.list)

        // The empty flags describe only this page. More data exists while page < pages, so page 2
        // of 3 gives true and page 3 of 3 gives false.
        model.liveDataChasingList.value = ListState(
            isSuccess = true,
            isRefresh = isRefresh,
            isEmpty = data.list.isEmpty(),
            isHasMoreData = data.page < data.pages,
            isEmptyAndRefresh = data.list.isEmpty() && isRefresh,
            data = list
        )
        // Selects again so that newly appended items join an active select-all.
        if (model.selectedVideoIds.value != null && model.liveDataSelectedAll.value == true) {
            model.selectAll()
        }
    }
}
