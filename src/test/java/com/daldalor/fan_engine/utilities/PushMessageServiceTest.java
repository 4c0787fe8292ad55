/*
 * Posts a server push through the app's notification builder and reads back the newest
 * notification from the shadow notification manager. A tap is simulated by starting the activity
 * saved in the notification's pending intent. With a url, the launcher must start the tab bar
 * carrying that url, and the tab bar then shows the players fragment nested in one of its
 * fragments. Without a url, the launcher starts nothing. Each activity built is added to a shared
 * list that the cleanup closes.
 */
package com.daldalor.fan_engine.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisSplashActivity;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.daldalor.tennis_app.fragments.TennisPlayersFragment;
import com.daldalor.tennis_app.fragments.TennisPlayersFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

/**
 * A server push as the platform's messaging service hands it to the app (that host cannot be had here): a
 * notification whose tap starts the launcher, which opens the push's url in the tab bar.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageServiceTest {

    private static Notification push(Map<String, String> data) {
        Context context = RuntimeEnvironment.getApplication();
        PushMessageService.showServerPushNotification(context, data);
        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // The last notification is the one just posted; an empty list would throw here.
        return shown.get(shown.size() - 1);
    }

    /** What tapping the notification starts: the launcher, with the push's extras. */
    private static TennisSplashActivity tap(Notification notification) {
        // The content intent's saved Intent is what a tap would launch, and it must name the
        // splash activity.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TennisSplashActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<TennisSplashActivity> controller = Robolectric.buildActivity(TennisSplashActivity.class, intent).setup();
        // Recorded so the shared cleanup closes this activity after the test.
        TennisPlayersFragmentTest.opened.add(controller);
        return controller.get();
    }

    @After
    public void close() {
        TennisPlayersFragmentTest.closeOpened();
    }

    @Test
    public void pushTapOpensItsUrlInTheApp() {
        Notification notification = push(Map.of("title", "Order of play", "body", "Tomorrow's matches are out",
                "url", "daldalor://tournament/players"));
        assertEquals("Order of play", shadowOf(notification).getContentTitle().toString());
        assertEquals("Tomorrow's matches are out", shadowOf(notification).getContentText().toString());

        TennisSplashActivity splash = tap(notification);
        // Robolectric records a started activity without running it, so the requested intent is
        // read from the shadow and built by hand below.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TennisTabBarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("daldalor://tournament/players", next.getStringExtra(TennisTabBarActivity.EXTRA_OPEN_FRAGMENT));

        ActivityController<TennisTabBarActivity> controller = Robolectric.buildActivity(TennisTabBarActivity.class, next).setup();
        TennisPlayersFragmentTest.opened.add(controller);
        TennisTabBarActivity tabBar = controller.get();
        // Runs pending main-looper work so the tab bar can route the url before polling starts.
        shadowOf(Looper.getMainLooper()).idle();
        // The players fragment sits in a child fragment manager, so the children of each added
        // top-level fragment are searched.
        assertTrue(TestSupport.await(() -> tabBar.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.isAdded() && f.getChildFragmentManager().getFragments().stream()
                        .anyMatch(c -> c instanceof TennisPlayersFragment)), 10));
    }

    @Test
    public void pushWithoutUrlOpensTheUsualStart() {
        TennisSplashActivity splash = tap(push(Map.of("title", "Welcome", "body", "No link here")));
        // No url to open: the splash stays for its welcome and accept, as on any start.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
