package com.daldalor.fan_engine.api.models.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.ToString;

@ToString
public class Order {

    public enum OrderStatus {
        @SerializedName("pending") PENDING,
        @SerializedName("open") OPEN,
        @SerializedName("rerun") RERUN,
        @SerializedName("out") OUT,
        @SerializedName("closed") CLOSED,
        @SerializedName("cancelled-order") CANCELLED_ORDER,
        @SerializedName("cancelled-transaction") CANCELLED_TRANSACTION
    }

    public String id;
    public int orderNumber;
    public OrderStatus status;
    public double total;
    public double tip;
    public double coinsApplied;
    /**
     * What was charged to the payment method, after rewards.
     */
    public double charged;
    public List<OrderItem> orderItems;
    /**
     * App string key of the reason a transaction was cancelled.
     */
    private String errorMessageId;

    /**
     * Empty when the server gave no reason, which hides the detail text.
     */
    public String getErrorMessageId() {
        return errorMessageId != null ? errorMessageId : "";
    }

    /**
     * Closed and cancelled orders are no longer open.
     */
    public boolean isOpenOrder() {
        return status != OrderStatus.CLOSED
                && status != OrderStatus.CANCELLED_ORDER
                && status != OrderStatus.CANCELLED_TRANSACTION;
    }
}
