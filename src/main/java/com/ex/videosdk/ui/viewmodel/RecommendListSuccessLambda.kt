/*
 * Handles a successful recommendation fetch: a refresh with results selects the first video in the
 * shared app view model, then a success ListState goes to the model's recommend list LiveData.
 */
package com.ex.videosdk.ui.viewmodel

import state.ListState

import app.home.state.GlobalViewModels as HomeStateViewModels

import com.ex.videosdk.bean.RecommendListBean

/**
 * 获取推荐数据成功
 */
class RecommendListSuccessLambda(
    private val isRefresh: Boolean, private val model: HomeVideoViewModel
) : Function1<RecommendListBean, Unit> {
    override fun invoke(bean: RecommendListBean) {
        if (bean.list.isNotEmpty() && isRefresh) {
            // 选中第一条推荐视频
            HomeStateViewModels.getAppViewModel().selectRecommendVideoDetail.value = bean.list[0]
        }
        // More data remains while page < pages, so page 2 of 3 keeps paging and page 3 of 3 stops.
        model.liveDataRecommendList.value = ListState(
            isSuccess = true,
            isRefresh = isRefresh,
            isEmpty = bean.list.isEmpty(),
            isHasMoreData = bean.page < bean.pages,
            isEmptyAndRefresh = bean.list.isEmpty() && isRefresh,
            data = bean.list
        )
    }
}
