package com.daldalor.fan_engine.api.models.ticketing;

import java.io.Serializable;

import lombok.ToString;

/**
 * Seats on sale together in one section and row. Serializable because TicketPurchaseHold holds
 * one.
 */
@ToString
public class TicketGroup implements Serializable {
    /**
     * Named by TicketPurchaseHoldRequest.ticketGroupId.
     */
    public String id;
    public String section;
    public String row;
    public int availableQty;
    private double price;

    /**
     * Price of one ticket, in US dollars.
     */
    public double getPrice() {
        return price;
    }
}
