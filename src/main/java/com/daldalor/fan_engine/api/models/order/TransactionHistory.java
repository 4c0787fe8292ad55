package com.daldalor.fan_engine.api.models.order;

import java.util.Date;

import lombok.ToString;

/**
 * One entry of a fan's transaction history: an order, coins earned or a redeemed rewards code.
 * TransactionActivity lists them.
 */
@ToString
public class TransactionHistory {
    public String id;
    public String description;
    /**
     * What the transaction moved, in the store's currency or coins.
     */
    public double amount;
    public Date createdAt;
}
