/*
 * Submits user feedback and uploads one screenshot file at a time. Each method first runs
 * ApiCallHelper.execute and builds its request only inside that success callback, so a failure
 * there reaches onError with the exception's message, or an empty string. The request step passes
 * showErrorToast = false, shows ToastUtil itself and then calls onError with the same message.
 */
package com.ex.videosdk.ui.me.viewModel

import api.ApiServiceProvider
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.ext.request
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.talledor.common.network.base.AppException
import com.ex.videosdk.util.ToastUtil as ToastUtils2
import api.ApiCallHelper
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class BCFeedbackViewModel : BaseViewModel() {

    /**
     * 提交反馈
     * @param type             反馈场景
     * @param problemType      问题类型
     * @param imagePaths       问题截图
     * @param contact          联系方式
     * @param suggestion       问题描述
     */
    fun submitFeedback(
        type: Int,
        problemType: String,
        imagePaths: List<String>,
        contact: String,
        suggestion: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        ApiCallHelper.execute(object : OnApiCallbackListener<String?> {
            override fun onError(e: AppException?) {
                onError(e?.errorMsg ?: "")
            }
            override fun onSuccess(data: String?) {
                // Starts from the shared createParams map and adds the five fields, with images
                // carrying imagePaths unchanged; the map is sent as JSON through toJson.
                val params = createParams().toMutableMap().apply {
                    put("type", type)
                    put("question_type", problemType)
                    put("images", imagePaths)
                    put("contact_info", contact)
                    put("suggestion", suggestion)
                }
                request({ ApiServiceProvider.service().postFeedback(toJson(params)) }, {
                    onSuccess()
                }, {
                    ToastUtils2.show(it.errorMsg)
                    onError(it.errorMsg)
                }, showErrorToast = false)
            }
        })
    }

    /**
     * 上传截图
     */
    fun uploadImage(localPath: String, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        val file = File(localPath)
        // A missing file ends at once with an empty message and sends no request.
        if (!file.exists()) {
            onError("")
            return
        }

        ApiCallHelper.execute(object : OnApiCallbackListener<String?> {
            override fun onError(e: AppException?) {
                onError(e?.errorMsg ?: "")
            }

            override fun onSuccess(data: String?) {
                // The token comes from the shared params, or an empty string when it is absent or
                // null, and is passed to uploadFile apart from the multipart body.
                val token = createParams()["token"]?.toString() ?: ""
                val mediaType = "image/*".toMediaTypeOrNull()
                val requestBody = RequestBody.create(mediaType, file)
                // The form field is named file and keeps the local file's name; onSuccess receives
                // the string the upload returns.
                val part = MultipartBody.Part.createFormData("file", file.name, requestBody)
                request({ ApiServiceProvider.service().uploadFile(token, part) }, {
                    onSuccess.invoke(it)
                }, {
                    ToastUtils2.show(it.errorMsg)
                    onError(it.errorMsg)
                }, showErrorToast = false)
            }
        })
    }
}
