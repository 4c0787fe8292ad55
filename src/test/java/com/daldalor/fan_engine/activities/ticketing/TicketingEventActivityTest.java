/*
 * Covers buying tickets against the server. The flow runs through the tab bar's browse page, an
 * event's ticket groups, a quantity dialog that places a hold, a checkout showing the charge and
 * handling payment results, and the order status screen. Helpers collect every text under a view,
 * tap a RecyclerView row by binding each position into a new view holder, open the next started
 * activity, and fetch the fan's ticket groups over the Otto bus. The first test counts the fan's
 * regular groups before and after, so only the paid attempt may add an order. The second test
 * triggers two hold refusals and expects the server's error code on the event screen with no next
 * screen started.
 */
package com.daldalor.fan_engine.activities.ticketing;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.ordering.InSeatOrderActivityTest;
import com.daldalor.fan_engine.api.events.TicketingEvent;
import com.daldalor.fan_engine.api.models.ticketing.MyTicketGroup;
import com.daldalor.fan_engine.api.models.ticketing.TicketEvent;
import com.daldalor.fan_engine.api.models.ticketing.TicketPurchaseHoldRequest;
import com.daldalor.fan_engine.api.models.ticketing.TicketType;
import com.daldalor.fan_engine.fragments.ticketing.TicketingBrowseFragment;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisSplashActivity;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.daldalor.tennis_app.fragments.TabBarScreens;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Buying tickets: an event's ticket groups, a hold of some seats, the checkout's payment and the order. */
@RunWith(RobolectricTestRunner.class)
public class TicketingEventActivityTest {


    /** The app's strings, which the launcher loads on a start. */
    @Before
    public void loadStrings() {
        // The strings are loaded here directly, and getCanProceed is polled until the load allows
        // the screens to start.
        AppStringManager.INSTANCE.loadStrings(RuntimeEnvironment.getApplication());
        assertTrue(await(() -> AppStringManager.INSTANCE.getCanProceed(), 10));
    }

    @After
    public void signOut() {
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
    }

    private static List<String> shown(Activity activity) {
        // texts returns separate strings per view, so contains on this list needs the exact text
        // of a single view.
        return TabBarScreens.texts(activity.getWindow().getDecorView());
    }

    /** Taps the card of a list whose cell shows the text. */
    private static boolean tap(RecyclerView list, String text) {
        // Rows are bound into new holders from the adapter rather than the holders on screen, so a
        // row can be tapped even when it is not laid out.
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (TabBarScreens.texts(holder.itemView).contains(text)) {
                holder.itemView.findViewById(R.id.cardView).performClick();
                // The loop stops at the first matching row. It returns false when none matches,
                // which lets a polling caller retry while the list is still loading.
                return true;
            }
        }
        return false;
    }

    /** The next screen an activity starts, of the given class. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // TestSupport.started gives the intent that from started for this class, and the activity
        // is built from that intent and set up.
        return Robolectric.buildActivity(type, TestSupport.started(from, type)).setup().get();
    }

    /** Picks a number of tickets in the quantity dialog and holds them. */
    private static void pick(int qty) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.quantityPicker)).setValue(qty);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The fan's ticket groups as the server holds them. */
    private static List<MyTicketGroup> myTickets(TicketType type) {
        List<MyTicketGroup> mine = new ArrayList<>();
        // A one-element array lets the anonymous listener set a flag that the lambda below reads.
        // The flag marks that a reply came, even one with no groups.
        boolean[] answered = {false};
        Object reader = new Object() {
            @Subscribe
            public void onMyTickets(TicketingEvent.MyTicketsFetched event) {
                // A null list counts as an answer with no groups, so mine stays empty.
                if (event.myTickets != null) mine.addAll(event.myTickets);
                answered[0] = true;
            }
        };
        MainBus.getBus().register(reader);
        try {
            // The reply arrives as a MyTicketsFetched event, and the await blocks until the reader
            // has seen it.
            NetworkManager.getTicketingService().getMyTickets(type);
            assertTrue(await(() -> answered[0], 10));
        } finally {
            MainBus.getBus().unregister(reader);
        }
        return mine;
    }

    @Test
    public void aFanPicksAnEventsSeatsPaysAndGetsTheOrder() {
        Robolectric.buildActivity(TennisSplashActivity.class).setup();
        TestSupport.signIn("cleo@example.com");
        // The count is taken before buying so the end check can require exactly one new group.
        int groupsBefore = myTickets(TicketType.REGULAR).size();

        TennisTabBarActivity tabBar = Robolectric.buildActivity(TennisTabBarActivity.class, TennisTabBarActivity.Companion
                .getIntent(RuntimeEnvironment.getApplication(), "daldalor://tickets/browse")).setup().get();
        RecyclerView[] events = new RecyclerView[1];
        // The browse fragment and its list appear after loading, so each poll looks the page up
        // again and retries the tap on the row showing "SF".
        assertTrue(await(() -> {
            TicketingBrowseFragment page = TabBarScreens.find(tabBar.getSupportFragmentManager(), TicketingBrowseFragment.class);
            if (page != null && page.getView() != null) events[0] = page.getView().findViewById(R.id.recyclerView);
            return events[0] != null && tap(events[0], "SF");
        }, 10));

        // the event's ticket groups, with their prices and seats
        TicketingEventActivity event = next(tabBar, TicketingEventActivity.class);
        RecyclerView groups = event.findViewById(R.id.recyclerView);
        // The event's two ticket groups must load before a row can be tapped.
        assertTrue(await(() -> groups.getAdapter().getItemCount() == 2, 10));
        assertTrue(tap(groups, "$45.00 each"));
        pick(2);

        // the checkout shows the hold's charge: 2 x $45.00 and a $2.50 fee each
        TicketingCheckoutActivity checkout = next(event, TicketingCheckoutActivity.class);
        List<String> charge = shown(checkout);
        View payButton = checkout.findViewById(R.id.payButton).findViewById(R.id.buttonView);
        // 2 tickets × $45.00 = $90.00, plus 2 × $2.50 = $5.00 in fees, gives $95.00. The list is
        // the failure message, so a mismatch shows every text on screen.
        assertTrue(charge.toString(), charge.containsAll(List.of("SF", "Section 101, Row A", "2 tickets", "Transaction fee: $5.00", "Total: $95.00")));

        // the payment stand-in answers unpaid: the fan is told (and nothing is ordered: one group more at the end)
        InSeatOrderActivityTest.pay(checkout, payButton, Activity.RESULT_CANCELED, null);
        assertTrue(shown(checkout).contains("No payment was made. Choose how you want to pay."));

        // paid (set by the test): the order is placed and its status shown
        InSeatOrderActivityTest.pay(checkout, payButton, Activity.RESULT_OK, new Intent().putExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT", new InSeatOrderActivityTest.PaidDropIn()));
        // Once the paid result is in place, this tap on pay places the order and starts the status
        // screen.
        payButton.performClick();
        TicketingOrderStatusActivity status = next(checkout, TicketingOrderStatusActivity.class);
        List<String> order = shown(status);
        assertTrue(order.toString(), order.containsAll(List.of("Your tickets are ordered", "Section 101, Row A, 2 tickets", "SF")));
        // The order number varies, so only its prefix is checked.
        assertTrue(order.toString(), order.stream().anyMatch(t -> t.startsWith("Order mt")));
        // Exactly one more group than before shows that the canceled attempt added none.
        assertEquals(groupsBefore + 1, myTickets(TicketType.REGULAR).size());

        // The tap on the next button's inner buttonView must close the status screen.
        status.findViewById(R.id.nextButton).findViewById(R.id.buttonView).performClick();
        assertTrue(status.isFinishing());
    }

    @Test
    public void aHoldOverTheLimitOrOverTheSeatsLeftShowsTheServersError() {
        TestSupport.signIn("cleo@example.com");
        // The event is built by hand with only an id and a name, and opened directly without the
        // browse page.
        TicketEvent semifinals = new TicketEvent();
        semifinals.id = "7d3f8a52-0b1e-4c44-9d1a-5b2f3c9e0a11";
        semifinals.name = "Semifinals";
        TicketingEventActivity event = Robolectric.buildActivity(TicketingEventActivity.class,
                TicketingEventActivity.getIntent(RuntimeEnvironment.getApplication(), semifinals)).setup().get();
        RecyclerView groups = event.findViewById(R.id.recyclerView);
        assertTrue(await(() -> groups.getAdapter().getItemCount() == 2, 10));

        // 9 of row K's seats: more than one order may take
        assertTrue(tap(groups, "$30.00 each"));
        // Nine seats go into one hold, and the server's refusal code must then appear as text on
        // the event screen.
        pick(9);
        assertTrue(await(() -> shown(event).contains("qty-over-limit"), 10));
        // No started activity shows that the refused hold did not lead on to checkout.
        assertNull(shadowOf(event).getNextStartedActivity());

        // the final's row C: another hold takes a seat after the list was shown, so all it showed are no longer left
        TicketEvent fin = new TicketEvent();
        fin.id = "1c9b2e77-4f0d-4a3e-8b6c-2d7e9f1a3b22";
        fin.name = "Final";
        TicketingEventActivity finalEvent = Robolectric.buildActivity(TicketingEventActivity.class,
                TicketingEventActivity.getIntent(RuntimeEnvironment.getApplication(), fin)).setup().get();
        RecyclerView finalGroups = finalEvent.findViewById(R.id.recyclerView);
        assertTrue(await(() -> finalGroups.getAdapter().getItemCount() == 1, 10));
        assertTrue(tap(finalGroups, "$80.00 each"));
        NumberPicker picker = (NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.quantityPicker);
        // The picker's maximum is the seat count the dialog offered, read before the other hold
        // below changes what is left.
        int shownSeats = picker.getMaxValue();
        // The listener sets the flag only when the hold comes back non-null, so a failed hold
        // makes the await below fail.
        boolean[] taken = {false};
        Object otherHold = new Object() {
            @Subscribe
            public void onHeld(TicketingEvent.HoldTicket held) {
                taken[0] = held.hold != null;
            }
        };
        MainBus.getBus().register(otherHold);
        try {
            // One seat of group tg3 is held straight through the service while the quantity dialog
            // is still open.
            NetworkManager.getTicketingService().holdTickets(new TicketPurchaseHoldRequest("tg3", 1));
            assertTrue(await(() -> taken[0], 10));
        } finally {
            MainBus.getBus().unregister(otherHold);
        }
        // Asking for every seat the dialog showed is now one more than remain.
        pick(shownSeats);
        assertTrue(await(() -> shown(finalEvent).contains("no-seats-available"), 10));
        // Here too the refusal must not start a next screen.
        assertNull(shadowOf(finalEvent).getNextStartedActivity());
    }
}
