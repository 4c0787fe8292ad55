package com.daldalor.fan_engine.managers;

import com.daldalor.fan_engine.api.models.order.StoreType;

/**
 * Stores, cart and open orders of the rewards store, where the fan spends coins.
 */
public class RewardsStoreDataManager extends BaseStoreDataManager {

    private static RewardsStoreDataManager instance;

    public static RewardsStoreDataManager getInstance() {
        if (instance == null) {
            instance = new RewardsStoreDataManager();
        }
        return instance;
    }

    private RewardsStoreDataManager() {
        super(StoreType.REWARDS);
    }
}
