/*
 * Receives the fetched channel result on the main thread. When its list has items, it adds the
 * recommendation entry to the given layout with at most ten of them. Errors are only printed.
 */
package com.dravator.basic.main.utils

import android.widget.RelativeLayout

import com.dravator.basic.dao.model.response.news.NewsContentResult

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CardsDataObserver(val layout: RelativeLayout) : Observer<NewsContentResult> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(newsContentResult: NewsContentResult) {
        val list = newsContentResult.list
        if (list.isNullOrEmpty()) {
            return
        }
        // A list of 12 items passes its first 10 on; a list of exactly 10 passes unchanged.
        if (list.size > 10) {
            StackCardsMainUtil.addSpecialRecommendView(layout, list.take(10))
        } else {
            StackCardsMainUtil.addSpecialRecommendView(layout, list)
        }
    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

}
