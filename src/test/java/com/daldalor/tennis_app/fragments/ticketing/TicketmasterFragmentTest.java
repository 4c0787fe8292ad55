/*
 * Opens the tab bar activity on the ticket vendor's deep link and checks two pages. On the browse
 * page, the seeded events are listed and a card tap starts the web view activity with the purchase
 * address. On the my-tickets page, two teams are listed, and a tap starts the vendor's blank
 * sign-in activity keyed by team. Strings are loaded and awaited before each test because the
 * activity is opened directly rather than through the launcher. shown returns null until a page
 * fragment exists, so each test polls it before reading the page's view. The last test also builds
 * the started sign-in activity from the captured intent to check what it shows.
 */
package com.daldalor.tennis_app.fragments.ticketing;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.activities.WebViewActivity;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.daldalor.tennis_app.activities.TicketMasterBlankActivity;
import com.daldalor.tennis_app.fragments.TabBarScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ticketmaster: its events by team (a tap opens the purchase page), and the Ticketmaster sign-in for my tickets. */
@RunWith(RobolectricTestRunner.class)
public class TicketmasterFragmentTest {

    /**
     * Returns null until the page fragment has been added, so callers wrap it in await before
     * using it.
     */
    private static <T extends Fragment> T shown(TennisTabBarActivity activity, Class<T> type) {
        return TabBarScreens.find(activity.getSupportFragmentManager(), type);
    }

    /** The app's strings, which the launcher loads on a start (the tests open the tab bar directly). */
    @Before
    public void loadStrings() {
        // Loading is asynchronous; getCanProceed turns true once it finishes, with the wait
        // limited to 10.
        AppStringManager.INSTANCE.loadStrings(RuntimeEnvironment.getApplication());
        assertTrue(await(() -> AppStringManager.INSTANCE.getCanProceed(), 10));
    }

    private static TennisTabBarActivity open() {
        Intent intent = TennisTabBarActivity.Companion.getIntent(
                RuntimeEnvironment.getApplication(), "daldalor://ticketmaster");
        return Robolectric.buildActivity(TennisTabBarActivity.class, intent).setup().get();
    }

    @Test
    public void browseListsTheTeamsEventsAndATapOpensThePurchasePage() {
        TennisTabBarActivity activity = open();
        // Waits for the page before taking its list, since calling getView on a null result would
        // throw.
        assertTrue(await(() -> shown(activity, TicketmasterBrowseFragment.class) != null, 10));
        RecyclerView list = shown(activity, TicketmasterBrowseFragment.class).getView().findViewById(R.id.recyclerView);
        // the seeded attraction has three events, sorted by date
        assertTrue(await(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null, 10));
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Grounds pass", ((TextView) first.itemView.findViewById(R.id.eventNameTextView)).getText().toString());

        first.itemView.findViewById(R.id.cardView).performClick();
        // getNextStartedActivity removes the intent that the shadow recorded, so it is read once,
        // right after the click.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The extra holds the full purchase address, query parameters included, compared as one
        // exact string.
        assertEquals("https://tickets.example/event/tm-vco-grounds?language=en-us&sharedid=volvo-android", web.getStringExtra("EXTRA_URL"));
    }

    @Test
    public void myTicketsOpensTheTicketmasterSignInWhichReportsNotSignedIn() {
        TennisTabBarActivity activity = open();
        assertTrue(await(() -> shown(activity, TicketmasterMyTicketsFragment.class) != null, 10));
        RecyclerView teams = shown(activity, TicketmasterMyTicketsFragment.class).getView().findViewById(R.id.recyclerView);
        assertTrue(await(() -> teams.findViewHolderForAdapterPosition(0) != null, 10));
        // The count is read only after the first holder is bound, so the adapter has already been
        // filled by then.
        assertEquals(2, teams.getAdapter().getItemCount());

        teams.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertNotNull(signIn);
        assertEquals(TicketMasterBlankActivity.class.getName(), signIn.getComponent().getClassName());
        // The intent's key extra carries the tapped team's key, which the sign-in screen also
        // shows as its toolbar title.
        assertEquals("team0", signIn.getStringExtra("key"));

        // Builds and resumes the activity from the captured intent. Its toolbar id comes from the
        // fan engine library's R, while the presence container id comes from the app's own R.
        TicketMasterBlankActivity blank = Robolectric.buildActivity(TicketMasterBlankActivity.class, signIn).setup().get();
        // the sign-in host is not reachable: no Presence view is started, the screen stays with its title only
        assertEquals("team0", ((androidx.appcompat.widget.Toolbar) blank.findViewById(com.daldalor.fan_engine.R.id.toolbar)).getTitle().toString());
        // The container has no children, so no sign-in view was added under it.
        assertEquals(0, ((android.view.ViewGroup) blank.findViewById(R.id.presenceSDKView)).getChildCount());
    }
}
