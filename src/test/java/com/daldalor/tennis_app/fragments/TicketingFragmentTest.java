/*
 * Opens the tab bar activity on ticketing deep links and checks the texts that the browse and
 * my-tickets pages show, for a signed-in fan and a signed-out one. Before each test the app
 * strings are loaded and awaited. open builds and resumes the activity from a link. shown collects
 * a page's texts through TabBarScreens and gives an empty list while the page or its view is
 * missing, so that polling lambdas can call it freely. After each test, any signed-in fan is
 * logged out so the next test starts signed out.
 */
package com.daldalor.tennis_app.fragments;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.daldalor.fan_engine.fragments.ticketing.TicketingBrowseFragment;
import com.daldalor.fan_engine.fragments.ticketing.TicketingMyTicketsFragment;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The ticket marketplace: the ticketed events of the feeds, and the signed-in fan's upgrades. */
@RunWith(RobolectricTestRunner.class)
public class TicketingFragmentTest {

    /** The app's strings, which the launcher loads on a start. */
    @Before
    public void loadStrings() {
        // Loading is asynchronous; getCanProceed turns true once it finishes, and the wait is
        // limited to 10 through TestSupport.await.
        AppStringManager.INSTANCE.loadStrings(RuntimeEnvironment.getApplication());
        assertTrue(await(() -> AppStringManager.INSTANCE.getCanProceed(), 10));
    }

    @After
    public void signOut() {
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
    }

    private static TennisTabBarActivity open(String link) {
        Intent intent = TennisTabBarActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), link);
        return Robolectric.buildActivity(TennisTabBarActivity.class, intent).setup().get();
    }

    /**
     * A missing fragment and a fragment without a view both give a fresh empty list, never null.
     */
    private static List<String> shown(TennisTabBarActivity activity, Class<? extends Fragment> page) {
        return java.util.Optional.ofNullable(TabBarScreens.find(activity.getSupportFragmentManager(), page))
                .map(f -> f.getView() == null ? new ArrayList<String>() : TabBarScreens.texts(f.getView())).orElse(new ArrayList<>());
    }

    @Test
    public void browseListsTheFeedsEventsAndMyUpgradesTheFansUpgrades() {
        // The fan signs in before the activity opens, so the my-tickets page loads this fan's
        // upgrades.
        TestSupport.signIn("ada@example.com");
        TennisTabBarActivity activity = open("daldalor://ticket_upgrades/browse");
        // the current event's feed offers two events
        assertTrue(await(() -> shown(activity, TicketingBrowseFragment.class).containsAll(List.of("SF", "F", "Stadium")), 10));

        List<String> mine = new ArrayList<>();
        // The list is refilled on every poll. Once the count label appears, mine holds the texts
        // of that same read, which the next assertion checks for a named upgrade, using the list
        // as its failure message.
        assertTrue(await(() -> { mine.clear(); mine.addAll(shown(activity, TicketingMyTicketsFragment.class)); return mine.contains("2 upgrades"); }, 10));
        assertTrue(mine.toString(), mine.contains("Courtside upgrade, Quarterfinals"));
    }

    @Test
    public void myTicketsAsksASignedOutFanToSignIn() {
        // Signs out first in case a fan is still signed in. The prompt is then looked for across
        // the whole window's decor view rather than inside one page's view.
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
        TennisTabBarActivity activity = open("daldalor://tickets/browse");
        assertTrue(await(() -> TabBarScreens.texts(activity.getWindow().getDecorView()).contains("You must be signed in to do that."), 10));
    }
}
