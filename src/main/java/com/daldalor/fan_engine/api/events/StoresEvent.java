/*
 * Bus events for stores: the full store list and a single store fetched by its store type.
 */
package com.daldalor.fan_engine.api.events;

import com.daldalor.fan_engine.api.models.order.Store;
import com.daldalor.fan_engine.api.models.order.StoreType;

import java.util.List;

public abstract class StoresEvent extends BaseEvent {

    public static class StoresFetched extends StoresEvent {
        public List<Store> stores;

        public StoresFetched(List<Store> stores) {
            this.stores = stores;
        }
    }

    public static class StoreFetched extends StoresEvent {
        /**
         * The type the store was requested by, kept next to the store so subscribers can match it.
         */
        public StoreType storeType;
        public Store store;

        public StoreFetched(StoreType storeType, Store store) {
            this.storeType = storeType;
            this.store = store;
        }
    }
}
