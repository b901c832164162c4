/*
 * Forwards any non-null result unchanged to the wrapped success callback.
 */
package com.ex.videosdk.ui.viewmodel

class SuccessAnyLambda(private val success: (Any) -> Unit) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        success(it)
    }
}
