/*
 * Gson model of a page view, holding only the screen's name.
 */
package daldalor.analyticsengine.analytics.models

import com.google.gson.annotations.SerializedName

data class AnalyticsPageViewEvent(
    @SerializedName("screen") val screen: String
)
