/*
 * One stamped graffiti point, holding its coordinates, the gift drawn there and its stroke number,
 * made Parcelable so that lists of points can travel through an Intent or Bundle.
 */
package com.bellenor.pangdaxingqiu.ui.gift.biganim.scrawl

import android.os.Parcel
import android.os.Parcelable
import com.seldarel.event.HnGiftEvent

data class GraffitiPosition constructor(val x: Float, val y: Float, val gift: HnGiftEvent?, var count: Int) : Parcelable {
    /**
     * Reads in the order writeToParcel writes: x, y, gift, count; both must change together.
     */
    constructor(source: Parcel) : this(
            source.readFloat(),
            source.readFloat(),
            source.readParcelable<HnGiftEvent>(HnGiftEvent::class.java.classLoader),
            source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeFloat(x)
        writeFloat(y)
        writeParcelable(gift, 0)
        writeInt(count)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GraffitiPosition> = object : Parcelable.Creator<GraffitiPosition> {
            override fun createFromParcel(source: Parcel): GraffitiPosition = GraffitiPosition(source)
            override fun newArray(size: Int): Array<GraffitiPosition?> = arrayOfNulls(size)
        }
    }
}
