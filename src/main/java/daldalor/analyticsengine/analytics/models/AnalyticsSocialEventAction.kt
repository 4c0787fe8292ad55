/*
 * Actions on social items, each paired with its lowercase snake_case action string.
 */
package daldalor.analyticsengine.analytics.models

enum class AnalyticsSocialEventAction(val action: String) {
    DISPLAY("display"),
    TAPPED("tapped"),
    SHARED("shared"),
    FOLLOWED("followed"),
    VIDEO_PAY("video_play"),
    YOUTUBE_VIDEO_PLAY("youtube_video_play")
}
