/*
 * On a failed history request, a refresh resets the list to an empty failed state, while a failed
 * load-more keeps the loaded items, clears loading and emits again.
 */
package com.ex.videosdk.ui.mylist.viewModel

import state.ListState
import com.talledor.common.network.base.AppException

class HistoryListErrorHandler(
    private val isRefresh: Boolean,
    private val model: BCMyListViewModel
) : (AppException) -> Unit {

    override fun invoke(it: AppException) {
        if (isRefresh) {
            model.liveDataHistoryList.value = ListState(isSuccess = false, data = ArrayList())
        } else {
            model.liveDataHistoryList.value?.loading = false
            model.liveDataHistoryList.value = model.liveDataHistoryList.value
        }
    }
}
