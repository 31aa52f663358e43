/*
 * Holds one background colour choice: a colour string, its label and whether it is selected. It is
 * written to and read from a Parcel field by field so that it can travel in intents, as YTETWJAJKM
 * forwards it.
 */
package com.weltetia.ixallxs.hvbiwux.muythjs

import android.os.Parcel
import android.os.Parcelable

data class BgColorBean(
    var color: String? = "#4F98FF",
    var title: String? = "",
    var seletor: Boolean = false
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; the boolean travels as an int,
     * where any nonzero value means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(color)
        parcel.writeString(title)
        parcel.writeInt(if (seletor) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds the creator through a static CREATOR field, which this named companion
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<BgColorBean> {
        override fun createFromParcel(parcel: Parcel): BgColorBean = BgColorBean(parcel)
        override fun newArray(size: Int): Array<BgColorBean?> = arrayOfNulls(size)
    }
}
