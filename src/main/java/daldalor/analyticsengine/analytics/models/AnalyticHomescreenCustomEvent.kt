/*
 * Gson model of a home-screen custom item's action; only the action is required, while the title,
 * subtitle, content URL, image URL and content text may be null.
 */
package daldalor.analyticsengine.analytics.models

import com.google.gson.annotations.SerializedName

data class AnalyticHomescreenCustomEvent(
    @SerializedName("action") val action: String,
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("content_url") val contentURL: String?,
    @SerializedName("image_url") val imageURL: String?,
    @SerializedName("content_text") val contentText: String?
)
