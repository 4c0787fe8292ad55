/*
 * Builds a sponsor event and a media-social event with AnalyticEventBuilder under Robolectric,
 * turns each into a JSON tree through GsonFactory's shared instance, and checks the fields under
 * data and meta. The sponsor test sets the team on the AnalyticsDataManager singleton first. It
 * then reads the expected session token back from that same singleton, so the event and the
 * assertion share one state.
 */
package daldalor.analyticsengine.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;
import daldalor.analyticsengine.analytics.models.AnalyticsSponsorEventType;
import daldalor.core.GsonFactory;

/** What the analytics server receives for the events the screens record. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticEventBuilderTest {

    private final AnalyticEventBuilder builder = new AnalyticEventBuilder(RuntimeEnvironment.getApplication());

    /**
     * getAsJsonObject throws if an event does not serialise to a JSON object, so each built event
     * must have that shape before any field is checked.
     */
    private JsonObject json(Object event) {
        return GsonFactory.getInstance().toJsonTree(event).getAsJsonObject();
    }

    @Test
    public void sponsorEventKeepsIdAndNameApartAndStampsTheMeta() {
        AnalyticsDataManager.getInstance().setTeam("t-42");
        // The sponsor id and the sponsor name are passed separately here, and the test checks that
        // each lands under its own key.
        JsonObject event = json(builder.buildSponsorEvent(AnalyticsSponsorEventType.sponsorBannerTapped,
                "s-1", "Acme", "LIVE_SCORES_TOP", "key"));

        JsonObject data = event.getAsJsonObject("data");
        assertEquals("s-1", data.get("sponsor_id").getAsString());
        assertEquals("Acme", data.get("sponsor_name").getAsString());
        assertEquals("Sponsor banner tapped", data.get("event").getAsString());

        JsonObject meta = event.getAsJsonObject("meta");
        assertEquals("android", meta.get("platform").getAsString());
        // Only the ending is fixed: whatever version name comes first, the text must close with a
        // space and the number 1 in parentheses.
        assertTrue(meta.get("app_version").getAsString().endsWith(" (1)"));
        assertEquals(AnalyticsDataManager.getInstance().getSessionToken().toString(), meta.get("session").getAsString());
    }

    @Test
    public void mediaSocialTypeIsCapitalised() {
        // The third argument is null, and the lowercase type video must come back as Video.
        JsonObject data = json(builder.buildMediaSocialEvent("socialFeedItemDisplay", "video", null, "http://v/1"))
                .getAsJsonObject("data");
        assertEquals("Video", data.get("type").getAsString());
    }
}
