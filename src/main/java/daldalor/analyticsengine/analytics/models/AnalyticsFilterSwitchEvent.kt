/*
 * Gson model of a filter change, naming the filter type and the action taken.
 */
package daldalor.analyticsengine.analytics.models

import com.google.gson.annotations.SerializedName

data class AnalyticsFilterSwitchEvent(
    @SerializedName("type") val type: String,
    @SerializedName("action") val action: String
)
