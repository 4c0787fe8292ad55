/*
 * Bus events for store orders and payments: open orders and order creation per store type, a
 * single order, transaction history, and Braintree authentication. Each event keeps its payload in
 * public fields set by its constructor. The store-scoped events also record the StoreType they
 * answer, so subscribers can filter by store.
 */
package com.daldalor.fan_engine.api.events;

import com.daldalor.fan_engine.api.models.order.BraintreeAuthentication;
import com.daldalor.fan_engine.api.models.order.OpenOrder;
import com.daldalor.fan_engine.api.models.order.Order;
import com.daldalor.fan_engine.api.models.order.StoreType;
import com.daldalor.fan_engine.api.models.order.TransactionHistory;

import java.util.List;

public abstract class OrdersEvent extends BaseEvent {

    public static class OpenOrdersFetched extends OrdersEvent {
        /**
         * The store type the open orders were fetched for, so a subscriber showing one store can
         * skip lists for the others.
         */
        public StoreType storeType;
        public List<OpenOrder> openOrders;

        public OpenOrdersFetched(StoreType storeType, List<OpenOrder> openOrders) {
            this.storeType = storeType;
            this.openOrders = openOrders;
        }
    }

    public static class OrderFetched extends OrdersEvent {
        public Order order;

        public OrderFetched(Order order) {
            this.order = order;
        }
    }

    public static class OrderCreated extends OrdersEvent {
        /**
         * The store type the order was created in; order is the created Order.
         */
        public StoreType storeType;
        public Order order;

        public OrderCreated(StoreType storeType, Order order) {
            this.storeType = storeType;
            this.order = order;
        }
    }

    public static class TransactionHistoriesFetched extends OrdersEvent {
        public List<TransactionHistory> transactionHistories;

        public TransactionHistoriesFetched(List<TransactionHistory> transactionHistories) {
            this.transactionHistories = transactionHistories;
        }
    }

    /**
     * Carries the BraintreeAuthentication produced by the token request.
     */
    public static class BraintreeTokenCreated extends OrdersEvent {
        public BraintreeAuthentication authentication;

        public BraintreeTokenCreated(BraintreeAuthentication authentication) {
            this.authentication = authentication;
        }
    }
}
