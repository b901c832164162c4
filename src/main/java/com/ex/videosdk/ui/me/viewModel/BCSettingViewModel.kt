/*
 * Backs the settings screen: it lists the setting rows and sends profile changes. modifyUserInfo
 * waits for ApiCallHelper to succeed, sends only the given fields, then updates and republishes
 * the shared user info. updateAvatar passes an uploaded photo's URL into modifyUserInfo.
 */
package com.ex.videosdk.ui.me.viewModel

import app.home.state.GlobalViewModels as AppState
import setting.SettingType
import api.ApiServiceProvider
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.ext.request
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.talledor.common.network.base.AppException
import toast.show as showToast
import api.ApiCallHelper
import settings.SettingEntry

/**
 * 修改用户相关的 ViewModel
 */
class BCSettingViewModel : BaseViewModel() {


    /**
     * Rows appear as nickname, avatar, feedback; as a var, the whole list can be replaced.
     */
    var settings: List<SettingEntry> = listOf(
        SettingEntry.create(SettingType.NICKNAME),
        SettingEntry.create(SettingType.AVATAR),
        SettingEntry.create(SettingType.FEEDBACK),
    )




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
        // If this step fails, nothing is sent and onError gets the message without a toast; a
        // toast appears only when the update request itself fails.
        ApiCallHelper.call(object : OnApiCallbackListener<String> {
            override fun onSuccess(result: String) {
                val params = createParams().apply {
                    nickname?.let { put("nickname", it) }
                    avatar?.let { put("avatar", it) }
                    // The preference is sent under the video_attribute_sex key and copied to the
                    // field of that name.
                    preference?.let { put("video_attribute_sex", it) }
                }

                // Reassigning the edited user object to itself makes LiveData notify observers; if
                // no user info is loaded, nothing is edited, yet onSuccess still runs.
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
     * 上传图片并更新头像
     */
    fun updateAvatar(
        filePath: String,
        onSuccess: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ) {
        // A failed upload passes its message to onError and stops there; on success, the returned
        // URL becomes the avatar, and the caller's callbacks go on to modifyUserInfo.
        AppState.appViewModel.uploadPhoto(
            imagePath = filePath,
            onSuccess = { avatarUrl ->
                modifyUserInfo(
                    avatar = avatarUrl,
                    onSuccess = onSuccess,
                    onError = onError
                )
            },
            onError = { onError?.invoke(it) }
        )
    }



}
