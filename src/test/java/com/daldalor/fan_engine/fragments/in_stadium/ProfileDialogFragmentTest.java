/*
 * Checks the profile dialog that opens from a ProfileView added to the tab bar: it must show the
 * fan's name, and the server's point total and every subtotal for event e1. The splash opens first
 * and the test waits for AppStringManager's strings; it then signs in and makes e1 the current
 * event before the tab bar opens, so the row and dialog see that event. The expected points are
 * fetched from the test server when they are asserted rather than fixed in the test. Two @After
 * methods close the open screens and sign out.
 */
package com.daldalor.fan_engine.fragments.in_stadium;

import static com.daldalor.tennis_app.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.event.Event;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.EventManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.views.ProfileView;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisSplashActivity;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;

import daldalor.core.GsonFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The fan card: the profile row (ProfileView) opens the profile dialog with the fan's points for the current event. */
@RunWith(RobolectricTestRunner.class)
public class ProfileDialogFragmentTest {

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    @After
    public void signOut() {
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
    }

    @Test
    public void profileRowOpensTheCardWithTheEventPoints() {
        open(TennisSplashActivity.class, null);
        assertTrue(TestSupport.await(AppStringManager.INSTANCE::hasStrings, 10));
        TestSupport.signIn("ben@example.com");
        // the fan picked the event (as the event selection does)
        Event e1 = GsonFactory.getInstance().fromJson(TestSupport.control("/api/v3/events/e1", null)
                .getAsJsonObject().get("data"), Event.class);
        EventManager.getInstance().setCurrentEvent(e1);

        TennisTabBarActivity tabBar = open(TennisTabBarActivity.class, null);
        ProfileView row = new ProfileView(tabBar);
        ((ViewGroup) tabBar.findViewById(android.R.id.content)).addView(row);
        row.findViewById(R.id.profileHeader).performClick();
        // The dialog is shown through a fragment transaction, so the test polls with a limit of 5
        // for its tag before looking it up.
        TestSupport.await(() -> tabBar.getSupportFragmentManager().findFragmentByTag("fragment_profile_dialog") != null, 5);
        ProfileDialogFragment card = (ProfileDialogFragment) tabBar.getSupportFragmentManager().findFragmentByTag("fragment_profile_dialog");
        assertNotNull("the profile row opened no card", card);
        assertEquals("Ben Rally", ((TextView) card.requireView().findViewById(R.id.nameTextView)).getText().toString());

        // the server's points of the fan at the event (other tests add to them)
        com.google.gson.JsonObject points = TestSupport.control("/api/v3/fans/" + UserManager.getInstance().getFanId()
                + "/events/e1/points", null).getAsJsonObject().getAsJsonObject("data");
        String total = points.get("total").getAsString();
        // The points load after the card opens, so the test polls; contains on the list matches
        // whole texts only, e.g. a total of "120" would not match a view reading "120 pts".
        assertTrue("no points shown", TestSupport.await(() -> texts(card.requireView()).contains(total), 10));
        List<String> shown = texts(card.requireView());
        // Each subtotal's points value must equal the full text of some view in the card; the
        // failure message lists every text that was collected.
        for (com.google.gson.JsonElement subtotal : points.getAsJsonArray("subtotals")) {
            assertTrue(shown.toString(), shown.contains(subtotal.getAsJsonObject().get("points").getAsString()));
        }
    }

    /**
     * Collects texts depth-first, including those of views that are not visible, unlike
     * InStadiumFragmentTest.texts.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
