/*
 * Suspending request passing params, serialized by the model's toJson, to getTvMenuDetail on the
 * API service.
 */
package com.ex.videosdk.ui.viewmodel

import api.ApiServiceProvider

class TvMenuDetailRequest(private val model: HomeVideoViewModel, private val params: Map<String, Any>) {
    suspend operator fun invoke() = ApiServiceProvider.getApiService().getTvMenuDetail(model.toJson(params))
}
