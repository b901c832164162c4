package com.ex.videosdk.ui.viewmodel

import state.ListState

import com.ex.videosdk.bean.TvDetaiListlBean

class TvDetailListSuccess(
    private val model: HomeVideoViewModel,
    private val isRefresh: Boolean
) : Function1<TvDetaiListlBean, Unit> {
    override fun invoke(t: TvDetaiListlBean) {
        model.tvDetailListTitle=t.nemu_name
        // isEmptyAndRefresh is true only on a refresh with no rows, so an empty load-more page leaves it
        // false.
        model.liveDataTvDetailList.value = ListState(
            isSuccess = true,
            isRefresh = isRefresh,
            isEmpty = t.list.isEmpty(),
            isHasMoreData = t.page < t.pages,
            isEmptyAndRefresh = t.list.isEmpty() && isRefresh,
            data = t.list
        )
    }
}
