/*
 * Passes a list of VOD programs from one place to the next through a single shared field.
 * takePendingPrograms returns copies made by a Parcel write-and-read round trip, then clears the
 * field so the list is taken only once.
 */
package com.dravator.basic.core.utils

import android.os.Parcel
import android.os.Parcelable
import com.dravator.basic.dao.model.response.rtf.VodProgramBean

object VodProgramCache {

    var pendingPrograms: List<VodProgramBean>? = null

    fun <T : Parcelable> cloneParcelable(objectToClone: T): T? {
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(objectToClone, 0)
            parcel.setDataPosition(0)
            // The program's own class loader lets readParcelable find its class. A null result is
            // skipped by takePendingPrograms.
            return parcel.readParcelable(objectToClone.javaClass.classLoader)
        } finally {
            parcel.recycle()
        }
    }

    fun takePendingPrograms(): List<VodProgramBean> {
        val copyList = ArrayList<VodProgramBean>()
        pendingPrograms?.forEach {
            cloneParcelable(it)?.apply {
                copyList.add(this)
            }
        }
        // Cleared after copying, so a repeated call, or a field that was never set, yields an
        // empty list.
        pendingPrograms = null
        return copyList
    }
}
