package com.daldalor.fan_engine.managers;

import com.daldalor.fan_engine.api.models.order.StoreType;

/**
 * Stores, cart and open orders of in-seat stores, which bring the order to the fan's seat.
 */
public class InSeatStoreDataManager extends BaseStoreDataManager {

    private static InSeatStoreDataManager instance;

    public static InSeatStoreDataManager getInstance() {
        if (instance == null) {
            instance = new InSeatStoreDataManager();
        }
        return instance;
    }

    private InSeatStoreDataManager() {
        super(StoreType.IN_SEAT);
    }
}
