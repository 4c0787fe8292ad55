/*
 * Gson model of a named event on a screen; the event id and the string-to-string parameter map may
 * be null.
 */
package daldalor.analyticsengine.analytics.models

import com.google.gson.annotations.SerializedName

data class AnalyticGenericEvent(
    @SerializedName("event_name") val eventName: String,
    @SerializedName("screen_name") val screenName: String,
    @SerializedName("event_id") val eventId: String?,
    @SerializedName("parameters") val parameters: HashMap<String, String>?
)
