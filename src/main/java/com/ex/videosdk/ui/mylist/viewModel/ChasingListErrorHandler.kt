/*
 * Handles a failed chasing-list request: a failed refresh swaps in an empty failed state, while a
 * failed load-more keeps the loaded items, clears loading and emits again.
 */
package com.ex.videosdk.ui.mylist.viewModel

import state.ListState
import com.talledor.common.network.base.AppException

class ChasingListErrorHandler(
    private val isRefresh: Boolean,
    private val model: BCMyListViewModel
) : (AppException) -> Unit {

    override fun invoke(it: AppException) {
        if (isRefresh) {
            model.liveDataChasingList.value = ListState(false, data = ArrayList())
        } else {
            model.liveDataChasingList.value?.loading = false
            model.liveDataChasingList.value = model.liveDataChasingList.value
        }
    }
}
