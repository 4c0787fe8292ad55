/*
 * Drives the upgrade-sharing flow end to end against the test server. Each test signs in, opens
 * the tab bar on My Upgrades and waits for the seeded group's row before acting on it. Robolectric
 * only records the activities a screen starts, so each next screen is built by hand from the
 * recorded intent and results are fed back with receiveResult. What the server holds is read
 * through a control endpoint, and the tab bar is paused and resumed before waiting for its rows to
 * change. Signing out after each test keeps the signed-in user from carrying into the next one.
 */
package com.daldalor.fan_engine.activities.ticketing;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.adapters.ticketing.TicketingMyTicketsAdapter;
import com.daldalor.fan_engine.fragments.ticketing.TicketingMyTicketsFragment;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.daldalor.tennis_app.fragments.TabBarScreens;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sharing upgrades from My Upgrades with a friend typed in by hand; then, from the upgrades' details, reminding the
 * friend and taking the share back.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketingShareActivityTest {

    /** Ada's own courtside upgrades, two of them free in the seed. */
    private static final String GROUP = "mt3";

    /** The app's strings, which the launcher loads on a start. */
    @Before
    public void loadStrings() {
        // Loading is asynchronous, so the test polls getCanProceed until it turns true or the
        // limit of 10 given to await runs out.
        AppStringManager.INSTANCE.loadStrings(RuntimeEnvironment.getApplication());
        assertTrue(await(() -> AppStringManager.INSTANCE.getCanProceed(), 10));
    }

    @After
    public void signOut() {
        // Logs out only when a session exists, since a test can fail before it signs in.
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
    }

    /**
     * Signs in before the tab bar is built so it starts with a user; setup() runs create, start
     * and resume, and the deep link routes the tab bar to My Upgrades.
     */
    private static ActivityController<TennisTabBarActivity> openMyUpgrades() {
        TestSupport.signIn("ada@example.com");
        Intent intent = TennisTabBarActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), "daldalor://ticket_upgrades/browse");
        return Robolectric.buildActivity(TennisTabBarActivity.class, intent).setup();
    }

    /** The shown row of a group on My Upgrades, or null. */
    private static TicketingMyTicketsAdapter.BrowseViewHolder row(TennisTabBarActivity activity, String groupId) {
        // Returns null until the page is attached and has a view, which callers handle by polling
        // through await.
        TicketingMyTicketsFragment page = TabBarScreens.find(activity.getSupportFragmentManager(), TicketingMyTicketsFragment.class);
        if (page == null || page.getView() == null) return null;
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // Only children attached to the list are scanned, so a row that is not currently laid out
        // counts as absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            // The cast assumes every attached holder in this list is a BrowseViewHolder.
            TicketingMyTicketsAdapter.BrowseViewHolder holder = (TicketingMyTicketsAdapter.BrowseViewHolder) list.getChildViewHolder(list.getChildAt(i));
            if (holder.ticketGroup != null && groupId.equals(holder.ticketGroup.id)) return holder;
        }
        return null;
    }

    private static <T extends Activity> T next(Intent intent, Class<T> screen) {
        // Fails at once if the app started a different screen, then builds that screen from the
        // same intent so it gets the extras the app put there.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The server's share to a recipient, as it holds it. */
    private static JsonObject share(String recipientName) {
        // Posts a null body to the control endpoint and returns the first share whose
        // recipientName matches; null when none does, which the refusal test relies on.
        for (JsonElement share : TestSupport.control("/control/ticket_shares", null).getAsJsonObject().getAsJsonArray("shares")) {
            if (recipientName.equals(share.getAsJsonObject().get("recipientName").getAsString())) return share.getAsJsonObject();
        }
        return null;
    }

    /** The details' row of a pending share, or null. */
    private static View shareRow(Activity details, String text) {
        // Matches the whole row text, such as a recipient name followed by ": 1 pending", so a row
        // whose status text changes no longer matches.
        ViewGroup shares = details.findViewById(R.id.sharesLayout);
        for (int i = 0; i < shares.getChildCount(); i++) {
            if (text.equals(((TextView) shares.getChildAt(i).findViewById(R.id.shareTextView)).getText().toString())) return shares.getChildAt(i);
        }
        return null;
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives "" instead of null when no dialog exists or the latest one was dismissed, so await
        // predicates can call equals and startsWith on the result.
        return dialog == null || !dialog.isShowing() ? "" : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aSharedUpgradeIsPendingForItsRecipientUntilTakenBackAndItsRecipientCanBeReminded() {
        ActivityController<TennisTabBarActivity> tabBar = openMyUpgrades();
        assertTrue(await(() -> row(tabBar.get(), GROUP) != null, 10));
        // Free and shared counts are taken before sharing because the seed may already hold
        // shares; later checks compare against these snapshots rather than fixed numbers.
        int free = row(tabBar.get(), GROUP).ticketGroup.getFreeTicketCount();
        int shared = row(tabBar.get(), GROUP).ticketGroup.getSharedTickets().length;
        assertTrue(free >= 1);

        // share, add a contact, one upgrade to Sam
        row(tabBar.get(), GROUP).layout.shareButton.performClick();
        // The share button's click only records the start of the share screen; next() asserts its
        // class and builds it.
        TicketingShareActivity share = next(shadowOf(tabBar.get()).getNextStartedActivity(), TicketingShareActivity.class);
        // The click goes to the inner buttonView of the composite add-contact button.
        share.findViewById(R.id.addContactButton).findViewById(R.id.buttonView).performClick();
        // The manual screen is started for a result; its recorded intent is kept so the result can
        // be delivered back to the share screen below.
        ShadowActivity.IntentForResult manualIntent = shadowOf(share).getNextStartedActivityForResult();
        TicketingShareManualActivity manual = next(manualIntent.intent, TicketingShareManualActivity.class);
        ((EditText) manual.findViewById(R.id.recipientNameEditText)).setText("Sam Serve");
        ((EditText) manual.findViewById(R.id.qtyEditText)).setText("1");
        manual.findViewById(R.id.shareButton).findViewById(R.id.buttonView).performClick();
        // Polled rather than asserted, since the manual screen is expected to close on its own
        // once its share has gone through.
        assertTrue(await(manual::isFinishing, 10));
        // RESULT_OK with no data stands for the manual screen's success; the share screen must
        // finish in response, checked at once on the next line.
        shadowOf(share).receiveResult(manualIntent.intent, Activity.RESULT_OK, null);
        assertTrue(share.isFinishing());

        // the server holds the pending share, and back on My Upgrades the row shows it shared
        JsonObject held = share("Sam Serve");
        assertEquals("pending", held.get("status").getAsString());
        assertEquals(1, held.get("qty").getAsInt());
        // Pausing and resuming the tab bar gives My Upgrades the chance to reload; the waits below
        // then expect the new share to appear.
        tabBar.pause().resume();
        // With no earlier shares, shared is 0 and the wait is for exactly 1 shared ticket on the
        // row.
        assertTrue(await(() -> row(tabBar.get(), GROUP).ticketGroup.getSharedTickets().length == shared + 1, 10));
        // startsWith lets both wordings pass: with 1 shared the label starts "1 upgrade", and with
        // 2 it reads "2 upgrades", which also starts with "2 upgrade".
        assertTrue(await(() -> row(tabBar.get(), GROUP).layout.ticketSharedByTextView.getText().toString().startsWith((shared + 1) + " upgrade"), 10));

        // the details list the share; a reminder is counted by the server
        row(tabBar.get(), GROUP).layout.cardView.performClick();
        TicketingMyTicketDetailsActivity details = next(shadowOf(tabBar.get()).getNextStartedActivity(), TicketingMyTicketDetailsActivity.class);
        assertEquals("Courtside upgrade, Quarterfinals", ((TextView) details.findViewById(R.id.eventNameTextView)).getText().toString());
        // The details screen lists each pending share as a row whose text names the recipient and
        // the pending quantity.
        View shareRow = shareRow(details, "Sam Serve: 1 pending");
        assertTrue(shareRow != null);
        shareRow.findViewById(R.id.remindButton).performClick();
        assertTrue(await(() -> dialogMessage().equals("A reminder was sent."), 10));
        // Exactly one reminder is counted by the server after a single tap.
        assertEquals(1, share("Sam Serve").get("reminders").getAsInt());
        // Closes the reminder dialog so the next wait can only be satisfied by the dialog the
        // take-back shows.
        ShadowDialog.getLatestDialog().dismiss();

        // taken back, the upgrade is free again, on the details and on My Upgrades
        shareRow.findViewById(R.id.takeBackButton).performClick();
        // Taking back is confirmed by a dialog whose message begins with this text.
        assertTrue(await(() -> dialogMessage().startsWith("Your tickets are back"), 10));
        assertEquals("taken-back", share("Sam Serve").get("status").getAsString());
        // The pending row disappears from the details once the share is taken back.
        assertTrue(await(() -> shareRow(details, "Sam Serve: 1 pending") == null, 10));
        tabBar.pause().resume();
        // The free count returns to the snapshot taken before sharing, so the taken-back upgrade
        // counts as free again.
        assertTrue(await(() -> row(tabBar.get(), GROUP).ticketGroup.getFreeTicketCount() == free, 10));
    }

    @Test
    public void aContactPickedFromThePhoneIsTheRecipient() {
        ActivityController<TennisTabBarActivity> tabBar = openMyUpgrades();
        assertTrue(await(() -> row(tabBar.get(), GROUP) != null, 10));
        // The share screen is built directly from its own getIntent with the row's group instead
        // of through the row's button.
        TicketingShareActivity share = Robolectric.buildActivity(TicketingShareActivity.class,
                TicketingShareActivity.getIntent(tabBar.get(), row(tabBar.get(), GROUP).ticketGroup)).setup().get();
        share.findViewById(R.id.selectContactButton).findViewById(R.id.buttonView).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(share).getNextStartedActivityForResult();
        // Picking a contact must go through the system contacts picker: an ACTION_PICK on the
        // contacts content URI.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());

        // the phone's contacts answer the picked contact's name
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                // The cursor carries whichever columns the app asks for, and gets one row only for
                // contact id 7; its single value lands in the first column, so this stub fits a
                // query for the name alone.
                MatrixCursor cursor = new MatrixCursor(projection);
                if (uri.getLastPathSegment().equals("7")) cursor.addRow(new Object[]{"Nia Net"});
                return cursor;
            }

            // The remaining abstract members of ContentProvider return neutral values so the stub
            // can be registered.
            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
        });
        // The picked contact's URI is the contacts URI with "7" appended, which is the last path
        // segment the stub provider answers.
        shadowOf(share).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // After a pick the share screen starts the manual screen for a result, with the picked
        // name already filled in.
        TicketingShareManualActivity manual = next(shadowOf(share).getNextStartedActivityForResult().intent, TicketingShareManualActivity.class);
        assertEquals("Nia Net", ((EditText) manual.findViewById(R.id.recipientNameEditText)).getText().toString());
        // The share button is enabled because the prefilled name is not blank.
        assertTrue(manual.findViewById(R.id.shareButton).findViewById(R.id.buttonView).isEnabled());
    }

    @Test
    public void aShareNeedsARecipientAndNoMoreThanTheFreeTickets() {
        ActivityController<TennisTabBarActivity> tabBar = openMyUpgrades();
        assertTrue(await(() -> row(tabBar.get(), GROUP) != null, 10));
        int free = row(tabBar.get(), GROUP).ticketGroup.getFreeTicketCount();
        // The manual screen is built directly, with null as the third argument of its getIntent.
        TicketingShareManualActivity manual = Robolectric.buildActivity(TicketingShareManualActivity.class,
                TicketingShareManualActivity.getIntent(tabBar.get(), row(tabBar.get(), GROUP).ticketGroup, null)).setup().get();
        View shareButton = manual.findViewById(R.id.shareButton).findViewById(R.id.buttonView);
        EditText name = manual.findViewById(R.id.recipientNameEditText);

        // no recipient, or only blanks: no share
        assertFalse(shareButton.isEnabled());
        // A name of only spaces counts as no recipient, so the button stays disabled.
        name.setText("  ");
        assertFalse(shareButton.isEnabled());
        name.setText("Max Volley");
        assertTrue(shareButton.isEnabled());

        // more than the free upgrades: the server's refusal is shown and nothing is shared
        ((EditText) manual.findViewById(R.id.qtyEditText)).setText(String.valueOf(free + 1));
        // With 2 free, a quantity of 3 is typed; the button still sends it, so the refusal must
        // come back from the share request.
        shareButton.performClick();
        // texts() gathers the texts under the window's decor view, and the refusal is shown as the
        // server's error code.
        assertTrue(await(() -> TabBarScreens.texts(manual.getWindow().getDecorView()).contains("qty-over-limit"), 10));
        assertFalse(manual.isFinishing());
        // A refused share leaves nothing on the server, so the lookup finds no share for this
        // recipient.
        assertTrue(share("Max Volley") == null);
    }
}
