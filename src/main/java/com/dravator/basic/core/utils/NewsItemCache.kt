/*
 * Passes a list of news items from one place to the next through a single shared field.
 * takePendingNews hands out deep copies, made by writing each item into a Parcel and reading it
 * back, then clears the field so the list is taken only once.
 */
package com.dravator.basic.core.utils

import android.os.Parcel
import android.os.Parcelable
import com.dravator.basic.dao.model.response.news.NewsItemBean

object NewsItemCache {

    var pendingNews: List<NewsItemBean>? = null

    fun <T : Parcelable> cloneParcelable(objectToClone: T): T? {
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(objectToClone, 0)
            parcel.setDataPosition(0)
            // The item's own class loader lets readParcelable find its class. A null result is
            // dropped by takePendingNews.
            return parcel.readParcelable(objectToClone.javaClass.classLoader)
        } finally {
            parcel.recycle()
        }
    }

    fun takePendingNews(): List<NewsItemBean> {
        val copyList = ArrayList<NewsItemBean>()
        pendingNews?.forEach {
            cloneParcelable(it)?.apply {
                copyList.add(this)
            }
        }
        // Cleared after copying, so a second call returns an empty list. A null field also gives
        // an empty list.
        pendingNews = null
        return copyList
    }
}
