/*
 * Tests the debug options screen, reached the way a user reaches it: About, five logo taps, the
 * version row, then the Debug Options row. The runs use the CUSTOM server pointing at the test
 * server, so restore puts that setting back after every test, including the one that changes the
 * URL. Rows are found by the start of their label through link, and the URL dialog is driven by
 * submit, which also dismisses the restart dialog that may follow.
 */
package com.daldalor.tennis_app.activities;

import static com.daldalor.tennis_app.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.managers.AccountManager;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.TestDaldalorTennisApp;
import com.daldalor.tennis_app.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import com.daldalor.tennis_app.managers.TennisDataManager;

import java.util.List;

/** Debug options, reached from About's super-user unlock: the server setting the runs use, test pushes, followed players. */
@RunWith(RobolectricTestRunner.class)
public class TennisDebugOptionsActivityTest {

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    @Before
    public void start() {
        // Running the splash loads the app strings that the debug labels and the R.string lookups
        // below depend on.
        open(TennisSplashActivity.class, null);
        assertTrue(TestSupport.await(AppStringManager.INSTANCE::hasStrings, 10));
    }

    /**
     * Undoes what the tests change: locks super-user mode, selects the CUSTOM server, and sets its
     * URL back to the test server's URL with a closing slash.
     */
    @After
    public void restore() {
        FanEngine.getInstance().setUserMode(null);
        AccountManager.getInstance().setServer(AccountManager.Server.CUSTOM.name());
        PreferenceUtils.setPreference("CUSTOM:", TestDaldalorTennisApp.server.url() + "/");
    }

    @Test
    public void debugOptionsShowTheCustomServerAndSendTestPushes() {
        TennisDebugOptionsActivity debug = openDebugOptions();
        List<String> links = TennisAboutActivityTest.links(debug);
        // The first row names the server in use and the second shows the custom URL with its
        // closing slash.
        assertTrue(links.get(0), links.get(0).startsWith("Server: CUSTOM"));
        assertEquals("Custom server URL: " + TestDaldalorTennisApp.server.url() + "/", links.get(1));
        assertTrue(links.toString(), links.contains("Send test push notifications"));

        link(debug, "Send test push notifications").performClick();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The test-push row posts its notifications at once, so at least five are there right
        // after the click, with no wait.
        assertTrue(shadowOf(notifications).getAllNotifications().size() >= 5);

        // The tournament row shows the tournament details, so the test waits until they are loaded
        // before tapping it.
        assertTrue(TestSupport.await(() -> TennisDataManager.getInstance().getTournamentDetails() != null, 10));
        link(debug, AppStringManager.INSTANCE.getString(R.string.debug_tournament)).performClick();
        android.app.AlertDialog json = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog shows the details as text; the check only requires the word Singles to appear
        // in it.
        assertTrue(((android.widget.TextView) json.findViewById(R.id.textView)).getText().toString().contains("Singles"));
        json.dismiss();

        link(debug, AppStringManager.INSTANCE.getString(R.string.following_title)).performClick();
        assertEquals(TennisPlayerFollowingActivity.class.getName(), shadowOf(debug).getNextStartedActivity().getComponent().getClassName());
    }

    /** The custom server URL: an empty entry changes nothing, a URL without a closing slash gets one. */
    @Test
    public void customServerUrlIsCheckedAndCompleted() {
        TennisDebugOptionsActivity debug = openDebugOptions();
        // Keeps the stored URL so the blank entry can be shown to leave it unchanged.
        String before = PreferenceUtils.getPreferenceStr("CUSTOM:");

        // Three spaces count as empty: the stored URL stays as it was.
        submit(debug, "   ");
        assertEquals(before, PreferenceUtils.getPreferenceStr("CUSTOM:"));

        // A URL without a closing slash is stored with one added, the server switches to CUSTOM,
        // and the row shows the new URL.
        submit(debug, "http://localhost:9/api");
        assertEquals("http://localhost:9/api/", PreferenceUtils.getPreferenceStr("CUSTOM:"));
        assertEquals(AccountManager.Server.CUSTOM, AccountManager.getInstance().getServer());
        assertTrue(TennisAboutActivityTest.links(debug).contains("Custom server URL: http://localhost:9/api/"));
    }

    /**
     * Opens the URL dialog, types into its first EditText and confirms. Idling the main looper
     * runs the work posted by the confirm, which may show another dialog; that one is dismissed
     * only if it is not the input dialog and is still showing.
     */
    private static void submit(TennisDebugOptionsActivity debug, String url) {
        link(debug, "Custom server URL").performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = findEditText(input.getWindow().getDecorView());
        field.setText(url);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog restart = ShadowDialog.getLatestDialog();
        if (restart != input && restart.isShowing()) restart.dismiss();
    }

    /**
     * Depth-first search that returns the first EditText found, or null if the tree has none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the first row whose label starts with the prefix; links and mainLayout children
     * share indexes, so i addresses the same row in both. With no match it fails with an
     * AssertionError that lists every label.
     */
    private static View link(TennisDebugOptionsActivity debug, String prefix) {
        ViewGroup main = debug.findViewById(R.id.mainLayout);
        List<String> links = TennisAboutActivityTest.links(debug);
        for (int i = 0; i < links.size(); i++) {
            if (links.get(i).startsWith(prefix)) return main.getChildAt(i);
        }
        throw new AssertionError("no link " + prefix + " in " + links);
    }

    /** About → five logo taps → version → Debug Options. */
    private static TennisDebugOptionsActivity openDebugOptions() {
        // Version taps toggle the mode, so it is cleared first; a mode left on would make the tap
        // below lock it instead.
        FanEngine.getInstance().setUserMode(null);
        TennisAboutActivity about = open(TennisAboutActivity.class, shadowOf(open(TennisTabBarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TennisTabBarActivity.class)
                        .putExtra(TennisTabBarActivity.EXTRA_OPEN_FRAGMENT, "daldalor://about"))).getNextStartedActivity());
        for (int i = 0; i < 5; i++) about.findViewById(R.id.logoImageView).performClick();
        ((ViewGroup) about.findViewById(R.id.mainLayout)).getChildAt(3).performClick();
        ViewGroup main = about.findViewById(R.id.mainLayout);
        // Debug Options is the last row once unlocked.
        main.getChildAt(main.getChildCount() - 1).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(TennisDebugOptionsActivity.class.getName(), intent.getComponent().getClassName());
        return open(TennisDebugOptionsActivity.class, intent);
    }
}
