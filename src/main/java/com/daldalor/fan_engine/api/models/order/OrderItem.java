/*
 * One line of a placed Order: product name, quantity and subtotal.
 */
package com.daldalor.fan_engine.api.models.order;

import lombok.ToString;

@ToString
public class OrderItem {
    public String name;
    public int quantity;
    public double subTotal;
}
