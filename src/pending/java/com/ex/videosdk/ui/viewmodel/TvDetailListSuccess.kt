package com.ex.videosdk.ui.viewmodel

import state.ListState

import com.ex.videosdk.bean.TvDetaiListlBean

class TvDetailListSuccess(
    private val model: HomeVideoViewModel,
    private val isRefresh: Boolean
) : Function1<TvDetaiListlBean, Unit> {
    override fun invoke(t: TvDetaiListlBean) {
        model.tvDetailListTitle=t.nemu_name
        // emptyEnable is true only on a refresh with no rows, so an empty load-more page leaves it
        // false.
        model.liveDataTvDetailList.value = ListState(
            isSuccess = true,
            isRefreshOrLoad = isRefresh,
            isEmpty = t.list.isEmpty(),
            hasMore = t.page < t.pages,
            emptyEnable = t.list.isEmpty() && isRefresh,
            listData = t.list
        )
    }
}
