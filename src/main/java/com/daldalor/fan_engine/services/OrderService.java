/*
 * Wraps the order, transaction-history and Braintree token endpoints in asynchronous Retrofit
 * calls. Each call posts one OrdersEvent on the bus, with the data on success or with null data
 * and the error on failure. Failures are also queued as error analytics events. Open-order fetches
 * and order creation update the store data manager for the given store type through NetworkManager
 * before posting, so listeners that read the manager see the change.
 */
package com.daldalor.fan_engine.services;

import daldalor.analyticsengine.analytics.AnalyticEventBuilder;
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.api.core.ApiResponse;
import com.daldalor.fan_engine.api.core.RetrofitCallback;
import com.daldalor.fan_engine.api.core.RetrofitFactory;
import com.daldalor.fan_engine.api.core.RetrofitResponse;
import com.daldalor.fan_engine.api.endpoints.OrderEndpoints;
import com.daldalor.fan_engine.api.events.OrdersEvent;
import com.daldalor.fan_engine.api.events.RetrofitErrorEvent;
import com.daldalor.fan_engine.api.models.order.BraintreeAuthentication;
import com.daldalor.fan_engine.api.models.order.CreateOrder;
import com.daldalor.fan_engine.api.models.order.OpenOrder;
import com.daldalor.fan_engine.api.models.order.Order;
import com.daldalor.fan_engine.api.models.order.StoreType;
import com.daldalor.fan_engine.api.models.order.TransactionHistory;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderService extends BaseService {

    private static final Logger log = LoggerFactory.getLogger(OrderService.class);
    private final OrderEndpoints api = RetrofitFactory.getInstance().create(OrderEndpoints.class);

    /**
     * Package-private, so the instance comes from NetworkManager.
     */
    OrderService() {
    }

    /**
     * The REWARDS type reads open orders, and every other type reads recent orders with the
     * argument 1. On success the list is stored in that type's store data manager before the event
     * is posted.
     */
    public void getOpenOrders(String staffUserId, final StoreType type) {
        (type == StoreType.REWARDS ? api.getOpenOrders(staffUserId) : api.getRecentOrders(staffUserId, 1))
                .enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<ArrayList<OpenOrder>>>() {
            @Override
            public void onSuccess(ApiResponse<ArrayList<OpenOrder>> response) {
                NetworkManager.getStoreService().getStoreDataManagerByType(type).setOpenOrders(response.data);
                bus.post(new OrdersEvent.OpenOrdersFetched(type, response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent event) {
                // On failure the store data manager keeps its previous open orders.
                bus.post(new OrdersEvent.OpenOrdersFetched(type, null).addError(event));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext())
                        .buildErrorEvent(event.getErrorMessage(), OrderService.class.getCanonicalName(),
                        Thread.currentThread().getStackTrace()[2].getLineNumber(),
                        Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * Nothing is cached; the fetched order goes to listeners only through OrderFetched.
     */
    public void getOrder(String orderId) {
        api.getOrder(orderId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Order>>() {
            @Override
            public void onSuccess(ApiResponse<Order> response) {
                log.debug("orderFetched: {}", response);
                bus.post(new OrdersEvent.OrderFetched(response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent event) {
                bus.post(new OrdersEvent.OrderFetched(null).addError(event));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext())
                        .buildErrorEvent(event.getErrorMessage(), OrderService.class.getCanonicalName(),
                        Thread.currentThread().getStackTrace()[2].getLineNumber(),
                        Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * A successful response without an order or order id is reported as a failure with a null
     * error, and nothing is added to open orders.
     */
    public void createOrder(CreateOrder order, final StoreType type) {
            api.postOrder(order).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Order>>() {
                @Override
                public void onSuccess(ApiResponse<Order> response) {
                    Order order = response.data;
                    if (order == null || order.id == null) {
                        bus.post(new OrdersEvent.OrderCreated(type, null).addError(null));
                    } else {
                        // Only a created order with an id is appended to the open orders of this
                        // store type.
                        NetworkManager.getStoreService().getStoreDataManagerByType(type).addOpenOrder(order);
                        bus.post(new OrdersEvent.OrderCreated(type, order));
                    }
                }

                @Override
                public void onFailure(RetrofitErrorEvent event) {
                    log.debug("onFailure: {}", event);
                    bus.post(new OrdersEvent.OrderCreated(type, null).addError(event));
                    AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext())
                            .buildErrorEvent(event.getErrorMessage(), OrderService.class.getCanonicalName(),
                            Thread.currentThread().getStackTrace()[2].getLineNumber(),
                            Thread.currentThread().getStackTrace()[2].getMethodName()));
                }
            }));
    }

    /**
     * The histories list is passed to listeners as returned, and is null on failure.
     */
    public void getTransactionHistories(String userId) {
        api.getTransactionHistories(userId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<ArrayList<TransactionHistory>>>() {
            @Override
            public void onSuccess(ApiResponse<ArrayList<TransactionHistory>> response) {
                bus.post(new OrdersEvent.TransactionHistoriesFetched(response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent event) {
                bus.post(new OrdersEvent.TransactionHistoriesFetched(null).addError(event));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext())
                        .buildErrorEvent(event.getErrorMessage(), OrderService.class.getCanonicalName(),
                        Thread.currentThread().getStackTrace()[2].getLineNumber(),
                        Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * A null or empty customerId selects the endpoint variant that takes only the userId;
     * otherwise both ids are sent.
     */
    public void getBraintreeToken(String customerId, String userId) {
        (StringUtils.isEmpty(customerId) ? api.getBraintreeToken(userId) : api.getBraintreeToken(customerId, userId))
                .enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<BraintreeAuthentication>>() {
            @Override
            public void onSuccess(ApiResponse<BraintreeAuthentication> response) {
                bus.post(new OrdersEvent.BraintreeTokenCreated(response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent event) {
                bus.post(new OrdersEvent.BraintreeTokenCreated(null).addError(event));
                // As in the other handlers, frame 2 of the current stack supplies the line number
                // and method name for the error analytics event.
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext())
                        .buildErrorEvent(event.getErrorMessage(), OrderService.class.getCanonicalName(),
                        Thread.currentThread().getStackTrace()[2].getLineNumber(),
                        Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }
}
