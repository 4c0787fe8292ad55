/*
 * One product line of CreateOrder.products: which product and how many.
 */
package com.daldalor.fan_engine.api.models.order;

import lombok.ToString;

@ToString
public class CreateOrderItem {
    public String productId;
    public int quantity;
}
