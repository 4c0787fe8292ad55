/*
 * Gson model of a social media event; the event and type are required, the action and URL
 * nullable.
 */
package daldalor.analyticsengine.analytics.models

import com.google.gson.annotations.SerializedName

data class AnalyticsMediaSocialEvent(
    @SerializedName("event") val event: String,
    @SerializedName("type") val type: String,
    @SerializedName("action") val action: String?,
    @SerializedName("url") val url: String?
)
