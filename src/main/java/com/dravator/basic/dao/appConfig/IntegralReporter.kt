package com.dravator.basic.dao.appConfig

import app.api.NewsApi
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.model.params.news.AddIntegralParam
import io.reactivex.schedulers.Schedulers

/**
 * Reports an integral event of a user with an id to the data center, whether or not the user is
 * logged in; the points themselves are asked for only after login.
 */
object IntegralReporter {

    @JvmStatic
    fun reportIntegral(code: String, contentId: String?) {
        val param = AddIntegralParam().apply {
            userId = UserManager2.getInstance().userId
            this.code = code
            this.contentId = contentId
        }
        RetrofitManager.getInstance().create(NewsApi::class.java).addDataCenterIntegralRx(param.map)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(IntegralStatisticServiceImpl.PrintingIntegralObserver())
    }
}
