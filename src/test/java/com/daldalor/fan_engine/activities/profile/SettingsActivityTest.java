/*
 * Starts the app at the splash screen, waits for app strings, signs a fan in and reaches Settings
 * through the tab bar's deep-link extra. It checks the name and e-mail shown, then taps sign out
 * twice. The negative answer must keep the session, and the positive answer must end it. A bus
 * listener collects logout events into a field, so the test can assert one logout carrying the
 * fan's e-mail, a cleared fan and balance, and a finishing screen. openSettings is package-visible
 * so that other tests in this package can use the same route.
 */
package com.daldalor.fan_engine.activities.profile;

import static com.daldalor.tennis_app.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.events.UserEvent;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Sign out from Settings (daldalor://settings): the profile shows, and after a yes the session and caches are gone. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    /**
     * JUnit creates a new instance for each test method, so this list starts empty in every test.
     */
    private final List<UserEvent.LogoutEvent> logouts = new ArrayList<>();

    @After
    public void signOut() {
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
    }

    @Test
    public void signOutClearsTheSessionAfterAYes() {
        open(com.daldalor.tennis_app.activities.TennisSplashActivity.class, null);
        // The splash screen's string load must finish before the screens that read those strings
        // are opened.
        assertTrue(TestSupport.await(com.daldalor.fan_engine.managers.AppStringManager.INSTANCE::hasStrings, 10));
        TestSupport.signIn("ben@example.com");
        // This wait is not asserted. It only lets the balance arrive, so the null check at the end
        // tests a cleared balance rather than one that never loaded.
        TestSupport.await(() -> UserManager.getInstance().getBalance() != null, 5);
        SettingsActivity settings = openSettings();
        assertEquals("Ben Rally", ((TextView) settings.findViewById(R.id.nameTextView)).getText().toString());
        assertEquals("ben@example.com", ((TextView) settings.findViewById(R.id.emailTextView)).getText().toString());

        Object listener = new Object() {
            @Subscribe
            public void onLogout(UserEvent.LogoutEvent event) {
                logouts.add(event);
            }
        };
        MainBus.getBus().register(listener);
        try {
            // The sign-out control may wrap an inner buttonView that takes the click. When it has
            // none, the outer view is clicked instead, and the second tap below repeats the same
            // choice.
            View signOut = settings.findViewById(R.id.signOutButton).findViewById(R.id.buttonView);
            (signOut != null ? signOut : settings.findViewById(R.id.signOutButton)).performClick();
            // The latest dialog is the confirmation that this click opened.
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Idling runs the negative answer's handling before the session is checked.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue("a no keeps the fan signed in", UserManager.getInstance().isLoggedIn());

            (signOut != null ? signOut : settings.findViewById(R.id.signOutButton)).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling here lets the logout and its bus event complete before the listener is
            // removed in finally.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } finally {
            MainBus.getBus().unregister(listener);
        }
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertNull(UserManager.getInstance().getFan());
        assertNull(UserManager.getInstance().getBalance());
        // A count of exactly one shows that the negative answer produced no logout and the
        // positive answer produced exactly one.
        assertEquals(1, logouts.size());
        // The event still carries the signed-out fan, although UserManager's fan is already null.
        assertEquals("ben@example.com", logouts.get(0).fan.email);
        assertTrue(settings.isFinishing());
    }

    static SettingsActivity openSettings() {
        // The extra routes the tab bar to Settings. The tab bar answers by starting
        // SettingsActivity, so the test reads that started intent and opens it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TennisTabBarActivity.class)
                .putExtra(TennisTabBarActivity.EXTRA_OPEN_FRAGMENT, "daldalor://settings");
        TennisTabBarActivity tabBar = open(TennisTabBarActivity.class, open);
        Intent settingsIntent = shadowOf(tabBar).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());
        return open(SettingsActivity.class, settingsIntent);
    }
}
