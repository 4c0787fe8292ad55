/*
 * Holds one store type's shop state: the list of stores, the store fetched from the server, the
 * user's open orders and a cart created on first use. getStore decides which store is current, and
 * the product, availability and open-state queries all go through it. Placing an order adds a
 * local placeholder to the open orders, and the entry is removed once an updated order is no
 * longer open. Subclasses supply the store type through the package-private constructor.
 */
package com.daldalor.fan_engine.managers;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.api.models.event.Event;
import com.daldalor.fan_engine.api.models.order.OpenOrder;
import com.daldalor.fan_engine.api.models.order.Order;
import com.daldalor.fan_engine.api.models.order.Product;
import com.daldalor.fan_engine.api.models.order.Store;
import com.daldalor.fan_engine.api.models.order.StoreType;
import com.daldalor.fan_engine.models.ShoppingCart;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseStoreDataManager {
    private static final Logger log = LoggerFactory.getLogger(BaseStoreDataManager.class);
    /** store fetched from server */
    public Store storeFetched;
    /** List of all stores */
    private List<Store> storeList;
    /** Open orders for user */
    private ArrayList<OpenOrder> openOrders;
    /** Currently selected cart */
    private ShoppingCart cart;
    /**
     * Decides how getStore picks the current store.
     */
    private StoreType storeType;

    public void setCart(ShoppingCart cart) {
        this.cart = cart;
    }

    public void setOpenOrders(ArrayList<OpenOrder> openOrders) {
        this.openOrders = openOrders;
    }

    public void setStoreFetched(Store storeFetched) {
        this.storeFetched = storeFetched;
    }

    public void setStoreList(List<Store> storeList) {
        this.storeList = storeList;
    }

    public void setStoreType(StoreType storeType) {
        this.storeType = storeType;
    }

    public List<Store> getStoreList() {
        return storeList;
    }

    public ArrayList<OpenOrder> getOpenOrders() {
        return openOrders;
    }

    public StoreType getStoreType() {
        return storeType;
    }

    public Store getStoreFetched() {
        return storeFetched;
    }

    /**
     * Package-private, so only subclasses in this package can create a manager.
     */
    BaseStoreDataManager(StoreType storeType) {
        this.storeType = storeType;
    }

    //----------------------------------------------------------------------------------------------
    public Store getStore() {
        // Without a store list there is no current store for any type, even when storeFetched is
        // set.
        if (storeList == null)
            return null;

        // Rewards use the first listed store that has no location; other types use storeFetched.
        if (storeType == StoreType.REWARDS) {
            // locationId == null is for rewards stores
            for (Store sst : storeList) {
                if (sst.locationId == null)
                    return sst;
            }
            return null;
        }

        return storeFetched;
    }

    //----------------------------------------------------------------------------------------------
    public void updateStore(Store store) {
        // Replaces the entry with the same id in place, keeping its position, or appends when none
        // matches. With ids [a, b], updating b stops the loop at i = 1. Updating c runs i up to 2,
        // equal to the size, so c is appended.
        if (store == null)
            return;

        if (storeList == null) {
            storeList = new ArrayList<>();
        }

        int i;
        for (i = 0; i < storeList.size(); i++) {
            if (StringUtils.equals(store.id, storeList.get(i).id)) {
                storeList.remove(i);
                storeList.add(i, store);
                break;
            }
        }
        if (i >= storeList.size())
            storeList.add(store);
    }

    public boolean isStoreOpen() {
        Store store = getStore();
        return store != null && store.open;
    }

    //----------------------------------------------------------------------------------------------
    public boolean isStoreAvailable() {
        return getStore() != null;
    }

    public String getStoreId() {
        Store s = getStore();
        return s != null ? s.id : null;
    }

    //----------------------------------------------------------------------------------------------
    public void clearCachedData() {
        // Empties the open orders in place and clears the cart's selection; store data is kept.
        if (openOrders != null)
            openOrders.clear();

        if (cart != null)
            cart.clearSelectedItems();
    }

    //----------------------------------------------------------------------------------------------
    public Product getProductById(String productId) {
        // Searches only the current store's products, and returns null when there is no current
        // store or no product list.
        Store s = getStore();
        if (s == null || s.products == null)
            return null;

        for (Product product : s.products) {
            if (StringUtils.equals(productId, product.id)) {
                return product;
            }
        }
        return null;
    }

    //----------------------------------------------------------------------------------------------
    public boolean hasOpenOrders() {
        // Only the status of the first open order is checked.
        return openOrders != null &&
                openOrders.size() > 0 &&
                openOrders.get(0).status != Order.OrderStatus.CLOSED;
    }

    //----------------------------------------------------------------------------------------------
    public OpenOrder getOpenOrderById(String orderId) {
        if (openOrders != null) {
            for (OpenOrder openOrder : openOrders) {
                if (StringUtils.equals(orderId, openOrder.id))
                    return openOrder;
            }
        }
        return null;
    }

    //----------------------------------------------------------------------------------------------
    public void addOpenOrder(Order order) {
        // An order already tracked by id is skipped. Otherwise a placeholder with an empty name,
        // OPEN status and the current time is added. order must be non-null.
        if (getOpenOrderById(order.id) == null) {
            if (openOrders == null) {
                openOrders = new ArrayList<>();
            }

            OpenOrder openOrder = new OpenOrder();
            openOrder.id = order.id;
            openOrder.name = "";
            openOrder.status = Order.OrderStatus.OPEN;
            openOrder.date = new Date();

            openOrders.add(openOrder);
        }
    }

    //----------------------------------------------------------------------------------------------
    public void updateOpenOrder(Order order) {
        // An order that is still open leaves the list unchanged. Otherwise every entry with its id
        // is removed through the iterator, which avoids a ConcurrentModificationException from
        // removing during the loop.
        if (order != null && !order.isOpenOrder() && openOrders != null) {
            Iterator<OpenOrder> itr = openOrders.iterator();
            while (itr.hasNext())
            {
                OpenOrder openOrder = itr.next();
                if (StringUtils.equals(order.id, openOrder.id))
                    itr.remove();
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    public List<Product> getAvailableProducts() {
        // Returns a new list on each call, holding only products flagged available, and empty when
        // there is no current store.
        List<Product> list = new ArrayList<>();
        Store s = getStore();
        if (s != null && s.products != null) {
            for (Product product : s.products) {
                if (product.available)
                    list.add(product);
            }
        }
        return list;
    }

    //----------------------------------------------------------------------------------------------
    public Store getStoreByEvent(Event event) {
        // Returns the first store whose location id equals the event's location id. Returns null
        // when the event, its location or the store list is missing.
        if (event == null || event.location == null || storeList == null)
            return null;

        String eventLocationId = event.location.id;
        for (Store store : storeList) {
            if (StringUtils.equals(store.locationId, eventLocationId))
                return store;
        }

        return null;
    }

    //----------------------------------------------------------------------------------------------
    public ShoppingCart getCart() {
        // Created on first access and bound to this manager, so later calls return the same cart
        // until setCart replaces it.
        if (cart == null) {
            cart = new ShoppingCart(this);
        }
        return cart;
    }
}
