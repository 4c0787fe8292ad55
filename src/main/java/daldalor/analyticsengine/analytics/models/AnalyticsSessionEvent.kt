/*
 * Gson model of one session: its type, with its start and end times as strings.
 */
package daldalor.analyticsengine.analytics.models

import com.google.gson.annotations.SerializedName

data class AnalyticsSessionEvent(
    @SerializedName("session_type") val type: String,
    @SerializedName("start_time") val start: String,
    @SerializedName("end_time") val end: String
)
