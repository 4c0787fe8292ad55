package daldalor.analyticsengine.analytics.models

import com.google.gson.annotations.SerializedName

/**
 * data is one of the event payload models; Gson writes it by its runtime class.
 */
data class AnalyticsEvent(
    @SerializedName("meta") val meta: AnalyticsEventMeta,
    @SerializedName("type") val type: String,
    @SerializedName("data") val data: Any
)
