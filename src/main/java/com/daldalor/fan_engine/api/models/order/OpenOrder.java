/*
 * Brief summary of an order with its id, name, Order status and date.
 */
package com.daldalor.fan_engine.api.models.order;

import java.util.Date;

import lombok.ToString;

@ToString
public class OpenOrder {
    public String id;
    public String name;
    public Order.OrderStatus status;
    public Date date;
}
