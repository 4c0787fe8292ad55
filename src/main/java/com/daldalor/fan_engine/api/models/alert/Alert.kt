/*
 * Alert model that Gson fills from JSON using the SerializedName keys, and that can be passed
 * between Android components as a Parcelable. writeToParcel writes nine values in a fixed order,
 * and CREATOR reads them back in that same order, so any added or reordered field must change
 * both. Dates travel as Serializable objects and priority travels as its enum constant name.
 */
package com.daldalor.fan_engine.api.models.alert

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class Alert(
        val id: String,
        val title: String,
        val body: String?,
        val link: String?,
        @SerializedName("image_url")
        val imageUrl: String?,
        @SerializedName("account_id")
        val accountId: String?,
        @SerializedName("created_at")
        val createdAt: Date,
        @SerializedName("updated_at")
        val updatedAt: Date?,
        val priority: Priority
): Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.apply {
                        writeString(id)
                        writeString(title)
                        writeString(body)
                        writeString(link)
                        writeString(imageUrl)
                        writeString(accountId)
                        // createdAt is never null; updatedAt may be written as null and then reads
                        // back as null.
                        writeSerializable(createdAt)
                        writeSerializable(updatedAt)
                        // Because the name is stored, renaming a Priority constant makes valueOf
                        // throw for a parcel that was written under the old name.
                        writeString(priority.name)
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Alert?> = object : Parcelable.Creator<Alert?> {
                        override fun createFromParcel(source: Parcel): Alert? {
                                // The non-null assertions on id, title, createdAt and priority
                                // hold for any parcel produced by writeToParcel, since those
                                // fields are non-null there.
                                return Alert(
                                        source.readString()!!,
                                        source.readString()!!,
                                        source.readString(),
                                        source.readString(),
                                        source.readString(),
                                        source.readString(),
                                        source.readSerializable()!! as Date,
                                        source.readSerializable() as Date?,
                                        Priority.valueOf(source.readString()!!)
                                )
                        }

                        override fun newArray(size: Int): Array<Alert?> {
                                return arrayOfNulls(size)
                        }

                }
        }
}
