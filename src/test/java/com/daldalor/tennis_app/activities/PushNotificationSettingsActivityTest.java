/*
 * Tests the push-notification settings screen: it opens from the Settings row as a user would,
 * changes switches and presses back, then reads the device's topics back from the server through
 * the app's own request. Every screen opened is registered in TennisPlayersFragmentTest.opened so
 * the shared teardown closes it. The followed-players list is re-sent after each test because the
 * third test changes what the server holds. Checks on the server are polled with
 * TestSupport.await, since the app sends and fetches without blocking.
 */
package com.daldalor.tennis_app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldalor.fan_engine.activities.profile.SettingsActivity;
import com.daldalor.fan_engine.api.models.PushNotificationTag;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.views.PushNotificationSettingsCell;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.fragments.TennisPlayersFragmentTest;
import com.daldalor.tennis_app.managers.TennisDataManager;
import com.daldalor.tennis_app.services.TennisService;
import com.daldalor.tennis_app.views.FollowButtonViewTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Push notification settings, from Settings' notifications row; changes reach stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationSettingsActivityTest {

    /**
     * Loads the app's strings so the labels asserted below, such as Notifications are on and
     * Followed Players, are filled in.
     */
    @Before
    public void strings() {
        FollowButtonViewTest.loadStrings();
    }

    /**
     * Closes the registered screens, then re-sends the locally followed players so the server's
     * follows match local storage for the next test.
     */
    @After
    public void restore() {
        TennisPlayersFragmentTest.closeOpened();
        TennisService.getInstance().followPlayers(TennisDataManager.getInstance().getFollowedPlayersFromLocalStorage());
    }

    /** Settings' notifications row, as a user taps it, and the screen it leads to once the topics are in. */
    private static ActivityController<PushNotificationSettingsActivity> openFromSettings() {
        // Robolectric records the intent started by a click instead of launching it, so the
        // settings screen is built here and the next screen from the recorded intent.
        ActivityController<SettingsActivity> settingsController = Robolectric.buildActivity(SettingsActivity.class).setup();
        TennisPlayersFragmentTest.opened.add(settingsController);
        SettingsActivity settings = settingsController.get();
        settings.findViewById(R.id.pushNotificationsButtonLayout).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(PushNotificationSettingsActivity.class.getName(), next.getComponent().getClassName());
        // The topic list comes from the server; the screen is only built after at least four
        // topics are in, so its cells reflect them.
        assertTrue(TestSupport.await(() -> UserManager.getInstance().getPushNotificationTags().size() >= 4, 10));
        ActivityController<PushNotificationSettingsActivity> controller = Robolectric.buildActivity(PushNotificationSettingsActivity.class, next).setup();
        TennisPlayersFragmentTest.opened.add(controller);
        return controller;
    }

    private static List<PushNotificationSettingsCell> cells(PushNotificationSettingsActivity activity) {
        ViewGroup options = activity.findViewById(R.id.optionsView);
        List<PushNotificationSettingsCell> cells = new ArrayList<>();
        for (int i = 0; i < options.getChildCount(); i++) cells.add((PushNotificationSettingsCell) options.getChildAt(i));
        return cells;
    }

    /** The topics the server holds for this device, read back through the app's own request. */
    private static List<String> subscribed() {
        // Resets the cached list to null and keeps that value, then sends the fetch and waits
        // until the cached reference changes. The wait's result is not asserted here; callers such
        // as the await at the end of the first test call this repeatedly, so a slow reply is just
        // retried.
        UserManager.getInstance().setSubscribedPushNotificationTags(null);
        List<PushNotificationTag> before = UserManager.getInstance().getSubscribedPushNotificationTags();
        NetworkManager.getUserService().getSubscribedPushNotificationTags();
        TestSupport.await(() -> UserManager.getInstance().getSubscribedPushNotificationTags() != before, 5);
        List<String> ids = new ArrayList<>();
        for (PushNotificationTag tag : UserManager.getInstance().getSubscribedPushNotificationTags()) ids.add(tag.id);
        return ids;
    }

    @Test
    public void topicSwitchedOnIsSentOnBack() {
        ActivityController<PushNotificationSettingsActivity> controller = openFromSettings();
        PushNotificationSettingsActivity activity = controller.get();
        List<PushNotificationSettingsCell> cells = cells(activity);
        assertEquals("Notifications are on", ((TextView) activity.findViewById(R.id.onOffToggle)).getText().toString());
        // The server's topics, then the followed-players switch.
        assertEquals(UserManager.getInstance().getPushNotificationTags().size() + 1, cells.size());
        assertEquals("Followed Players", cells.get(cells.size() - 1).tag.name);

        // Takes the first unchecked topic, skipping the cell whose tag id is follow_a_player, so
        // the click below turns a topic on.
        PushNotificationSettingsCell off = cells.stream().filter(c -> !c.getSwitch().isChecked() && !"follow_a_player".equals(c.tag.id))
                .findFirst().orElse(null);
        assertNotNull(off);
        off.getSwitch().performClick();
        // Changes are sent when the user leaves the screen, not when a switch is clicked, so back
        // is what triggers the request.
        activity.onBackPressed();
        assertTrue(TestSupport.await(() -> subscribed().contains(off.tag.id), 5));
    }

    @Test
    public void everyTopicSwitchedOffIsClearedOnBack() {
        // Puts the server in a known state first: exactly one subscribed topic, the first in the
        // server's list.
        NetworkManager.getUserService().getPushNotificationTags();
        assertTrue(TestSupport.await(() -> UserManager.getInstance().getPushNotificationTags().size() >= 4, 10));
        List<String> one = new ArrayList<>();
        one.add(UserManager.getInstance().getPushNotificationTags().get(0).id);
        NetworkManager.getUserService().subscribeToPushNotifications(one);
        assertTrue(TestSupport.await(() -> subscribed().equals(one), 5));

        PushNotificationSettingsActivity activity = openFromSettings().get();
        // Finds the cell for that one topic; it must start checked because the screen reads the
        // server's subscriptions.
        PushNotificationSettingsCell on = cells(activity).stream().filter(c -> one.get(0).equals(c.tag.id)).findFirst().orElse(null);
        assertTrue(on.getSwitch().isChecked());
        on.getSwitch().performClick();
        activity.onBackPressed();
        // Turning the only topic off and going back must leave the server with an empty list, not
        // keep the last topic.
        assertTrue(TestSupport.await(() -> subscribed().isEmpty(), 5));
    }

    @Test
    public void withNotificationsOffEverySwitchShowsOffAndTheServerGetsNoFollows() {
        // Follows player 111 locally and on the server, so the check at the end proves the follow
        // is removed and not just never sent.
        TennisDataManager.getInstance().addFollowedPlayerToLocalStorage("111");
        TennisService.getInstance().followPlayers(TennisDataManager.getInstance().getFollowedPlayersFromLocalStorage());
        assertTrue(TestSupport.await(() -> FollowButtonViewTest.serverFollows("111"), 5));
        Context context = RuntimeEnvironment.getApplication();
        // Switches off notifications for the app at the system level through the
        // NotificationManager shadow.
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);

        PushNotificationSettingsActivity activity = openFromSettings().get();
        assertEquals("Notifications are off", ((TextView) activity.findViewById(R.id.onOffToggle)).getText().toString());
        // Every cell, the followed-players one included, must show off; the tag id is the failure
        // message, naming the cell that stayed on.
        for (PushNotificationSettingsCell cell : cells(activity)) assertFalse(cell.tag.id, cell.getSwitch().isChecked());

        // Sent on resume: an empty set, whatever is followed locally.
        assertTrue(TestSupport.await(() -> !FollowButtonViewTest.serverFollows("111"), 5));
        // Removes the local follow; the @After restore then re-sends the remaining local follows.
        TennisDataManager.getInstance().removeFollowedPlayerFromLocalStorage("111");
    }
}
