package daldalor.analyticsengine.analytics.models;

/**
 * The key is sent as the event's type. Java, so that Kotlin callers can read it both as
 * {@code .key} and {@code .getKey()}.
 */
public enum AnalyticEventType {
    Session("session"),
    PageView("page_view"),
    ApiPerformance("api_performance"),
    Sponsor("sponsor"),
    HomeScreenCustom("homescreen_custom"),
    MediaSocial("media_social"),
    Error("error"),
    ScoresFilter("scores_filter"),
    DrawsFilter("draws_filter"),
    Button("button"),
    TabSelected("tab_selected");

    private final String key;

    AnalyticEventType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
