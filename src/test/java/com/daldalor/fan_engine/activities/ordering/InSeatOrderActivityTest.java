/*
 * Tests in-seat ordering from a store link. The flow covers the menu filled from store data, the
 * age check an alcoholic drink triggers, checkout, payment through the Braintree drop-in, and the
 * order status view. The test waits for app strings, signs in and saves a seat and phone number.
 * It opens the store through the tab bar, fills the cart, and pays twice: a cancelled answer must
 * place nothing, and a paid answer must place one order. pay and tapAdd are public or
 * package-level helpers that ExpressStoreActivityTest reuses, and PaidDropIn supplies the paid
 * answer. The in-seat cart is a singleton, so teardown empties it.
 */
package com.daldalor.fan_engine.activities.ordering;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.InSeatStoreDataManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisSplashActivity;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** In-seat ordering from daldalor://store/<id>: the menu, the age check for alcohol, checkout and payment, the order's status. */
@RunWith(RobolectricTestRunner.class)
public class InSeatOrderActivityTest {

    /** A paid drop-in answer: only the tests make one (the payment stand-in always answers cancelled). */
    public static class PaidDropIn extends DropInResult {
        /**
         * Every call returns a new anonymous nonce with fixed nonce, type and description strings;
         * its parcel methods write nothing and report no special contents.
         */
        @Override
        public PaymentMethodNonce getPaymentMethodNonce() {
            return new PaymentMethodNonce() {
                @Override public String getNonce() { return "test-paid-nonce"; }
                @Override public String getTypeLabel() { return "Visa"; }
                @Override public String getDescription() { return "ending in 11"; }
                @Override public int describeContents() { return 0; }
                @Override public void writeToParcel(Parcel dest, int flags) { }
            };
        }
    }

    /**
     * Holds the store screen so teardown can destroy it even when an assertion fails mid-test.
     */
    private ActivityController<InSeatOrderActivity> screen;

    @After
    public void signOut() {
        if (screen != null) screen.pause().stop().destroy(); // closed, so that its bus handlers leave with it
        // The in-seat cart belongs to a singleton manager, so the items added here would otherwise
        // carry into later tests.
        InSeatStoreDataManager.getInstance().getCart().clearSelectedItems();
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
    }

    /** Opens the drop-in from a pay button (once the payment token is in) and answers it. */
    public static void pay(Activity screen, View button, int resultCode, Intent result) {
        // A one-element array lets the polling lambda keep the started request between polls.
        ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
        assertTrue(await(() -> {
            // Clicks only while no request has been seen, so the button is pressed until the
            // screen starts an activity for result, and then no more.
            if (opened[0] == null) {
                button.performClick();
                opened[0] = shadowOf(screen).getNextStartedActivityForResult();
            }
            return opened[0] != null;
        }, 10));
        // Delivers the given result code and intent back to the screen as the answer to the
        // request it started.
        shadowOf(screen).receiveResult(opened[0].intent, resultCode, result);
    }

    static void tapAdd(RecyclerView list, String productName) {
        // Binds each position into a fresh holder instead of searching shown rows, so products off
        // screen can be added too.
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.productName);
            // Positions whose layout has no productName view are skipped by the null check; the
            // first row with an exact name match gets the tap.
            if (name != null && productName.equals(name.getText().toString())) {
                holder.itemView.findViewById(R.id.addButton).performClick();
                return;
            }
        }
        // Fails the test when no row carries the name, rather than passing without adding
        // anything.
        throw new AssertionError("no " + productName + " on the menu");
    }

    @Test
    public void storeLinkMenuAgeCheckPaymentAndOrderStatus() {
        Robolectric.buildActivity(TennisSplashActivity.class).setup();
        assertTrue(await(() -> "Order Status".equals(AppStringManager.INSTANCE.getString("inseat.orderstatus.title")), 10));
        TestSupport.signIn("ben@example.com");
        // A returning fan's saved seat and phone.
        PreferenceUtils.setPreference("PREF_SAVED_SEAT_SECTION", "102");
        PreferenceUtils.setPreference("PREF_SAVED_SEAT_ROW", "F");
        PreferenceUtils.setPreference("PREF_SAVED_SEAT_SEAT", "7");
        PreferenceUtils.setPreference("PREF_SAVED_PHONE_NUMBER", "555-0100");

        TennisTabBarActivity tabBar = Robolectric.buildActivity(TennisTabBarActivity.class, TennisTabBarActivity.Companion
                .getIntent(RuntimeEnvironment.getApplication(), "daldalor://store/s2")).setup().get();
        screen = Robolectric.buildActivity(InSeatOrderActivity.class, TestSupport.started(tabBar, InSeatOrderActivity.class)).setup();
        InSeatOrderActivity store = screen.get();
        // The menu lists the available products (the sold-out pretzel is left out).
        RecyclerView menu = store.findViewById(R.id.recyclerView);
        // Three menu items: the sold-out product must not be listed.
        assertEquals(3, menu.getAdapter().getItemCount());
        tapAdd(menu, "Hot Dog");
        tapAdd(menu, "Lemonade");
        // A drink with alcohol asks for the fan's age; declining takes it out of the cart.
        tapAdd(menu, "Draft Beer");
        // The latest dialog is the age check; its cancel button declines.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();
        // Idles the main looper so the decline's removal from the cart has run before the totals
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, InSeatStoreDataManager.getInstance().getCart().getTotalQuantity());
        // After the decline only two products remain, totalling 10.5, compared within 0.001.
        assertEquals(10.5, InSeatStoreDataManager.getInstance().getCart().getTotalPrice(), 0.001);

        store.findViewById(R.id.footerViewInSeat).performClick();
        View placeOrder = store.findViewById(R.id.purchaseButton).findViewById(R.id.buttonView);
        // Open orders may be null before any order exists, so null counts as 0 both here and in
        // the comparisons below.
        int ordersBefore = InSeatStoreDataManager.getInstance().getOpenOrders() == null ? 0
                : InSeatStoreDataManager.getInstance().getOpenOrders().size();

        // No payment method yet: the drop-in opens (once the payment token is in), and the stand-in answers
        // cancelled, so nothing is ordered.
        pay(store, placeOrder, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, store.findViewById(R.id.paymentMethodErrorTextView).getVisibility());
        assertEquals(store.getString(R.string.payment_method_required), ((TextView) store.findViewById(R.id.paymentMethodErrorTextView)).getText().toString());
        // A cancelled payment must leave the open-order count unchanged.
        assertEquals(ordersBefore, InSeatStoreDataManager.getInstance().getOpenOrders() == null ? 0
                : InSeatStoreDataManager.getInstance().getOpenOrders().size());

        // Paid (set by the test): the order is placed and its status shown.
        pay(store, placeOrder, Activity.RESULT_OK,
                new Intent().putExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT", new PaidDropIn()));
        // After a paid result the screen holds a payment method, so this tap places the order.
        placeOrder.performClick();
        // Exactly one more open order than before must appear.
        assertTrue(await(() -> InSeatStoreDataManager.getInstance().getOpenOrders() != null
                && InSeatStoreDataManager.getInstance().getOpenOrders().size() == ordersBefore + 1, 10));
        // Moves the main looper's clock 6 seconds ahead, so UI work posted with a delay has run
        // before the status view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        TextView orderNumber = store.findViewById(R.id.orderNumberTextView);
        assertNotNull(orderNumber);
        assertFalse(orderNumber.getText().toString().isEmpty());
    }
}
