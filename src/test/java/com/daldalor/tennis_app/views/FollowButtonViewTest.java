/*
 * Opens a player's details through the details fragment test's helper and drives the follow
 * button. It checks the button's label, the locally stored follow set and, through serverFollows,
 * the set the server returns. serverFollows seeds the in-memory set with a placeholder, asks the
 * service for the server's follows and waits until the placeholder is replaced before checking the
 * player. Strings are loaded before each test so that labels resolve. After each test, the shared
 * screens are paused, the player's local follow is removed and the remaining local set is sent, so
 * the server matches local storage again.
 */
package com.daldalor.tennis_app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.fragments.TennisPlayerDetailsFragmentTest;
import com.daldalor.tennis_app.fragments.TennisPlayersFragmentTest;
import com.daldalor.tennis_app.managers.TennisDataManager;
import com.daldalor.tennis_app.services.TennisService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

/** Following a player from the details' follow button: kept locally and sent to stubs/server as the whole set. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+h2000dp")
public class FollowButtonViewTest {

    private static final String HORVAT = "112";

    /** The app's strings, as the launcher loads them from the server on every start. */
    public static void loadStrings() {
        // Waits until the follow label resolves to "Follow", the same text the first test expects
        // on the button before any tap.
        AppStringManager.INSTANCE.loadStrings(RuntimeEnvironment.getApplication());
        assertTrue(TestSupport.await(() -> "Follow".equals(AppStringManager.INSTANCE.getString("tennis.players.follow")), 10));
    }

    /** The shown dialog whose message is the given text. */
    private static Dialog shownDialog(String message) {
        // Scans every dialog that Robolectric recorded as shown, skips those no longer showing,
        // and returns the first whose message view has the given text, or null if none does.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
            if (text != null && message.equals(text.getText().toString())) return dialog;
        }
        return null;
    }

    @Before
    public void strings() {
        loadStrings();
    }

    @After
    public void unfollow() {
        TennisPlayersFragmentTest.closeOpened();
        // Removes the follow locally first, then sends the remaining local set, so the server is
        // reset to the local state.
        TennisDataManager.getInstance().removeFollowedPlayerFromLocalStorage(HORVAT);
        TennisService.getInstance().followPlayers(TennisDataManager.getInstance().getFollowedPlayersFromLocalStorage());
    }

    /** Whether the server holds the player as followed, read back through the app's own startup read. */
    public static boolean serverFollows(String playerId) {
        TennisDataManager data = TennisDataManager.getInstance();
        // The placeholder disappears once the service's answer replaces the set. The wait below
        // uses that as the sign that the server has answered, and only then is the player checked.
        data.setFollowedPlayers(Set.of("no answer yet"));
        TennisService.getInstance().getFollowedPlayers();
        // Waits for the answer with a limit of 5; the result is read from the replaced set.
        assertTrue(TestSupport.await(() -> !data.isPlayerFollowed("no answer yet"), 5));
        return data.isPlayerFollowed(playerId);
    }

    @Test
    public void followAndUnfollowReachTheServer() {
        View details = TennisPlayerDetailsFragmentTest.openDetails("M. Horvat");
        // The button (id followView in the details) holds its own clickable followView.
        FollowButtonView button = details.findViewById(R.id.followView);
        // The click handling sits on the button's first child, so taps go to that child, not to
        // the button view.
        View tap = ((ViewGroup) button).getChildAt(0);
        TextView label = button.findViewById(R.id.followText);
        assertEquals("Follow", label.getText().toString());

        // The label and local storage change right away, while the server is reached
        // asynchronously.
        tap.performClick();
        assertEquals("Following", label.getText().toString());
        assertTrue(TennisDataManager.getInstance().getFollowedPlayersFromLocalStorage().contains(HORVAT));
        // The follows are sent as one set; an earlier set may still be on its way.
        assertTrue(TestSupport.await(() -> serverFollows(HORVAT), 5));

        tap.performClick();
        assertEquals("Follow", label.getText().toString());
        assertTrue(TestSupport.await(() -> !serverFollows(HORVAT), 5));
    }

    @Test
    public void withNotificationsOffTheFollowStaysLocalAndTheDialogLeadsToSystemSettings() {
        View details = TennisPlayerDetailsFragmentTest.openDetails("M. Horvat");
        Context context = RuntimeEnvironment.getApplication();
        // Turns app notifications off through the shadow NotificationManager, so the follow tap
        // shows the warning dialog.
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);

        ((ViewGroup) details.findViewById(R.id.followView)).getChildAt(0).performClick();
        assertTrue(TennisDataManager.getInstance().getFollowedPlayersFromLocalStorage().contains(HORVAT));

        AlertDialog dialog = (AlertDialog) shownDialog(AppStringManager.INSTANCE.getString("tennis.players.follow.warning"));
        assertNotNull(dialog);
        // The negative button of the warning leads to system settings. Other started intents are
        // skipped until one carries the app notification settings action, and its package extra
        // must be this app's package.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (settings != null && !"android.settings.APP_NOTIFICATION_SETTINGS".equals(settings.getAction())) {
            settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(settings);
        assertEquals(context.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
        // With notifications off the follow stays local, so the server's set must not hold the
        // player.
        assertFalse(serverFollows(HORVAT));
    }
}
