package com.daldalor.fan_engine.managers;

import com.daldalor.fan_engine.api.models.order.StoreType;

/**
 * Stores, cart and open orders of express stores, where the fan orders and picks the order up.
 */
public class ExpressStoreDataManager extends BaseStoreDataManager {

    private static ExpressStoreDataManager instance;

    public static ExpressStoreDataManager getInstance() {
        if (instance == null) {
            instance = new ExpressStoreDataManager();
        }
        return instance;
    }

    private ExpressStoreDataManager() {
        super(StoreType.EXPRESS);
    }
}
