/*
 * Gives the single BaseStoreDataManager bound to StoreType.TABLE_SERVICE, created on the first
 * getInstance call; the private constructor leaves that accessor as the only way in.
 */
package com.daldalor.fan_engine.managers;

import com.daldalor.fan_engine.api.models.order.StoreType;

/**
 * Stores, cart and open orders of table-service stores.
 */
public class TableServiceStoreDataManager extends BaseStoreDataManager {

    private static TableServiceStoreDataManager instance;

    public static TableServiceStoreDataManager getInstance() {
        if (instance == null) {
            instance = new TableServiceStoreDataManager();
        }
        return instance;
    }

    private TableServiceStoreDataManager() {
        super(StoreType.TABLE_SERVICE);
    }
}
