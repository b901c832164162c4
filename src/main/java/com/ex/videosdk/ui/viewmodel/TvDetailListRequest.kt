/*
 * Suspending call that serializes params with the model's toJson and fetches the TV detail list.
 */
package com.ex.videosdk.ui.viewmodel

import api.ApiServiceProvider

class TvDetailListRequest(private val model: HomeVideoViewModel, private val params: Map<String, Any>) {
    suspend operator fun invoke() = ApiServiceProvider.getApiService().getTvDetailList(model.toJson(params))
}
