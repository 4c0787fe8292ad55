/*
 * Opens the tab bar, waits until the alert socket has filled DataManager's list with the seeded
 * history, and then drives the inbox while posting and deleting alerts through the server's
 * control endpoints. Every alert a test posts is recorded so cleanup can delete it. Cleanup also
 * resets DataManager's new alerts and disconnects the alert socket, both held by shared
 * singletons. The tall screen qualifier and a forced measure and layout let inbox rows be bound so
 * their titles can be read by adapter position.
 */
package com.daldalor.fan_engine.fragments.alert_box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.managers.DataManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.daldalor.tennis_app.fragments.TournamentFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The alert inbox behind the tab bar's bell: the history and the changes stubs/server pushes on the alert channels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+h2000dp")
public class AlertBoxFragmentTest {

    /**
     * Ids of alerts this test posted and has not deleted yet; cleanup deletes each one.
     */
    private final List<String> sent = new ArrayList<>();
    private ActivityController<TennisTabBarActivity> controller;
    private TennisTabBarActivity tabBar;

    @After
    public void cleanUp() {
        // controller is null when a test fails before opening the tab bar.
        if (controller != null) controller.pause();
        // The request body is built by string concatenation around each id.
        for (String id : sent) TestSupport.control("/control/delete_alert", "{\"alertId\":\"" + id + "\"}");
        DataManager.getInstance().newAlerts = new ArrayList<>();
        NetworkManager.getAlertWSService().disconnect();
    }

    /** The tab bar, once its alert socket has brought the inbox history. */
    private void openTabBar() {
        // Cleared first so the size check below counts only what the socket delivers.
        DataManager.getInstance().setAllAlerts(new ArrayList<>());
        controller = Robolectric.buildActivity(TennisTabBarActivity.class,
                TennisTabBarActivity.Companion.getIntent(RuntimeEnvironment.getApplication())).setup();
        tabBar = controller.get();
        // The seeded history holds at least two alerts; the socket gets a longer limit of 20 to
        // deliver them.
        assertTrue(TestSupport.await(() -> DataManager.getInstance().getAllAlerts().size() >= 2, 20));
    }

    /** The inbox, opened by the bell (tap) or already opened by the app. */
    private View openInbox(boolean tap) {
        if (tap) {
            // The bell ignores taps within a second of the last one (and of the clock's start).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            tabBar.findViewById(R.id.alertInboxIcon).performClick();
        }
        // A one-element array lets the lambda below store the fragment it finds.
        AlertBoxFragment[] inbox = new AlertBoxFragment[1];
        // Waits for the fragment under its tag, its view, and at least two titles bound.
        assertTrue(TestSupport.await(() -> (inbox[0] = (AlertBoxFragment) tabBar.getSupportFragmentManager()
                .findFragmentByTag("fragment_alert_box")) != null && inbox[0].getView() != null && titles(inbox[0].getView()).size() >= 2, 10));
        return inbox[0].getView();
    }

    private static List<String> titles(View inbox) {
        RecyclerView list = inbox.findViewById(R.id.recyclerView);
        // Measuring and laying out at 1080 by 20000 gives the list room to bind its rows, so
        // holders can be looked up by position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // Rows without a holder are recorded as null, keeping each list index equal to its
            // adapter position.
            titles.add(row == null ? null : ((TextView) row.itemView.findViewById(R.id.titleTextView)).getText().toString());
        }
        return titles;
    }

    private static View row(View inbox, String title) {
        RecyclerView list = inbox.findViewById(R.id.recyclerView);
        assertTrue(title, TestSupport.await(() -> titles(inbox).contains(title), 10));
        // The title's index is used as an adapter position, which holds because titles() keeps one
        // entry per position.
        return list.findViewHolderForAdapterPosition(titles(inbox).indexOf(title)).itemView;
    }

    /** The dialog with that message shown over this test's tab bar (screens left open by other tests show theirs). */
    private Dialog dialogOnTabBar(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && context != tabBar) context = ((ContextWrapper) context).getBaseContext();
            TextView text = dialog.findViewById(android.R.id.message);
            if (context == tabBar && dialog.isShowing() && text != null && message.equals(text.getText().toString())) return dialog;
        }
        return null;
    }

    private String sendAlert(String title, String priority) {
        // The control endpoint answers with the new alert's id; the body is the title plus "
        // body", which the emergency check later reads as the dialog's message.
        String id = TestSupport.control("/control/alert", "{\"title\":\"" + title + "\",\"body\":\"" + title + " body\","
                + "\"priority\":\"" + priority + "\"}").getAsJsonObject().get("id").getAsString();
        sent.add(id);
        return id;
    }

    @Test
    public void bellShowsTheHistoryThenNewAndDeletedAlertsFromTheChannel() {
        openTabBar();
        View inbox = openInbox(true);
        List<String> history = titles(inbox);
        // Both seeded titles must be present, with the court delay listed before the gates alert.
        assertTrue(history.toString(), history.indexOf("Court 2 delay") >= 0
                && history.indexOf("Court 2 delay") < history.indexOf("Gates open at 10:00"));
        // The badge is hidden once the inbox has been opened.
        assertEquals(View.GONE, tabBar.findViewById(R.id.alertInboxBadge).getVisibility());

        String id = sendAlert("Rain delay on Center Court", "normal");
        // A newly pushed alert appears at the top of the open inbox.
        assertTrue(TestSupport.await(() -> "Rain delay on Center Court".equals(titles(inbox).get(0)), 10));

        TestSupport.control("/control/delete_alert", "{\"alertId\":\"" + id + "\"}");
        // Dropped from sent because it is already deleted, so cleanup does not delete it again.
        sent.remove(id);
        assertTrue(TestSupport.await(() -> !titles(inbox).contains("Rain delay on Center Court"), 10));
        assertTrue(titles(inbox).contains("Court 2 delay"));
    }

    @Test
    public void highAlertToastsEmergencyAsksAndOnlyALinkedAlertRoutesInTheApp() {
        openTabBar();
        sendAlert("Roof closing", "high");
        // A high-priority alert shows a toast containing its title.
        assertTrue(TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("Roof closing"), 10));
        // The badge shows because the inbox was not opened in this test.
        assertEquals(View.VISIBLE, tabBar.findViewById(R.id.alertInboxBadge).getVisibility());

        sendAlert("Evacuate the east stand", "emergency");
        // An emergency alert shows a dialog whose message is the alert's body.
        assertTrue(TestSupport.await(() -> dialogOnTabBar("Evacuate the east stand body") != null, 10));
        Dialog dialog = dialogOnTabBar("Evacuate the east stand body");
        // button1 is the dialog's positive button.
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Not tapped: confirming the emergency dialog is expected to have opened the inbox
        // already.
        View inbox = openInbox(false);
        // An alert without a link has no button to tap; one with a daldalor:// link opens that screen.
        assertEquals(View.GONE, row(inbox, "Gates open at 10:00").findViewById(R.id.alertButtonLayout).getVisibility());
        // This alert carries a link, so its button layout is tappable.
        row(inbox, "Court 2 delay").findViewById(R.id.alertButtonLayout).performClick();
        // Only a visible TournamentFragment counts, so an attached but hidden one does not satisfy
        // the wait.
        assertTrue(TestSupport.await(() -> {
            for (Fragment fragment : tabBar.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof TournamentFragment && fragment.isVisible()) return true;
            }
            return false;
        }, 10));
    }
}
