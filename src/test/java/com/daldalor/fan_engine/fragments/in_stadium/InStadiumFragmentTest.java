/*
 * Holds the fan central tests and the static helpers that the other stadium tests share. Helpers
 * open the tab bar on an optional link and wait for events, locate fan central and its child
 * pages, force a phone-sized layout before searching or tapping text, and move the device in or
 * out of the stadium through GeofenceManager. Tests call them in the order open, sign-in,
 * atTheStadium, open again: the location change needs the events loaded, and the second tab bar
 * reflects the new current event. The @After moves away and signs out, because location-driven
 * event state and the login live in singletons.
 */
package com.daldalor.fan_engine.fragments.in_stadium;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daldalor.fan_engine.activities.EventEnteringActivity;
import com.daldalor.fan_engine.activities.ThanksForComingActivity;
import com.daldalor.fan_engine.api.events.EventsEvent;
import com.daldalor.fan_engine.api.models.instadium.StadiumTabEnum;
import com.daldalor.fan_engine.managers.EventManager;
import com.daldalor.fan_engine.managers.GeofenceManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Fan central: a link opens its tab; at the stadium the "now entering" splash checks the fan in, leaving it thanks them. */
@RunWith(RobolectricTestRunner.class)
public class InStadiumFragmentTest {

    /** The tab bar opened on a link, as the launcher opens it. */
    public static TennisTabBarActivity open(String link) {
        // A null link gives the plain launch intent; any other link is passed to the intent
        // factory so the tab bar opens on it.
        Intent intent = link == null ? TennisTabBarActivity.Companion.getIntent(RuntimeEnvironment.getApplication())
                : TennisTabBarActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), link);
        TennisTabBarActivity tabBar = Robolectric.buildActivity(TennisTabBarActivity.class, intent).setup().get();
        // Waits with a limit of 20 for the active event list to load and ignores a timeout, so
        // callers carry on even if no events arrive.
        await(() -> !EventManager.getInstance().getActiveEvents().isEmpty(), 20);
        return tabBar;
    }

    /** The fan central fragment the tab bar shows last. */
    public static InStadiumFragment fanCentral(TennisTabBarActivity tabBar) {
        // Idles the main looper first so that fragment transactions posted during setup are
        // committed before the list is read; the last InStadiumFragment in the manager's order
        // wins.
        shadowOf(Looper.getMainLooper()).idle();
        InStadiumFragment shown = null;
        for (Fragment f : tabBar.getSupportFragmentManager().getFragments()) {
            if (f instanceof InStadiumFragment) shown = (InStadiumFragment) f;
        }
        assertNotNull("fan central is shown", shown);
        return shown;
    }

    /** The page of the given kind that fan central shows. */
    public static <T extends Fragment> T page(InStadiumFragment fanCentral, Class<T> kind) {
        // Looks only among fan central's child fragments and returns the first of the given kind;
        // if none is attached, it fails the test with the kind's simple name.
        for (Fragment f : fanCentral.getChildFragmentManager().getFragments()) {
            if (kind.isInstance(f)) return kind.cast(f);
        }
        throw new AssertionError(kind.getSimpleName() + " is not shown");
    }

    /** Lays a view out on a phone-sized screen, as a frame would. */
    public static View laidOut(View view) {
        // Width is exactly 1080 and height at most 4000, so the view takes the height it wants up
        // to that cap; layout then uses the measured height, e.g. a list wanting 2500 pixels is
        // laid out at 1080 by 2500.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    /** The visible text views under a view, holding the given text. */
    public static TextView find(View view, String text) {
        // A view that is INVISIBLE or GONE hides its whole subtree, so the search stops at it.
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares characters, so a spanned CharSequence matches a plain String with
        // the same text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            // Searches depth-first in child order and returns the first visible match.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts shown under a view, for a failure's message. */
    public static String texts(View view) {
        // Each visible TextView adds its text followed by " | " in depth-first order, e.g. two
        // labels A and B give "A | B | ".
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + " | ";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Taps the text as a user would: the nearest view around it that listens to taps. */
    public static void tap(View root, String text) {
        // laidOut runs first so that list rows are bound before the text is searched for.
        View view = find(laidOut(root), text);
        if (view == null) throw new AssertionError("\"" + text + "\" is not shown");
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        // Idling afterwards runs whatever the click posted to the main looper before the caller
        // checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's location stand-in: a geofence transition at the given place. */
    static void at(double latitude, double longitude) {
        // Builds a Location stamped with the current time and passes it to handleEnterGeofence
        // with an empty geofence list, so only the location itself is handed over.
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        GeofenceManager.getInstance().handleEnterGeofence(new ArrayList<>(), location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void atTheStadium() {
        // The point the tests treat as inside the stadium: after it, the current event is e1.
        at(32.8624, -79.9736);
    }

    public static void awayFromTheStadium() {
        // A point outside the stadium: after it there is no current event, as
        // PopularPostsFragmentTest asserts.
        at(48.8566, 2.3522);
    }

    @After
    public void leave() {
        awayFromTheStadium();
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
    }

    @Test
    public void aLinkOpensItsTab() {
        // Each link selects a pager tab; the current page's title text is compared directly with
        // the tab enum's getTitleId value.
        InStadiumFragment fanCentral = fanCentral(open("daldalor://challenges"));
        assertEquals(StadiumTabEnum.CHALLENGES.getTitleId(),
                fanCentral.getPager().getAdapter().getPageTitle(fanCentral.getPager().getCurrentItem()).toString());

        // The second tab bar is a new activity with its own fragment manager, so the fan central
        // found here belongs to it and not to the first one.
        fanCentral = fanCentral(open("daldalor://fanstreamLeaders"));
        assertEquals(StadiumTabEnum.RANKINGS.getTitleId(),
                fanCentral.getPager().getAdapter().getPageTitle(fanCentral.getPager().getCurrentItem()).toString());
    }

    @Test
    public void enteringTheStadiumChecksTheFanIn() {
        // The first open only loads the events; signing in and moving into the stadium then make
        // e1 the current event.
        open(null);
        TestSupport.signIn("ada@example.com");
        atTheStadium();
        assertEquals("e1", EventManager.getInstance().getCurrentEvent().id);

        TennisTabBarActivity tabBar = open("daldalor://fanStream");
        fanCentral(tabBar);
        // Opening fan central signed in at the stadium starts the now-entering splash, which is
        // expected as the next started activity.
        Intent splash = shadowOf(tabBar).getNextStartedActivity();
        assertEquals(EventEnteringActivity.class.getName(), splash.getComponent().getClassName());

        AtomicReference<EventsEvent.CheckedIn> checkedIn = new AtomicReference<>();
        Object listener = new Object() {
            @Subscribe
            public void on(EventsEvent.CheckedIn event) {
                checkedIn.set(event);
            }
        };
        MainBus.getBus().register(listener);
        try {
            // Building the splash from its captured intent starts the check-in, and the listener
            // catches the CheckedIn event posted on MainBus.
            EventEnteringActivity entering = Robolectric.buildActivity(EventEnteringActivity.class, splash).setup().get();
            assertTrue(await(() -> checkedIn.get() != null, 10));
            assertNotNull(checkedIn.get().checkInResponse);
            // Advancing the clock by 3 seconds lets the splash's delayed close run; afterwards it
            // is finishing, and EventManager reports the now-entering screen as displayed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertTrue(entering.isFinishing());
            assertTrue(EventManager.getInstance().isNowEnteringDisplayed());
        } finally {
            MainBus.getBus().unregister(listener);
        }

        // Leaving the stadium, with location on, thanks the fan for coming.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        awayFromTheStadium();
        Intent thanks;
        // Other screens may have been started since the splash, so the queue is drained until
        // ThanksForComingActivity appears or the queue is empty.
        do {
            thanks = shadowOf(tabBar).getNextStartedActivity();
        } while (thanks != null && !ThanksForComingActivity.class.getName().equals(thanks.getComponent().getClassName()));
        assertNotNull("leaving the stadium thanks the fan", thanks);
    }
}
