/*
 * Passes a failed favorite deletion to the caller's callback as the exception's errorMsg text.
 */
package com.ex.videosdk.ui.mylist.viewModel

import com.talledor.common.network.base.AppException

class DeleteFavoriteErrorHandler(private val onError: (String) -> Unit) :(AppException) -> Unit{
    override fun invoke(exception: AppException) {
        onError.invoke(exception.errorMsg)
    }
}
