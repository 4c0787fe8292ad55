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
     * Only a single int is written; the reader below must consume exactly that one value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InStadiumAppearance?> =
            object : Parcelable.Creator<InStadiumAppearance?> {
                override fun createFromParcel(source: Parcel): InStadiumAppearance? {
                    // A nonzero marker yields a new default instance, and zero yields null.
                    return if (source.readInt() != 0) InStadiumAppearance() else null
                }

                override fun newArray(size: Int): Array<InStadiumAppearance?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
