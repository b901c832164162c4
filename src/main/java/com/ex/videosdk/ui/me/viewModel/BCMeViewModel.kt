/*
 * Holds the "me" screen's state and sends profile edits. Collapse progress is kept here, while the
 * edit flag and user info live in the shared AppState view models, so other observers see changes
 * made here. An edit is sent only after ApiCallHelper reports success, and the shared user info is
 * then updated.
 */
package com.ex.videosdk.ui.me.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.home.state.GlobalViewModels as AppState
import api.ApiServiceProvider
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.ext.request
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.talledor.common.network.base.AppException
import toast.show as showToast
import api.ApiCallHelper

class BCMeViewModel : BaseViewModel() {

    /**
     * Starts at 0f; the setter stores any value as given, with no clamping.
     */
    private val _appBarCollapseProgress = MutableLiveData<Float>(0f)
    val appBarCollapseProgress: LiveData<Float> get() = _appBarCollapseProgress

    /**
     * A null shared flag counts as not editing.
     */
    fun isEditing(): Boolean = AppState.eventViewModel.myListIsEdit.value ?: false

    /**
     * 修改用户信息
     */
    fun modifyUserInfo(
        nickname: String? = null,
        avatar: String? = null,
        preference: Int? = null,
        onSuccess: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ) {
        // If this step fails, no update request is built and only the caller's onError runs, with
        // no toast.
        ApiCallHelper.call(object : OnApiCallbackListener<String> {
            override fun onSuccess(result: String) {
                // Only non-null arguments become parameters, so passing just a nickname leaves
                // avatar and preference unchanged on the server.
                val params = createParams().apply {
                    nickname?.let { put("nickname", it) }
                    avatar?.let { put("avatar", it) }
                    preference?.let { put("video_attribute_sex", it) }
                }

                // The shared user object is edited in place and then assigned to itself so that
                // LiveData notifies observers again; with no user info loaded, nothing is edited
                // but onSuccess still runs.
                request(
                    block = { ApiServiceProvider.apiService().modifyUserInfo(params.toJson()) },
                    onSuccess = {
                        AppState.appViewModel.liveDataUserInfo.value?.let { userInfo ->
                            nickname?.let { userInfo.nickname = it }
                            avatar?.let { userInfo.avatar = it }
                            preference?.let { userInfo.video_attribute_sex = it }
                        }
                        AppState.appViewModel.liveDataUserInfo.value =
                            AppState.appViewModel.liveDataUserInfo.value
                        onSuccess?.invoke()
                    },
                    onError = {
                        it.errorMsg.showToast()
                        onError?.invoke(it.errorMsg)
                    },
                    isShowLoading = true
                )
            }

            override fun onError(e: AppException) {
                onError?.invoke(e.errorMsg)
            }
        })
    }

    /**
     * 设置 AppBar Collapse Progress
     */
    fun setAppBarCollapseProgress(progress: Float) {
        _appBarCollapseProgress.value = progress
    }

    fun setEditState(state: Boolean) {
        AppState.eventViewModel.myListIsEdit.value = state
    }

}
