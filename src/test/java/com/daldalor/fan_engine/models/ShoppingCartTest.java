/*
 * Builds an in-seat store from JSON with two available products and one unavailable one, installs
 * it in the store data manager, and fills a cart from it. It checks the totals, the invalid list,
 * how coins from the fan's balance are applied, and what the created order carries. Fields capture
 * the shared manager and user state when the test object is built, and the cleanup puts that state
 * back.
 */
package com.daldalor.fan_engine.models;

import static org.junit.Assert.assertEquals;

import com.daldalor.fan_engine.api.models.order.CreateOrder;
import com.daldalor.fan_engine.api.models.order.Store;
import com.daldalor.fan_engine.api.models.user.Balance;
import com.daldalor.fan_engine.managers.InSeatStoreDataManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.utilities.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import daldalor.core.GsonFactory;

/** The cart's rules: what counts toward the total and the order, and how much of it coins may pay. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

    /**
     * Field initializers run when the test object is created, before the test method, so these
     * hold the state the test replaces.
     */
    private final Store saved = InSeatStoreDataManager.getInstance().getStoreFetched();
    private final List<Store> savedList = InSeatStoreDataManager.getInstance().getStoreList();
    private final Balance savedBalance = UserManager.getInstance().getBalance();

    @After
    public void restore() {
        InSeatStoreDataManager.getInstance().setStoreFetched(saved);
        InSeatStoreDataManager.getInstance().setStoreList(savedList);
        UserManager.getInstance().setBalance(savedBalance);
    }

    @Test
    public void unavailableProductsAreLeftOutAndCoinsAreCappedAtTheTotal() {
        Store store = GsonFactory.fromJson("{\"id\":\"sx\",\"storeType\":\"in-seat\",\"open\":true,\"products\":["
                + "{\"id\":\"a\",\"name\":\"Hot Dog\",\"available\":true,\"price\":6.5},"
                + "{\"id\":\"b\",\"name\":\"Lemonade\",\"available\":true,\"price\":4.0},"
                + "{\"id\":\"c\",\"name\":\"Pretzel\",\"available\":false,\"price\":5.0}]}", Store.class);
        InSeatStoreDataManager.getInstance().setStoreFetched(store);
        InSeatStoreDataManager.getInstance().setStoreList(new ArrayList<>(List.of(store)));
        ShoppingCart cart = new ShoppingCart(InSeatStoreDataManager.getInstance());

        cart.addProduct(store.products.get(0), 3);
        cart.addProduct(store.products.get(0), 2);      // sets the quantity, does not add to it
        cart.addProduct(store.products.get(1), 1);
        cart.addProduct(store.products.get(2), 4);      // unavailable: neither priced nor ordered
        // Hot dog 2 × 6.5 = 13 plus lemonade 1 × 4.0 gives 17.0. Counting the pretzel's 4 × 5.0
        // would have made 37.
        assertEquals(17.0, cart.getTotalPrice(), 0.001);
        // 2 + 1 = 3, with the pretzel's four left out.
        assertEquals(3, cart.getTotalQuantity());
        assertEquals("[Pretzel]", String.valueOf(cart.getInvalidProducts()));

        Balance balance = new Balance();
        balance.activated = true;
        balance.setBalance(100);
        UserManager.getInstance().setBalance(balance);
        // Before coins are switched on, nothing is applied, even with a balance of 100.
        assertEquals(0, cart.getRewardsApplied(), 0.001);
        cart.setRewardsApplied(true);
        // With a balance of 100 and a total of 17, coins cover 17: they are capped at the total,
        // not the balance.
        assertEquals(17.0, cart.getRewardsApplied(), 0.001);

        // The order reads its seat from this stored preference.
        PreferenceUtils.setPreference("PREF_SAVED_SEAT_SEAT", "7");
        CreateOrder order = cart.createOrder("nonce", 1.5);
        assertEquals("sx", order.storeId);
        // Two lines, not three, because the unavailable pretzel is not ordered.
        assertEquals(2, order.products.size());
        assertEquals("7", order.seat);
        assertEquals(17.0, order.coinsApplied, 0.001);

        cart.addProduct(store.products.get(0), 0);      // zero takes the line out
        // Removing the hot dog leaves the lemonade at 4.0.
        assertEquals(4.0, cart.getTotalPrice(), 0.001);
    }
}
