/*
 * Gson model of one API call's timing and result; each property is written under its snake_case
 * key, with the response's headers and status code nested as an object under "response".
 */
package daldalor.analyticsengine.analytics.models

import com.google.gson.annotations.SerializedName

data class AnalyticApiPerformanceEvent(
    @SerializedName("lag") val lag: Double,
    @SerializedName("response_data_size") val responseDataSize: String?,
    @SerializedName("url") val url: String,
    @SerializedName("error_message") val errorMessage: String?,
    @SerializedName("response") val response: Response
) {
    data class Response(
        @SerializedName("headers") val headers: Map<String, String>,
        @SerializedName("status_code") val statusCode: Int
    )
}
