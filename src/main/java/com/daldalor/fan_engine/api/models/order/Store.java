package com.daldalor.fan_engine.api.models.order;

import java.util.List;

import lombok.ToString;

@ToString
public class Store {
    public String id;
    /**
     * Null for rewards stores; other stores are tied to the location of an event.
     */
    public String locationId;
    public StoreType storeType;
    public boolean open;
    public List<Product> products;

    /**
     * Shared by all alcoholic products in one cart; 0 or less means no store limit.
     */
    public int alcoholCartLimit;
    /**
     * 0 or less falls back to the default age of the age check.
     */
    public int alcoholMinimumAge;
    public String alcoholPolicyHeader;
    public String alcoholPolicyBody;
    public String alcoholPolicyAcknowledgement;

    /**
     * How a placed rewards order is handed over; empty keeps the default instruction.
     */
    public String rewardsFulfillment;
}
