/*
 * Gson model of an error: its message, line number, function and file, where message and file may
 * be null.
 */
package daldalor.analyticsengine.analytics.models

import com.google.gson.annotations.SerializedName

data class AnalyticsErrorEvent(
    @SerializedName("message") val message: String?,
    @SerializedName("line") val line: Int,
    @SerializedName("function") val function: String,
    @SerializedName("file") val file: String?
)
