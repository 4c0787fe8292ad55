/*
 * Checks that opening the About screen through a deep link ends with a page_view event for About
 * on the analytics server. aboutPageViews asks the server's control endpoint for its recorded
 * events and counts the matching ones. The test takes that count first, so events left by earlier
 * tests cannot make it pass. It then lets the tab bar forward the link, starts the About activity
 * it asked for, stops both, and waits until the count grows.
 */
package daldalor.analyticsengine.analytics.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisAboutActivity;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Analytics: a screen's page view is queued, and sent to the analytics server (at the latest) when the app goes to the background. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsDataManagerTest {

    /**
     * Counts events whose type is page_view and whose data.screen is About. An event that lacks
     * either field throws here instead of being skipped.
     */
    private static long aboutPageViews() {
        long count = 0;
        for (JsonElement event : TestSupport.control("/control/analytics", null).getAsJsonObject().getAsJsonArray("events")) {
            if (event.getAsJsonObject().get("type").getAsString().equals("page_view")
                    && event.getAsJsonObject().getAsJsonObject("data").get("screen").getAsString().equals("About")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void pageViewOfAScreenReachesTheServerWhenTheAppGoesToTheBackground() {
        long before = aboutPageViews();
        Intent link = TennisTabBarActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), "daldalor://about");
        ActivityController<TennisTabBarActivity> tabBar = Robolectric.buildActivity(TennisTabBarActivity.class, link).setup();
        // The tab bar does not show About itself but starts another activity. The intent of that
        // activity is taken here and must name TennisAboutActivity.
        Intent next = shadowOf(tabBar.get()).getNextStartedActivity();
        assertEquals(TennisAboutActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<TennisAboutActivity> about = Robolectric.buildActivity(TennisAboutActivity.class, next).setup();

        // Both activities are paused and stopped, so none stays started, which puts the app in the
        // background as the test requires.
        tabBar.pause().stop();
        about.pause().stop();
        // The new count is compared with the one taken before the screen opened, not with a fixed
        // number.
        assertTrue(TestSupport.await(() -> aboutPageViews() > before, 10));
    }
}
