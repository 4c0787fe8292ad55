/*
 * Retrofit declarations for reward orders, transaction history and Braintree tokens. Every call is
 * wrapped in ApiResponse, and calls for one fan take the fan id in the path.
 */
package com.daldalor.fan_engine.api.endpoints;

import com.daldalor.fan_engine.api.core.ApiResponse;
import com.daldalor.fan_engine.api.models.order.BraintreeAuthentication;
import com.daldalor.fan_engine.api.models.order.CreateOrder;
import com.daldalor.fan_engine.api.models.order.OpenOrder;
import com.daldalor.fan_engine.api.models.order.Order;
import com.daldalor.fan_engine.api.models.order.TransactionHistory;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OrderEndpoints {

    /**
     * The parameter fills {fanId} whatever its Java name is.
     */
    @GET("/api/v3/fans/{fanId}/orders/open")
    Call<ApiResponse<ArrayList<OpenOrder>>> getOpenOrders(@Path("fanId") String staffUserId);

    /**
     * Same path as getOpenOrders, with the recent query parameter added as an int.
     */
    @GET("/api/v3/fans/{fanId}/orders/open")
    Call<ApiResponse<ArrayList<OpenOrder>>> getRecentOrders(@Path("fanId") String staffUserId, @Query("recent") int recent);

    @GET("/api/v3/orders/{orderId}")
    Call<ApiResponse<Order>> getOrder(@Path("orderId") String orderId);

    @POST("/api/v3/orders")
    Call<ApiResponse<Order>> postOrder(@Body CreateOrder order);

    @GET("/api/v3/fans/{fanId}/transaction_histories")
    Call<ApiResponse<ArrayList<TransactionHistory>>> getTransactionHistories(@Path("fanId") String userId);

    /**
     * There are two overloads for the token. This one names the fan in the path, and the next one
     * sends customer_id and fan_id as query parameters.
     */
    @GET("/api/v3/fans/{fanId}/braintree_token")
    Call<ApiResponse<BraintreeAuthentication>> getBraintreeToken(@Path("fanId") String userId);

    @GET("/api/v3/braintree_token")
    Call<ApiResponse<BraintreeAuthentication>> getBraintreeToken(@Query("customer_id") String customerId, @Query("fan_id") String userId);
}
