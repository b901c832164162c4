/*
 * Singleton handler that accepts any non-null value and does nothing.
 */
package com.ex.videosdk.ui.viewmodel

object IgnoreAnyLambda : Function1<Any,Unit>{
    override fun invoke(it: Any) {
        // 结果不处理
    }
}
