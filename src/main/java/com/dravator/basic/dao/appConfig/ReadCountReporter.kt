package com.dravator.basic.dao.appConfig

import com.dravator.basic.common.utils.AppContextProvider
import com.dravator.basic.dao.manager.NewsDataManager
import com.dravator.basic.dao.model.params.news.AddReadCountParams
import io.reactivex.schedulers.Schedulers

/**
 * Counts one read of a content on the server (NewsDataManager.addReadCount), off the main thread.
 */
object ReadCountReporter {

    @JvmStatic
    fun addReadCount(id: String?, contentType: String?) {
        val params = AddReadCountParams()
        params.id = id
        params.type = contentType ?: ""
        Schedulers.io().scheduleDirect {
            NewsDataManager(AppContextProvider.getContext()).addReadCount(params)
        }
    }
}
