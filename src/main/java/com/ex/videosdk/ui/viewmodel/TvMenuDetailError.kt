package com.ex.videosdk.ui.viewmodel

import state.ListState

import com.talledor.common.network.base.AppException

class TvMenuDetailError(private val model: HomeVideoViewModel, private val isRefresh: Boolean) :
    Function1<AppException, Unit> {
    override fun invoke(it: AppException) {
        // Keeps isRefresh so a failed refresh and a failed load-more stay distinguishable;
        // data is empty, never null.
        model.liveDataTvDetailList.value =
            ListState(
                isSuccess = false,
                errCode = it.errCode,
                errorMsg = it.errorMsg,
                isRefresh = isRefresh,
                data = arrayListOf()
            )
    }
}
