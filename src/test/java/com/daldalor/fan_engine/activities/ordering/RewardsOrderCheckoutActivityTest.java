/*
 * Tests checkout in the rewards store, where a cart is paid in coins on the server. The test waits
 * for strings, signs a fan in, and waits until the store is open and the fan's balance is known.
 * It then checks that an empty cart is refused with a toast. Next it fills the cart with two
 * products, places the order, and watches the server balance drop by 250. It follows the started
 * intent to the order status screen. The 250 coins are put back at the end so the balance is the
 * same for the next run.
 */
package com.daldalor.fan_engine.activities.ordering;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.RewardsStoreDataManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.models.ShoppingCart;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisSplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Rewards checkout: the cart of the rewards store is paid in coins on the server, and the order's status is shown. */
@RunWith(RobolectricTestRunner.class)
public class RewardsOrderCheckoutActivityTest {

    @After
    public void signOut() {
        // The rewards cart is held by a singleton manager, so teardown empties it whatever the
        // test left in it.
        RewardsStoreDataManager.getInstance().getCart().clearSelectedItems();
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
    }

    /**
     * Sends an amount of 0 through the coins control call and reads the returned balance, so the
     * call serves as a read; the test later sends 250 to put back what the order spent.
     */
    private static double serverBalance(String fanId) {
        return TestSupport.control("/control/coins", "{\"fanId\":\"" + fanId + "\",\"amount\":0}")
                .getAsJsonObject().get("balance").getAsDouble();
    }

    @Test
    public void coinsPayForTheCartAndTheStatusIsShown() {
        Robolectric.buildActivity(TennisSplashActivity.class).setup();
        assertTrue(await(() -> "Place Order".equals(AppStringManager.INSTANCE.getString("rewards.store.placeorder.title")), 10));
        TestSupport.signIn("cleo@example.com");
        String fanId = UserManager.getInstance().getFanId();
        // The checkout needs an open store and a known balance, so both are awaited before any
        // screen is built.
        assertTrue(await(() -> RewardsStoreDataManager.getInstance().isStoreOpen() && UserManager.getInstance().getBalance() != null, 10));
        // One intent serves both checkout screens below.
        Intent checkout = RewardsOrderCheckoutActivity.getInstance(RuntimeEnvironment.getApplication());

        // An empty cart is refused.
        ActivityController<RewardsOrderCheckoutActivity> emptyScreen = Robolectric.buildActivity(RewardsOrderCheckoutActivity.class, checkout).setup();
        RewardsOrderCheckoutActivity empty = emptyScreen.get();
        // With nothing in the cart, tapping order must only show the select-a-product toast.
        empty.findViewById(R.id.orderButton).performClick();
        assertEquals(empty.getString(R.string.order_select_product), ShadowToast.getTextOfLatestToast());
        // The empty screen is destroyed before the second checkout screen is built.
        emptyScreen.pause().stop().destroy();

        // The store's cart with two products, paid in coins.
        ShoppingCart cart = RewardsStoreDataManager.getInstance().getCart();
        cart.addProduct(RewardsStoreDataManager.getInstance().getProductById("p1"), 1);
        cart.addProduct(RewardsStoreDataManager.getInstance().getProductById("p2"), 1);
        // Marks the cart as paid with rewards, so the order is charged in coins.
        cart.setRewardsApplied(true);
        double before = serverBalance(fanId);
        // At least 250 coins are needed, since the order is expected to cost exactly that.
        assertTrue(before >= 250);
        ActivityController<RewardsOrderCheckoutActivity> checkoutScreen = Robolectric.buildActivity(RewardsOrderCheckoutActivity.class, checkout).setup();
        RewardsOrderCheckoutActivity activity = checkoutScreen.get();
        activity.findViewById(R.id.orderButton).performClick();
        // Polls the server until the balance equals the start minus 250; starting at 400, for
        // example, the check waits for 150.
        assertTrue(await(() -> serverBalance(fanId) == before - 250, 10));

        // The status dialog closes after a while and the order's status screen follows.
        Intent[] status = new Intent[1];
        // Each poll advances the main looper one second so the status dialog's timer can fire,
        // then keeps the first started intent it sees.
        assertTrue(await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            status[0] = status[0] != null ? status[0] : shadowOf(activity).getNextStartedActivity();
            return status[0] != null;
        }, 10));
        assertEquals(RewardsOrderStatusActivity.class.getName(), status[0].getComponent().getClassName());
        RewardsOrderStatusActivity statusScreen = Robolectric.buildActivity(RewardsOrderStatusActivity.class, status[0]).setup().get();
        TextView orderNumber = statusScreen.findViewById(R.id.orderNumberTextView);
        assertNotNull(orderNumber);
        assertTrue(orderNumber.getText().length() > 0);
        // Placing the order must also empty the cart.
        assertEquals(0, cart.getTotalQuantity());
        // Gives back the 250 coins the order spent, so later runs start from the same balance.
        TestSupport.control("/control/coins", "{\"fanId\":\"" + fanId + "\",\"amount\":250}");
        checkoutScreen.pause().stop().destroy(); // closed, as the app closes it once its order is shown
    }
}
