/*
 * Wraps backend endpoints in callback-style methods for the SDK UI. Each method builds a parameter
 * map, serializes it with toJson and passes the service call to launchRequest. Results go to the
 * caller's listener or lambdas, and failures go to the caller as well. Most calls run without the
 * loading indicator; task creation and photo upload show it. The motivation check and ecpm update
 * reschedule themselves through loadingDelay, decreasing a retry count each time, and read the
 * shared token from appViewModel.
 */
package com.ex.videosdk.ui.viewmodel

import app.home.state.appViewModel
import api.ApiServiceProvider
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.bean.BaseListBean
import com.ex.videosdk.bean.PageListBean
import com.ex.videosdk.bean.SDKConfig
import com.ex.videosdk.bean.UserInfoBean
import com.ex.videosdk.bean.VideoUnlockListItemBean
import com.ex.videosdk.bean.motivation.CheckTaskBean
import com.ex.videosdk.bean.motivation.CreateTaskBean
import com.ex.videosdk.bean.order.CheckBean
import com.ex.videosdk.bean.order.CreateBean
import com.ex.videosdk.bean.order.GoodsListBean
import com.ex.videosdk.bean.order.OrderListItemBean
import com.ex.videosdk.ext.launchRequest
import com.ex.videosdk.ext.util.loadingDelay
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.talledor.common.network.base.AppException
import toast.show
import java.io.File
import java.util.LinkedHashMap
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ApiViewModel : BaseViewModel() {
    fun getUserInfo(callback: OnApiCallbackListener<UserInfoBean>) {
        // createParams supplies the base request map, and this endpoint sends it with nothing
        // added.
        val params = createParams()
        launchRequest({
            ApiServiceProvider.service().userInfo(params.toJson())
        }, {
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        }, isShowLoading = false)
    }

    fun getAppGoodsList(callback: OnApiCallbackListener<List<GoodsListBean>>) {
        val params = createParams()
        launchRequest({
            ApiServiceProvider.service().goodsList(params.toJson())
        }, {
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        }, isShowLoading = false)
    }

    fun getOrderList(page: Int, callback: OnApiCallbackListener<PageListBean<OrderListItemBean>>) {
        // The page number goes straight into createListParams with no range check here.
        val params = createListParams(page)
        launchRequest({
            ApiServiceProvider.service().orderList(params.toJson())
        }, {
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        }, isShowLoading = false)
    }

    fun checkOrder(orderSn: String, callback: OnApiCallbackListener<CheckBean>) {
        val params = createParams()
        // The order number is sent under the key order_no.
        params["order_no"] = orderSn
        launchRequest({
            ApiServiceProvider.service().checkOrder(params.toJson())
        }, {
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        }, isShowLoading = false)
    }

    fun createOrder(goodsId: Int, callback: OnApiCallbackListener<CreateBean>) {
        val params = createParams()
        // video_id, episode_no and pay_strategy_id are always sent as 0, so only goodsId varies
        // between calls.
        params["video_id"] = 0
        params["goods_id"] = goodsId
        params["episode_no"] = 0
        params["pay_strategy_id"] = 0
        launchRequest({
            ApiServiceProvider.service().createOrder(params.toJson())
        }, {
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        }, isShowLoading = false)
    }

    fun getFavoriteList(
        page: Int,
        callback: OnApiCallbackListener<PageListBean<BaseListBean.BaseVideoBean>>
    ) {
        val params = createListParams(page)
        launchRequest({
            ApiServiceProvider.service().favoriteList(params.toJson())
        }, {
            // The result is rebuilt into a new PageListBean that keeps page, page_size, pages and
            // total and casts each list element. Every element must be a BaseVideoBean, otherwise
            // the cast throws inside this success lambda.
            callback.onSuccess(
                PageListBean(
                    it.page,
                    it.page_size,
                    it.pages,
                    it.total,
                    it.list.map { item -> item as BaseListBean.BaseVideoBean }.toList()
                )
            )
        }, {
            callback.onError(it)
        }, isShowLoading = false)
    }

    fun getVideoHistoryList(page: Int, callback: OnApiCallbackListener<PageListBean<BaseListBean.BaseVideoBean>>) {
        val params = createListParams(page)
        launchRequest({
            ApiServiceProvider.service().videoHistory(params.toJson())
        }, {
            // The paging fields are copied and the list is cast in the same way as
            // getFavoriteList, so the same element-type rule holds.
            callback.onSuccess(
                PageListBean(
                    it.page,
                    it.page_size,
                    it.pages,
                    it.total,
                    it.list.map { item -> item as BaseListBean.BaseVideoBean }.toList()
                )
            )
        }, {
            callback.onError(it)
        }, isShowLoading = false)
    }

    fun getVideoUnlockList(
        page: Int,
        callback: OnApiCallbackListener<PageListBean<VideoUnlockListItemBean>>
    ) {
        val params = createListParams(page)
        launchRequest({
            ApiServiceProvider.service().videoUnlockList(params.toJson())
        }, {
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        }, isShowLoading = false)
    }

    fun getSDKConfig(callback: OnApiCallbackListener<SDKConfig>) {
        val params = createParams()
        launchRequest({
            ApiServiceProvider.service().sdkConfig(params.toJson())
        }, {
            // The config is written to the shared appViewModel and passed to initConfig before the
            // caller's onSuccess runs, so callback code already sees the updated app-wide config.
            appViewModel.config.value = it
            appViewModel.initConfig(it)
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        }, isShowLoading = false)
    }

    // Checks again after 500 ms while the task state is 0 or the request fails, as long as retries remain
    fun motivationCheckTask(
        taskId: String, ecpm: Int,
        maxRepeat: Int, success: (CheckTaskBean) -> Unit, error: (AppException?) -> Unit
    ) {
        // Builds its own map instead of using createParams. A null token becomes an empty string,
        // so the request is still sent.
        val hashMap = LinkedHashMap<String, Any>()
        hashMap["token"] = appViewModel.token.value ?: ""
        hashMap["task_id"] = taskId
        hashMap["ecpm"] = ecpm
        launchRequest({
            ApiServiceProvider.service().checkTask(hashMap.toJson())
        }, {
            // Failures and state-0 responses draw from the same counter, so at most maxRepeat + 1
            // requests are made. For example, with maxRepeat = 2 and state 0 every time, requests
            // go out at about 0, 500 and 1000 ms. The third has maxRepeat 0, so its state-0 bean
            // reaches success, and callers must check state themselves.
            if (it.state == 0 && maxRepeat > 0) {
                loadingDelay(500) {
                    motivationCheckTask(taskId, ecpm, maxRepeat - 1, success, error)
                }
            } else {
                success.invoke(it)
            }

        }, {
            // Only the exception from the final attempt reaches error; earlier failures are
            // dropped without being reported.
            if (maxRepeat > 0) {
                loadingDelay(500) {
                    motivationCheckTask(taskId, ecpm, maxRepeat - 1, success, error)
                }
            } else {
                error.invoke(it)
            }
        }, isShowLoading = false)
    }

    fun motivationCreateLastEpisodeTask(
        videoId: Int, adPlatform: Int,
        success: (CreateTaskBean) -> Unit, error: (AppException?) -> Unit
    ) {
        val hashMap = LinkedHashMap<String, Any>()
        // Uses the same empty-string token fallback, makes no retry and shows loading because
        // isShowLoading is true.
        hashMap["token"] = appViewModel.token.value ?: ""
        hashMap["video_id"] = videoId
        hashMap["ad_platform"] = adPlatform
        launchRequest({
            ApiServiceProvider.service().createTask(hashMap.toJson())
        }, {
            success(it)
        }, {
            error.invoke(it)
        }, isShowLoading = true)
    }

    // Retries after 500 ms on failure while retries remain
    fun updateMotivationEcpm(
        taskId: String,
        ecpm: Int,
        adPlatform: Int,
        maxRepeat: Int,
        success: (Any?) -> Unit,
        error: () -> Unit
    ) {
        // With maxRepeat = 1, a failing update is tried twice, 500 ms apart, before error runs.
        val hashMap = LinkedHashMap<String, Any>()
        hashMap["token"] = appViewModel.token.value ?: ""
        hashMap["task_id"] = taskId
        hashMap["ecpm"] = ecpm
        hashMap["ad_platform"] = adPlatform

        launchRequest({
            ApiServiceProvider.service().updateEcpm(hashMap.toJson())
        }, {
            // The raw result is passed on unchecked, which is why success accepts Any?.
            success(it)
        }, {
            if (maxRepeat > 0) {
                loadingDelay(500) {
                    updateMotivationEcpm(taskId, ecpm, adPlatform, maxRepeat - 1, success, error)
                }
            } else {
                // The error lambda takes no arguments, so the failure's exception is not passed to
                // the caller.
                error.invoke()
            }

        }, isShowLoading = false)
    }

    fun uploadPhoto(imagePath: String, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        val img = File(imagePath)
        val params = createParams()
        // The token is read from the createParams map and passed as a separate argument beside the
        // multipart part. It becomes an empty string when the entry is missing.
        val token = params["token"]?.toString() ?: ""

        // The body wraps the File itself, so the file is read when OkHttp writes the request, not
        // here. The part is named "file" and carries the file's own name.
        val requestImg = RequestBody.create("image/*".toMediaTypeOrNull(), img)
        val part = MultipartBody.Part.createFormData("file", img.name, requestImg)

        launchRequest({
            ApiServiceProvider.service().uploadImage(token, part)
        }, {
            onSuccess.invoke(it)
        }, {
            // The error message is shown as a toast and also passed to onError, so callers need
            // not display it again.
            it.errorMsg.show()
            onError.invoke(it.errorMsg)
        }, isShowLoading = true)

    }

}
