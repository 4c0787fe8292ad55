/*
 * Opens the splash screen with a view intent for the share path and Branch data carrying a share
 * id, and follows its started intent to the receive screen. In the first test a signed-in fan
 * accepts a known share. The screen then finishes into the tab bar's browse link, the fan's
 * upgrade groups on the server include the received one, and reopening the same link shows it as
 * unavailable. The second test opens an id the server does not know, with no one signed in, and
 * expects the unavailable message, a hidden decline button, and accept leading to browse. Strings
 * are loaded before each test and logout follows it.
 */
package com.daldalor.fan_engine.activities.ticketing;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.events.TicketingEvent;
import com.daldalor.fan_engine.api.models.ticketing.MyTicketGroup;
import com.daldalor.fan_engine.api.models.ticketing.TicketType;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.MainBus;
import com.squareup.otto.Subscribe;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisSplashActivity;
import com.daldalor.tennis_app.fragments.TabBarScreens;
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

/** A shared-tickets link opens the launcher, which shows the share; the fan accepts it and goes on to the tickets. */
@RunWith(RobolectricTestRunner.class)
public class TicketingReceiveSharedTicketsActivityTest {

    /** The app's strings, which the launcher loads on a start. */
    @Before
    public void loadStrings() {
        // The strings are loaded directly, and getCanProceed is polled until the screens may
        // start.
        AppStringManager.INSTANCE.loadStrings(RuntimeEnvironment.getApplication());
        assertTrue(await(() -> AppStringManager.INSTANCE.getCanProceed(), 10));
    }

    @After
    public void signOut() {
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
    }

    /** The launcher opened from a Branch link carrying a share id, as the link's receiver sees it. */
    private static TicketingReceiveSharedTicketsActivity openLink(String shareId) {
        // The share id travels inside the branch_data JSON extra. The splash's first started
        // intent must target the receive screen for the helper to return it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("daldalor://tickets/share"))
                .setClass(RuntimeEnvironment.getApplication(), TennisSplashActivity.class)
                .putExtra("branch_data", "{\"share_id\":\"" + shareId + "\"}");
        TennisSplashActivity splash = Robolectric.buildActivity(TennisSplashActivity.class, link).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TicketingReceiveSharedTicketsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TicketingReceiveSharedTicketsActivity.class, next).setup().get();
    }

    private static List<String> shown(Activity activity) {
        // texts returns one string per view, so contains needs a view's whole text.
        return TabBarScreens.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void acceptingASharedTicketGivesItToTheFanAndOpensTheTickets() {
        TestSupport.signIn("ada@example.com");
        TicketingReceiveSharedTicketsActivity receive = openLink("sh1");
        // The share is fetched after the screen opens, so the test polls for its heading. The
        // checks that follow read the loaded screen, and "QF+" is matched inside a longer text.
        assertTrue(await(() -> shown(receive).contains("Ben Rally shared tickets with you"), 10));
        assertTrue(shown(receive).contains("1 ticket"));
        assertTrue(shown(receive).toString(), shown(receive).stream().anyMatch(t -> t.contains("QF+")));

        // Accept takes its click on the compound button's inner buttonView.
        receive.findViewById(R.id.acceptButton).findViewById(R.id.buttonView).performClick();
        assertTrue(await(receive::isFinishing, 10));
        Intent next = shadowOf(receive).getNextStartedActivity();
        assertEquals(TennisTabBarActivity.class.getName(), next.getComponent().getClassName());
        // Finishing hands the fan to the tab bar with the browse link as the fragment to open.
        assertEquals("daldalor://tickets/browse", next.getStringExtra(TennisTabBarActivity.EXTRA_OPEN_FRAGMENT));

        // the server now holds the received upgrade among the fan's own, sent from its owner
        List<MyTicketGroup> mine = new ArrayList<>();
        // This reader keeps no answered flag, so the wait below ends only on a non-empty list and
        // an empty reply would time out.
        Object reader = new Object() {
            @Subscribe
            public void onMyTickets(TicketingEvent.MyTicketsFetched event) {
                if (event.myTickets != null) mine.addAll(event.myTickets);
            }
        };
        MainBus.getBus().register(reader);
        try {
            // Only the UPGRADE type is requested, which is where the received group must appear.
            NetworkManager.getTicketingService().getMyTickets(TicketType.UPGRADE);
            assertTrue(await(() -> !mine.isEmpty(), 10));
        } finally {
            MainBus.getBus().unregister(reader);
        }
        // A group counts as the received share when the fan is not its original owner, it names
        // the sharer, and it has one available ticket, matching the "1 ticket" shown earlier.
        assertTrue(mine.stream().anyMatch(g -> !g.originalOwner && "Ben Rally".equals(g.ownerName) && g.getAvailableTickets().length == 1));

        // the share is used up: the same link now shows it unavailable
        TicketingReceiveSharedTicketsActivity again = openLink("sh1");
        assertTrue(await(() -> shown(again).contains("Tickets unavailable"), 10));
    }

    @Test
    public void anUnknownShareShowsUnavailableAndLeadsToBrowse() {
        // This test signs no fan in before opening the link.
        TicketingReceiveSharedTicketsActivity receive = openLink("sh-unknown");
        assertTrue(await(() -> shown(receive).contains("Tickets unavailable"), 10));
        // isShown is false when the decline button or any of its ancestors is not visible, so
        // accept is the only choice left on an unavailable share.
        assertFalse(receive.findViewById(R.id.declineButton).isShown());

        // On an unavailable share, accept still leads on to the browse link.
        receive.findViewById(R.id.acceptButton).findViewById(R.id.buttonView).performClick();
        Intent next = shadowOf(receive).getNextStartedActivity();
        assertEquals("daldalor://tickets/browse", next.getStringExtra(TennisTabBarActivity.EXTRA_OPEN_FRAGMENT));
    }
}
