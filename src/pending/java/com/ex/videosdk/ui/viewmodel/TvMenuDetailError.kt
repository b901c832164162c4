package com.ex.videosdk.ui.viewmodel

import state.ListState

import com.talledor.common.network.base.AppException

class TvMenuDetailError(private val model: HomeVideoViewModel, private val isRefresh: Boolean) :
    Function1<AppException, Unit> {
    override fun invoke(it: AppException) {
        // Keeps isRefreshOrLoad so a failed refresh and a failed load-more stay distinguishable;
        // listData is empty, never null.
        model.liveDataTvDetailList.value =
            ListState(
                isSuccess = false,
                errCode = it.errCode,
                errMessage = it.errorMsg,
                isRefreshOrLoad = isRefresh,
                listData = arrayListOf()
            )
    }
}
