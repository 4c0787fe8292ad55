/*
 * The three session kinds AnalyticsDataManager opens and ends, each with its wire string.
 */
package daldalor.analyticsengine.analytics.models

enum class AnalyticsSessionEventType(val type: String) {
    Total("total"),
    FanEngine("fan_engine"),
    Content("content")
}
