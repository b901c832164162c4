/*
 * Forwards a successful login-exchange response to a UniqueIdCallback as its timestamp and params;
 * an unsuccessful response or a null msg never reaches the callback.
 */
package com.dravator.basic.dao.appConfig

import com.dravator.basic.dao.model.others.O2OLoginExchangeData
import com.dravator.basic.dao.model.others.O2OLoginExchangeResponse
import com.dravator.client.count.UniqueIdCallback
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ExchangeResponseObserver(private val callback: UniqueIdCallback) :
    Observer<O2OLoginExchangeResponse> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(response: O2OLoginExchangeResponse) {
        if (response.isSuccess) {
            val data: O2OLoginExchangeData = response.msg ?: return
            callback.onCall(data.timeStamp, data.params)
        }
    }

    /**
     * Errors are only printed, so the callback is not invoked when the request fails.
     */
    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onComplete() {

    }
}
