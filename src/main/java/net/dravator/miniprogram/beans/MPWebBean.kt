package net.dravator.miniprogram.beans

import android.os.Parcel
import android.os.Parcelable

/**
 * The page a mini-program screen opens: type picks the title bar (see
 * MiniProgramFragment.initTitleBar), title is shown in it, url is a web address or a mini-program
 * code.
 */
class MPWebBean(val type: Int, val title: String?, val url: String?) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(title)
        parcel.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MPWebBean> {
        override fun createFromParcel(parcel: Parcel): MPWebBean = MPWebBean(parcel)

        override fun newArray(size: Int): Array<MPWebBean?> = arrayOfNulls(size)
    }
}
