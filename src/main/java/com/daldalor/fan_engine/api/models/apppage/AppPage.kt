package com.daldalor.fan_engine.api.models.apppage

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A server-defined page of the app, found by its pageName (daldalor://apppage/<pageName>).
 */
data class AppPage(
    @SerializedName("page_name")
    val pageName: String,
    @SerializedName("background_image_url")
    val backgroundImageUrl: String?,
    val title: String?,
    val id: String?,
    @SerializedName("app_page_elements")
    var appPageElements: List<AppPageElement>?
) : Parcelable {

    /**
     * Write order must match the constructor argument order read in CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(pageName)
            writeString(backgroundImageUrl)
            writeString(title)
            writeString(id)
            writeTypedList(appPageElements)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppPage> = object : Parcelable.Creator<AppPage> {
            override fun createFromParcel(source: Parcel): AppPage {
                return AppPage(
                    source.readString()!!,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.createTypedArrayList(AppPageElement.CREATOR)
                )
            }

            override fun newArray(size: Int): Array<AppPage?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/**
 * Appends the element at the end of the page.
 */
fun AppPage.addElement(element: AppPageElement) {
    appPageElements = appPageElements.orEmpty() + element
}

/**
 * Whether one of the page's elements opens the given URL.
 */
fun AppPage.containsAppPage(url: String): Boolean = appPageElements.orEmpty().any { it.url == url }
