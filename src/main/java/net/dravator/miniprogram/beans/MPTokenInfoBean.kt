/*
 * Carries a ticket, its expiry in milliseconds and a token across a Parcel; CREATOR rebuilds
 * instances through the Parcel constructor, which must read fields in the same order writeToParcel
 * writes them.
 */
package net.dravator.miniprogram.beans

import android.os.Parcel
import android.os.Parcelable

data class MPTokenInfoBean(
    val ticket: String?,
    val ticketExpMillis: Long?,
    val token: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ticket)
        // writeValue tags the type, so a null expiry round-trips as null through readValue.
        parcel.writeValue(ticketExpMillis)
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MPTokenInfoBean> {
        override fun createFromParcel(parcel: Parcel): MPTokenInfoBean {
            return MPTokenInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<MPTokenInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
