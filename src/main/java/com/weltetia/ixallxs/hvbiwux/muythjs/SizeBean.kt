/*
 * Holds one photo size option: pixel width and height, texts and a selected flag. It is parcelled
 * so that it can travel in intents. The reading constructor must consume values in exactly the
 * order writeToParcel produces them, or every later field shifts.
 */
package com.weltetia.ixallxs.hvbiwux.muythjs

import android.os.Parcel
import android.os.Parcelable

data class SizeBean(
    var width: Int? = 0,
    var height: Int? = 0,
    var desc: String? = "",
    var title: String? = "",
    var titlePx: String? = "",
    var seletor: Boolean = false
) : Parcelable {
    /**
     * Each nullable Int arrives as a presence flag, then the value only when the flag is nonzero;
     * field order must match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    )

    /**
     * For example, width 320 with a null height writes 1, 320, 0, followed by the three strings
     * and the flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null width writes only 0; otherwise it writes 1 then the value, so 320 becomes 1, 320.
        if (width == null) parcel.writeInt(0) else {parcel.writeInt(1); parcel.writeInt(width!!)}
        if (height == null) parcel.writeInt(0) else {parcel.writeInt(1); parcel.writeInt(height!!)}
        parcel.writeString(desc)
        parcel.writeString(title)
        parcel.writeString(titlePx)
        parcel.writeInt(if (seletor) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SizeBean> {
        override fun createFromParcel(parcel: Parcel): SizeBean = SizeBean(parcel)
        override fun newArray(size: Int): Array<SizeBean?> = arrayOfNulls(size)
    }
}
