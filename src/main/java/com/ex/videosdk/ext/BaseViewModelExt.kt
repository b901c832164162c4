package com.ex.videosdk.ext

import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.google.gson.JsonParseException
import com.talledor.common.network.base.AppException
import errors.ErrorCode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import response.BaseResponse
import retrofit2.HttpException
import util.LogUtil2
import util.ResourceUtils
import com.ex.videosdk.R
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.lang.reflect.ParameterizedType

/**
 * Runs a server request in the view model's scope. A reply whose isSuccess() is false, or any
 * failure on the way, reaches onError as an AppException; onSuccess gets the reply's data. With
 * isShowLoading the view model's loading events are sent around the request; with showErrorToast a
 * failure's message is also shown.
 */
fun <T> BaseViewModel.request(
    block: suspend () -> BaseResponse<T>,
    onSuccess: (T) -> Unit,
    onError: (AppException) -> Unit = {},
    isShowLoading: Boolean = false,
    loadingMessage: String = "",
    showErrorToast: Boolean = false,
): Job {
    return viewModelScope.launch {
        if (isShowLoading) {
            loadingChange.showLoadingEvent.value =
                loadingMessage.ifEmpty { ResourceUtils.getString(R.string.bc_loading_network) }
        }
        val response = runCatching { block() }
        if (isShowLoading) {
            loadingChange.dismissLoadingEvent.value = false
        }
        response.onSuccess {
            if (it.isSuccess()) {
                onSuccess(it.getResponseData())
            } else {
                val error = AppException(it.getResponseCode(), it.getResponseMsg(), it.getResponseMsg())
                if (showErrorToast) LogUtil2.show(error.errorMsg)
                onError(error)
            }
        }.onFailure {
            if (it is CancellationException) throw it
            val error = toAppException(it)
            if (showErrorToast) LogUtil2.show(error.errorMsg)
            onError(error)
        }
    }
}

/**
 * The same as request; isShowError also shows a failure's message.
 */
fun <T> BaseViewModel.launchRequest(
    block: suspend () -> BaseResponse<T>,
    onSuccess: (T) -> Unit,
    onError: (AppException) -> Unit = {},
    isShowLoading: Boolean = false,
    isShowError: Boolean = false,
): Job = request(block, onSuccess, onError, isShowLoading, showErrorToast = isShowError)

/** Maps a failure of a request to the error kinds of ErrorCode. */
fun toAppException(e: Throwable): AppException = when (e) {
    is AppException -> e
    is HttpException, is ConnectException, is UnknownHostException -> AppException(ErrorCode.NETWORK_ERROR, e)
    is SocketTimeoutException -> AppException(ErrorCode.TIMEOUT_ERROR, e)
    is JsonParseException, is IllegalStateException -> AppException(ErrorCode.PARSE_ERROR, e)
    else -> AppException(ErrorCode.UNKNOWN, e)
}

/** The view model class a page declares as its second type argument (<VB, VM>). */
@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazzs(obj: Any): VM =
    (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as VM
