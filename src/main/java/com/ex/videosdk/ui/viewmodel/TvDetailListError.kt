package com.ex.videosdk.ui.viewmodel

import state.ListState

import com.talledor.common.network.base.AppException

class TvDetailListError(private val model: HomeVideoViewModel, private val isRefresh: Boolean) :
    Function1<AppException, Unit> {
    override fun invoke(it: AppException) {
        // Same LiveData as the success path; errCode and errorMsg come from the AppException, and
        // data is an empty list.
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
