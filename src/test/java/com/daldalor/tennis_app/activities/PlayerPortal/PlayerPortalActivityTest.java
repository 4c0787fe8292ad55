/*
 * Drives the player portal the way a user reaches it: a deep link opens the splash, acceptance
 * opens the tab bar, and the tab bar starts the portal. The tests then sign in with an access code
 * and check the login form, the home and where its buttons lead. The package-level helpers
 * openPortal, signIn, signedInHome and close are shared with the practice and transportation
 * tests, which build on a signed-in home. Each test stores its portal in controller so that
 * tearDown can close it and sign out.
 */
package com.daldalor.tennis_app.activities.PlayerPortal;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldalor.fan_engine.AppPageCacheManager;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.daldalor.tennis_app.PlayerPortalMessagingHelper;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.activities.PlayerPortalMessagingChatActivity;
import com.daldalor.tennis_app.activities.TennisSplashActivity;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.daldalor.tennis_app.services.TennisService;

import com.daldalor.tennis_app.services.TennisWSService;

import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The player portal: access-code sign-in, the home with its buttons and the open/closed state from the config. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPortalActivityTest {

    /**
     * Set by each test. It stays null if a test fails before the portal opens, and close accepts
     * that.
     */
    private ActivityController<PlayerPortalActivity> controller;

    /** Opens the portal as a user does: the app started with the daldalor://playerPortal link. */
    static ActivityController<PlayerPortalActivity> openPortal() {
        // TennisService is a singleton and can still hold a previous test's portal sign-in.
        // Signing out first makes the portal open on its login form, as the tests expect.
        TennisService.getInstance().signOutOfPlayerPortal();
        // These three flags mark the onboarding and the tutorial as seen, so that the screen the
        // splash starts after acceptance can be built as the tab bar.
        PreferenceUtils.setPreference("PREF_IS_ONBOARDING_SEEN", true);
        PreferenceUtils.setPreference("PREF_ONBOARDING_FOLLOW_PLAYER_SEEN", true);
        PreferenceUtils.setPreference("PREF_IS_TUTORIAL_SEEN", true);
        TennisSplashActivity splash = Robolectric.buildActivity(TennisSplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("daldalor://playerPortal"))).setup().get();
        // The accept button is clicked only once the app strings have loaded. The wait lasts at
        // most 10 seconds, idling the main looper between checks.
        assertTrue(await(AppStringManager.INSTANCE::hasStrings, 10));
        splash.findViewById(R.id.acceptButton).performClick();
        // The tab bar is built from the intent the splash started. The portal is the screen the
        // tab bar goes on to start.
        TennisTabBarActivity tabBar = Robolectric.buildActivity(TennisTabBarActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // the start connects the live-scores socket, which first closes the portal's: let it settle
        assertTrue(await(() -> TennisWSService.getInstance().isConnected(), 10));
        Intent next = shadowOf(tabBar).getNextStartedActivity();
        assertEquals(PlayerPortalActivity.class.getName(), next.getComponent().getClassName());
        // setup() runs the portal through create, start and resume, so its views are ready when
        // the method returns.
        return Robolectric.buildActivity(PlayerPortalActivity.class, next).setup();
    }

    /**
     * Types the code into the field's inner EditText and clicks the inner buttonView of the
     * sign-in button. It does not wait for an answer, so callers await the result themselves.
     */
    static void signIn(PlayerPortalActivity portal, String code) {
        View form = portal.findViewById(R.id.loginCodeField);
        ((EditText) form.findViewById(R.id.editText)).setText(code);
        portal.findViewById(R.id.signInButton).findViewById(R.id.buttonView).performClick();
    }

    /** The portal opened and signed in on its home, its three chats joined with their histories in. */
    static ActivityController<PlayerPortalActivity> signedInHome() {
        // A concurrent key set lets the bus handler add categories while await reads the size.
        // Being a set, a repeated history for the same category counts only once, so a size of 3
        // means three different chats.
        Set<PlayerPortalMessagingHelper.ChatCategory> loaded = ConcurrentHashMap.newKeySet();
        Object listener = new Object() {
            @Subscribe
            public void onHistory(PlayerPortalMessagingHelper.PlayerPortalMessageListReceived event) {
                loaded.add(event.category);
            }
        };
        // The listener is registered before the portal opens so that no history posted during
        // sign-in is missed. The finally block removes it even when an assertion fails, so it does
        // not linger on the bus in later tests.
        MainBus.getBus().register(listener);
        try {
            ActivityController<PlayerPortalActivity> home = openPortal();
            signIn(home.get(), "ACE-123");
            // Both the three histories and the portal config must be in before the home is
            // returned, since the practice test reads the config's dates.
            assertTrue(await(() -> loaded.size() == 3 && TennisService.getInstance().getPlayerPortalConfig() != null, 10));
            return home;
        } finally {
            MainBus.getBus().unregister(listener);
        }
    }

    /** Closes the portal and signs out of it. */
    static void close(ActivityController<PlayerPortalActivity> portal) {
        // The portal is only torn down when one was opened. The chat socket is disconnected and
        // the sign-out is done in every case.
        if (portal != null) portal.pause().stop().destroy();
        PlayerPortalMessagingHelper.getInstance().disconnect();
        TennisService.getInstance().signOutOfPlayerPortal();
    }

    @After
    public void tearDown() {
        close(controller);
    }

    @Test
    public void anAccessCodeOpensTheHomeWithItsChats() {
        controller = openPortal();
        PlayerPortalActivity portal = controller.get();
        // Before any code is entered, the portal shows its login form.
        assertEquals(View.VISIBLE, portal.findViewById(R.id.loginContainer).getVisibility());

        signIn(portal, "ACE-123");
        assertTrue(await(() -> portal.findViewById(R.id.homeContainer).getVisibility() == View.VISIBLE, 10));
        assertEquals(View.GONE, portal.findViewById(R.id.loginContainer).getVisibility());
        // The header greets the player that the code ACE-123 belongs to in the seeded data.
        assertTrue(((TextView) portal.findViewById(R.id.homeHeaderTextView)).getText().toString().contains("Nora Baseline"));
        // the seeded config has every chat open
        TextView transportation = portal.findViewById(R.id.buttonTransportation).findViewById(R.id.textView);
        // The label is awaited rather than read at once, because the home fills its buttons once
        // the config arrives.
        assertTrue(await(() -> AppStringManager.INSTANCE.getString("playerPortal.home.button.transportation")
                .equals(transportation.getText().toString()), 10));

        portal.findViewById(R.id.buttonConcierge).findViewById(R.id.buttonView).performClick();
        Intent chat = shadowOf(portal).getNextStartedActivity();
        assertEquals(PlayerPortalMessagingChatActivity.class.getName(), chat.getComponent().getClassName());
        portal.findViewById(R.id.buttonPractice).findViewById(R.id.buttonView).performClick();
        assertEquals(PlayerPortalPracticeActivity.class.getName(), shadowOf(portal).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongAccessCodeKeepsTheSignInForm() {
        controller = openPortal();
        PlayerPortalActivity portal = controller.get();
        View submit = portal.findViewById(R.id.signInButton).findViewById(R.id.buttonView);
        // With the field still empty, the submit button starts out disabled.
        assertFalse(submit.isEnabled());

        signIn(portal, "NOT-A-CODE");
        // A rejected code shows the error string as a toast, and the home stays hidden.
        assertTrue(await(() -> AppStringManager.INSTANCE.getString("playerPortal.login.textInput.error").equals(ShadowToast.getTextOfLatestToast()), 10));
        assertEquals(View.GONE, portal.findViewById(R.id.homeContainer).getVisibility());
        // The cached auth info keeps no token after the failed attempt.
        assertEquals(null, TennisService.getInstance().getCachedPlayerPortalAuthInfo().token);
    }

    @Test
    public void contactsOpensThePlayerPortalContactsPage() {
        controller = openPortal();
        PlayerPortalActivity portal = controller.get();
        signIn(portal, "SERVE-456");
        // The contacts page must be cached before the click, because the button opens it as an app
        // page through the tab bar.
        assertTrue(await(() -> portal.findViewById(R.id.homeContainer).getVisibility() == View.VISIBLE
                && AppPageCacheManager.getInstance().hasAppPage("playerPortalContacts"), 10));

        portal.findViewById(R.id.buttonContacts).findViewById(R.id.buttonView).performClick();
        Intent contacts = shadowOf(portal).getNextStartedActivity();
        assertEquals(TennisTabBarActivity.class.getName(), contacts.getComponent().getClassName());
        // The tab bar is asked to open the page by its deep link, passed in EXTRA_OPEN_FRAGMENT.
        assertEquals("daldalor://apppage/playerPortalContacts", contacts.getStringExtra(TennisTabBarActivity.EXTRA_OPEN_FRAGMENT));
    }
}
