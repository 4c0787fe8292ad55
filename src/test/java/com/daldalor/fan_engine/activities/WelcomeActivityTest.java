/*
 * Signs up a fresh e-mail address and confirms it with the code TestSupport waits for. It then
 * polls the tab bar's started intents until a WelcomeActivity intent turns up. On that screen, a
 * continue with empty names must show a toast and keep the screen open. Names typed with stray
 * spaces must be saved trimmed on the fan profile, next to the signup address.
 */
package com.daldalor.fan_engine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.marketing.MarketingOptinActivity;
import com.daldalor.fan_engine.api.models.user.Email;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A fan who signs up by e-mail has no name yet: the app asks for it and saves it to the profile. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @After
    public void signOut() {
        // UserManager is a process-wide singleton, so logging out keeps this fan from staying
        // signed in for later tests.
        UserManager.getInstance().logOut();
    }

    @Test
    public void aNewEMailFanIsAskedForANameWhichIsSaved() {
        // Resetting the launch count keeps the tab bar's third-launch marketing popup from being
        // among the intents it starts.
        PreferenceUtils.setPreference(MarketingOptinActivity.PREF_COUNT_APP_LAUNCH, 0);
        TennisTabBarActivity tabBar = Robolectric.buildActivity(TennisTabBarActivity.class).setup().get();
        // nanoTime makes the address unique on each run, so the signup always creates a new fan
        // rather than finding an existing one.
        String address = "newfan" + System.nanoTime() + "@example.com";
        NetworkManager.getUserService().signUpEmail(new Email(address));
        NetworkManager.getUserService().confirmAccountLogin(address, TestSupport.awaitCode(address));

        // A one-element array lets the polling lambda store the intent, since a lambda may only
        // capture effectively final locals.
        Intent[] welcome = new Intent[1];
        assertTrue(TestSupport.await(() -> {
            // Each poll takes one started intent off the queue. Intents for other screens are
            // dropped, and the loop keeps polling until the welcome intent is seen.
            Intent started = shadowOf(tabBar).getNextStartedActivity();
            if (started != null && WelcomeActivity.class.getName().equals(started.getComponent().getClassName())) {
                welcome[0] = started;
            }
            return welcome[0] != null;
        }, 10));

        WelcomeActivity screen = Robolectric.buildActivity(WelcomeActivity.class, welcome[0]).setup().get();
        // Both name fields are still empty here, so the screen must refuse with a toast and stay
        // open.
        screen.findViewById(R.id.continueButton).performClick();
        assertEquals("Please enter your first and last name.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.firstNameEditText)).setText(" Wil ");
        ((EditText) screen.findViewById(R.id.lastNameEditText)).setText("Lowe");
        // The first name was typed as " Wil ", and the assertion below expects "Wil", so the saved
        // value is trimmed.
        screen.findViewById(R.id.continueButton).performClick();
        // Saving the names is asynchronous, so the test waits for the screen to finish before it
        // reads the profile.
        assertTrue(TestSupport.await(screen::isFinishing, 10));
        assertEquals("Wil", UserManager.getInstance().getFan().firstName);
        assertEquals("Lowe", UserManager.getInstance().getFan().lastName);
        assertEquals(address, UserManager.getInstance().getFan().email);
    }
}
