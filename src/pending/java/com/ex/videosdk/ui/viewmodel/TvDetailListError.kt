package com.ex.videosdk.ui.viewmodel

import state.ListState

import com.talledor.common.network.base.AppException

class TvDetailListError(private val model: HomeVideoViewModel, private val isRefresh: Boolean) :
    Function1<AppException, Unit> {
    override fun invoke(it: AppException) {
        // Same LiveData as the success path; errCode and errorMsg come from the AppException, and
        // listData is an empty list.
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
