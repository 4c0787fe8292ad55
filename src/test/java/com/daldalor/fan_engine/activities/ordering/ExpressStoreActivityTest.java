package com.daldalor.fan_engine.activities.ordering;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BaseOrderActivity;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.ExpressStoreDataManager;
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
import org.robolectric.shadows.ShadowDialog;

/** Express ordering from daldalor://store/<id>: the menu, the pickup name and payment; a closed store shows the closed notice. */
@RunWith(RobolectricTestRunner.class)
public class ExpressStoreActivityTest {

    /**
     * Set by openStore, so teardown can destroy whichever store screen a test opened.
     */
    private ActivityController<ExpressStoreActivity> screen;

    @After
    public void signOut() {
        if (screen != null) screen.pause().stop().destroy(); // closed, so that its bus handlers leave with it
        // The express cart is held by a singleton manager, so items left here would change totals
        // in later tests.
        ExpressStoreDataManager.getInstance().getCart().clearSelectedItems();
        // Guarded because the closed-store test never signs in.
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
    }

    private ExpressStoreActivity openStore(String link) {
        // The tab bar handles the store link; TestSupport.started gives back the intent it started
        // for ExpressStoreActivity, and the store screen is built from that.
        TennisTabBarActivity tabBar = Robolectric.buildActivity(TennisTabBarActivity.class, TennisTabBarActivity.Companion
                .getIntent(RuntimeEnvironment.getApplication(), link)).setup().get();
        screen = Robolectric.buildActivity(ExpressStoreActivity.class, TestSupport.started(tabBar, ExpressStoreActivity.class)).setup();
        return screen.get();
    }

    @Test
    public void closedExpressStoreShowsTheClosedNotice() {
        Robolectric.buildActivity(TennisSplashActivity.class).setup();
        // Waits until the closed-store title string is loaded, since the header below is compared
        // with it.
        assertTrue(await(() -> "The store is closed".equals(AppStringManager.INSTANCE.getString("inseat.store.closed.title")), 10));
        ExpressStoreActivity store = openStore("daldalor://store/s3");
        assertEquals("The store is closed", ((TextView) store.findViewById(R.id.headerLabel)).getText().toString());
    }

    /** Checkout asks for the name the order is picked up under before it asks for payment (which the stand-in cancels). */
    @Test
    public void expressOrderAsksThePickupNameThenPayment() {
        Robolectric.buildActivity(TennisSplashActivity.class).setup();
        assertTrue(await(() -> "Order Status".equals(AppStringManager.INSTANCE.getString("inseat.orderstatus.title")), 10));
        TestSupport.signIn("ben@example.com");
        ExpressStoreActivity store = openStore("daldalor://store/s5");
        RecyclerView menu = store.findViewById(R.id.recyclerView);
        // tapAdd is the in-seat test's helper; it binds menu positions itself, so products below
        // the visible rows can still be added.
        InSeatOrderActivityTest.tapAdd(menu, "Nachos");
        InSeatOrderActivityTest.tapAdd(menu, "Iced Coffee");
        // One of each product must total 11.5, compared within 0.001 because prices are doubles.
        assertEquals(11.5, ExpressStoreDataManager.getInstance().getCart().getTotalPrice(), 0.001);

        store.findViewById(R.id.footerViewInSeat).performClick();
        View placeOrder = store.findViewById(R.id.purchaseButton).findViewById(R.id.buttonView);
        // The first tap on place order opens the pickup-name prompt, not payment.
        placeOrder.performClick();
        // The prompt is an AlertDialog whose focused view is the name field.
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.getCurrentFocus()).setText("Ben");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work posted by the dialog's button runs before the saved name
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmed name must be stored under BaseOrderActivity.PREF_SAVED_NAME.
        assertEquals("Ben", PreferenceUtils.getPreferenceStr(BaseOrderActivity.PREF_SAVED_NAME));

        // Reuses the place-order button for payment; a cancelled result must show the
        // payment-method error.
        InSeatOrderActivityTest.pay(store, placeOrder, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, store.findViewById(R.id.paymentMethodErrorTextView).getVisibility());
    }
}
