package com.daldalor.fan_engine.api.models.apppage

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One row of an app page: a banner with texts, an image and the URL a tap opens. aspect is the
 * banner's aspect ratio as AppPageElementAspectRatio names it; AppPageElementView fills it in when
 * missing.
 */
data class AppPageElement(
    val title: String?,
    val id: String?,
    val url: String?,
    val image_url: String?,
    var aspect: String?,
    val header: String?,
    val footer: String?,
    @SerializedName("icon_url")
    val iconUrl: String?,
    @SerializedName("has_gradient")
    val hasGradient: Boolean
) : Parcelable {

    /**
     * Write order must match the constructor argument order read in CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(title)
            writeString(id)
            writeString(url)
            writeString(image_url)
            writeString(aspect)
            writeString(header)
            writeString(footer)
            writeString(iconUrl)
            writeInt(if (hasGradient) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppPageElement> = object : Parcelable.Creator<AppPageElement> {
            override fun createFromParcel(source: Parcel): AppPageElement {
                return AppPageElement(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AppPageElement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
