package com.daldalor.fan_engine.api.models.order;

import java.util.List;

import lombok.ToString;

/**
 * Body of a new order. section, row and seat are for in-seat stores; deliveryInstructions holds
 * the express instructions or the table-service table.
 */
@ToString
public class CreateOrder {
    public String storeId;
    public String eventId;
    /**
     * Braintree nonce; null when nothing is charged to a card.
     */
    public String paymentToken;
    public List<CreateOrderItem> products;
    public double tip;
    public double coinsApplied;
    public String section;
    public String row;
    public String seat;
    public String name;
    public String phoneNumber;
    public String emailAddress;
    public String address;
    public String deliveryInstructions;
}
