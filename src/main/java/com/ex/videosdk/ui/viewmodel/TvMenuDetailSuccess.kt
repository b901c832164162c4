/*
 * Stores the menu title in tvMenuDetailTitle, then publishes a success ListState to
 * liveDataTvDetailList, the same LiveData the TV detail list handlers use.
 */
package com.ex.videosdk.ui.viewmodel

import state.ListState

import com.ex.videosdk.bean.TvDetaiListlBean

class TvMenuDetailSuccess(
    private val model: HomeVideoViewModel,
    private val isRefresh: Boolean
) : Function1<TvDetaiListlBean, Unit> {
    override fun invoke(t: TvDetaiListlBean) {
        model.tvMenuDetailTitle=t.nemu_name
        // isHasMoreData compares page with pages, so page 3 of 3 ends paging.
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
