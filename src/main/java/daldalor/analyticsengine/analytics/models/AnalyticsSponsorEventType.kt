/*
 * Sponsor banner events, each with the readable text kept in its event.
 */
package daldalor.analyticsengine.analytics.models

enum class AnalyticsSponsorEventType(val event: String) {
    sponsorBannerVisible("Sponsor banner visible"),
    sponsorBannerTapped("Sponsor banner tapped")
}
