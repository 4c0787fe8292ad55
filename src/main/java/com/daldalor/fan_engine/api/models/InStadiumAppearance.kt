package com.daldalor.fan_engine.api.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class InStadiumAppearance : Parcelable {
    var sponsorImage: String? = null
    var duration = 0

    @SerializedName("display_flag")
    var shouldShow = false

    /**
     * A marker int is written, then the fields; the reader below must consume them in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
        dest.writeString(sponsorImage)
        dest.writeInt(duration)
        dest.writeInt(if (shouldShow) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InStadiumAppearance?> =
            object : Parcelable.Creator<InStadiumAppearance?> {
                override fun createFromParcel(source: Parcel): InStadiumAppearance? {
                    // A nonzero marker yields a new instance read from the parcel, and zero yields null.
                    return if (source.readInt() != 0) InStadiumAppearance().apply {
                        sponsorImage = source.readString()
                        duration = source.readInt()
                        shouldShow = source.readInt() != 0
                    } else null
                }

                override fun newArray(size: Int): Array<InStadiumAppearance?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
