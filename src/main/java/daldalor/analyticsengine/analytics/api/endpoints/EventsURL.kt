package daldalor.analyticsengine.analytics.api.endpoints

/**
 * Base URLs of the analytics server; FanEngine picks PROD for the production server and DEV
 * otherwise.
 */
enum class EventsURL(val url: String) {
    PROD("https://analytics.example/"),
    DEV("https://analytics-dev.example/")
}
