/*
 * Pairs each social media impression constant with its readable label text.
 */
package daldalor.analyticsengine.analytics.models

enum class AnalyticMediaSocialEventType(val impression: String) {
    socialFeedItemDisplay("Social feed item display")
}
