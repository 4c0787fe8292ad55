/*
 * Gson model of the context sent with an event: its time, platform, connection state and network
 * type, carrier, language, locale, OS, device, app version under "app_version", team and session
 * string.
 */
package daldalor.analyticsengine.analytics.models

import com.google.gson.annotations.SerializedName

data class AnalyticsEventMeta(
    @SerializedName("event_time") val eventTime: String?,
    @SerializedName("platform") val platform: String,
    @SerializedName("is_connected") val isConnected: Boolean,
    @SerializedName("network_type") val networkType: String?,
    @SerializedName("carrier") val carrier: String?,
    @SerializedName("language") val language: String,
    @SerializedName("locale") val locale: String,
    @SerializedName("os") val os: String,
    @SerializedName("device") val device: String,
    @SerializedName("app_version") val version: String,
    @SerializedName("team") val team: Team,
    @SerializedName("session") val session: String
) {
    /**
     * Written as a nested object under "team"; both fields are nullable, but the team itself is
     * not.
     */
    data class Team(
        @SerializedName("id") val id: String?,
        @SerializedName("name") val name: String?
    )
}
