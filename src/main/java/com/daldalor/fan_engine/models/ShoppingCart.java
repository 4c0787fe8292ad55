/*
 * Holds a shopping cart as a map from product id to a chosen quantity and saved name. Price,
 * availability and the product list are looked up through the store data manager on every call, so
 * totals follow the manager's current catalogue rather than anything cached in the cart. Items
 * whose product is missing or unavailable stay in the map but are left out of totals, product
 * lists and orders until removeInvalidProducts drops them. createOrder combines store, event and
 * saved preference values, the capped rewards amount and the valid items into one request object.
 */
package com.daldalor.fan_engine.models;

import com.daldalor.fan_engine.api.models.event.Event;
import com.daldalor.fan_engine.api.models.order.CreateOrder;
import com.daldalor.fan_engine.api.models.order.CreateOrderItem;
import com.daldalor.fan_engine.api.models.order.Product;
import com.daldalor.fan_engine.api.models.order.StoreType;
import com.daldalor.fan_engine.managers.BaseStoreDataManager;
import com.daldalor.fan_engine.managers.EventManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.utilities.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ToString
public class ShoppingCart {
    private static final Logger log = LoggerFactory.getLogger(ShoppingCart.class);
    private static final String KEY_SHOPPING_CART = "KEY_SHOPPING_CART";

    @Getter @Setter
    private Map<String, Item> itemMap;
    private boolean isRewardsApplied;
    /**
     * Marked transient, so default Java serialization skips it; it must be set again before any
     * method that looks up products.
     */
    @Getter @Setter private transient BaseStoreDataManager dataManager;

    public ShoppingCart(BaseStoreDataManager dataManager) {
        this.dataManager = dataManager;
        itemMap = new HashMap<>();
    }

    /**
     * Reads the stored quantity whether or not the product is still available; returns 0 for ids
     * not in the cart.
     */
    public int getQuantity(String productId) {
        Item item = itemMap.get(productId);
        if (item != null) {
            return item.getQuantity();
        }
        return 0;
    }

    /**
     * Sets rather than adds: adding 2 and then 5 of one product leaves 5, and a quantity of 0 or
     * less removes the entry. An existing item keeps its first name, and only its quantity
     * changes.
     */
    public void addProduct(Product product, int quantity) {
        String productId = product.id;
        if (quantity <= 0) {
            itemMap.remove(productId);
        } else {
            Item item = itemMap.get(productId);
            if (item == null) {
                item = new Item(productId, quantity, product.name);
                itemMap.put(productId, item);
            } else {
                item.setQuantity(quantity);
            }
        }
    }

    public void clearSelectedItems() {
        itemMap.clear();
    }

    @Getter
    @Setter
    @ToString
    @AllArgsConstructor
    private static class Item {
        private String productId;
        private int quantity;
        private String name;
    }

    /**
     * Prices come from the manager's product at call time. For example, two items at 3.5 and one
     * at 4.0 give 11.0, and an unavailable product adds nothing even though it stays in the cart.
     */
    public double getTotalPrice() {
        double totalPrice = 0;
        for (Map.Entry<String, Item> entry : itemMap.entrySet()) {
            String productId = entry.getKey();
            Item item = entry.getValue();
            Product product = dataManager.getProductById(productId);
            if (product != null && product.available) {
                totalPrice += product.getPrice() * item.getQuantity();
            }
        }
        return totalPrice;
    }

    /**
     * Skips the same unknown or unavailable products that getTotalPrice skips.
     */
    public int getTotalQuantity() {
        int totalQuantity = 0;
        for (Map.Entry<String, Item> entry: itemMap.entrySet()) {
            String productId = entry.getKey();
            Item item = entry.getValue();
            Product product = dataManager.getProductById(productId);
            if (product != null  && product.available) {
                totalQuantity += item.getQuantity();
            }
        }
        return totalQuantity;
    }

    /**
     * Returns the manager's product objects, not cart items, so quantities must be read separately
     * with getQuantity, as createOrder does.
     */
    public List<Product> getProducts() {
        List<Product> products = new ArrayList<>();
        for (Map.Entry<String, Item> entry: itemMap.entrySet()) {
            String productId = entry.getKey();
            Item selectedItem = entry.getValue();
            if (selectedItem.getQuantity() > 0) {
                Product product = dataManager.getProductById(productId);
                if (product != null && product.available) {
                    products.add(product);
                }
            }
        }
        return products;
    }

    public boolean isRewardsApplied() {
        return isRewardsApplied;
    }

    public void setRewardsApplied(boolean rewardsApplied) {
        isRewardsApplied = rewardsApplied;
    }

    /**
     * Caps the user's rewards balance at the cart total: a balance of 12.5 with a total of 8.0
     * gives 8.0. Returns 0 when the flag is off. The tip is not part of this total.
     */
    public double getRewardsApplied() {
        if (isRewardsApplied) {

            UserManager userManager = UserManager.getInstance();
            return Math.min(userManager.getRewardsBalance(), getTotalPrice());
        }
        return 0f;
    }

    /**
     * Only builds the request; nothing is sent here. Seat fields are filled only for in-seat
     * stores. Delivery instructions come from the saved instructions for express stores or the
     * saved table for table service, and stay unset for other store types.
     */
    public CreateOrder createOrder(String paymentToken, double tip) {
        CreateOrder order = new CreateOrder();
        order.storeId = dataManager.getStoreId();

        order.paymentToken = paymentToken;
        Event currentEvent = EventManager.getInstance().getCurrentEvent();
        if (currentEvent != null) {
            order.eventId = currentEvent.id;
        }
        if (dataManager.getStore().storeType == StoreType.IN_SEAT) {
            order.section = PreferenceUtils.getPreferenceStr("PREF_SAVED_SEAT_SECTION");
            order.row = PreferenceUtils.getPreferenceStr("PREF_SAVED_SEAT_ROW");
            order.seat = PreferenceUtils.getPreferenceStr("PREF_SAVED_SEAT_SEAT");
        }
        order.tip = tip;
        order.coinsApplied = getRewardsApplied();

        // If nothing is saved, the phone number falls back to a fixed placeholder text, while
        // email, address and name fall back to empty strings.
        order.phoneNumber = PreferenceUtils.getPreferenceStr("PREF_SAVED_PHONE_NUMBER", "not provided");
        order.emailAddress = PreferenceUtils.getPreferenceStr("PREF_SAVED_EMAIL", "");
        order.address = PreferenceUtils.getPreferenceStr("PREF_SAVED_SHIPPING", "");
        order.name = PreferenceUtils.getPreferenceStr("PREF_SAVED_NAME", "");
        if (dataManager.getStore().storeType == StoreType.EXPRESS) {
            order.deliveryInstructions = PreferenceUtils.getPreferenceStr("PREF_SAVED_DELIVERY_INSTRUCTIONS", "Not provided");
        } else if (dataManager.getStore().storeType == StoreType.TABLE_SERVICE) {
            order.deliveryInstructions = PreferenceUtils.getPreferenceStr("PREF_SAVED_TABLE");
        }

        List<CreateOrderItem> orderItems = new ArrayList<>();
        // Uses the filtered list, so unknown or unavailable products are dropped from the order
        // without notice; getInvalidProducts can report them first.
        List<Product> products = getProducts();
        for (Product product: products) {
            CreateOrderItem orderItem = new CreateOrderItem();
            orderItem.productId = product.id;
            orderItem.quantity = getQuantity(product.id);
            orderItems.add(orderItem);
        }

        order.products = orderItems;
        return order;
    }

    /**
     * Returns null, not an empty list, when every item is valid, so callers must check for null.
     * Names come from the saved items because the product may no longer exist.
     */
    public List<String> getInvalidProducts() {
        List<String> invalidProducts = null;
        for (Map.Entry<String, Item> entry: itemMap.entrySet()) {
            String productId = entry.getKey();
            Item selectedItem = entry.getValue();
            Product product = dataManager.getProductById(productId);
            if (product == null || !product.available) {
                if (invalidProducts == null) {
                    invalidProducts = new ArrayList<>();
                }
                invalidProducts.add(selectedItem.getName());
            }
        }
        return invalidProducts;
    }

    public void removeInvalidProducts() {
        // Removing through the iterator lets entries be deleted while walking the entry set
        // without a ConcurrentModificationException.
        Iterator<Map.Entry<String, Item>> iterator = itemMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Item> entry = iterator.next();
            String productId = entry.getKey();
            Product product = dataManager.getProductById(productId);
            if (product == null || !product.available) {
                log.info("removeInvalidProducts: removing: id:{}, item:{}", productId, entry.getValue());
                iterator.remove();
            }
        }
    }
}
