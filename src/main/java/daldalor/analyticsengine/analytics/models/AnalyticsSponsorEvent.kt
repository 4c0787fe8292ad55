/*
 * Gson model of a sponsor event; the event text is required, while the sponsor name, id, location
 * and key may be null.
 */
package daldalor.analyticsengine.analytics.models

import com.google.gson.annotations.SerializedName

data class AnalyticsSponsorEvent(
    @SerializedName("sponsor_name") val name: String?,
    @SerializedName("sponsor_id") val id: String?,
    @SerializedName("location") val location: String?,
    @SerializedName("event") val event: String,
    @SerializedName("sponsor_key") val sponsorKey: String?
)
