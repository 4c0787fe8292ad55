package com.daldalor.fan_engine.api.models.order;

import com.google.gson.annotations.SerializedName;

/**
 * Kind of store; each type has its own store data manager and ordering screen. Gson reads and
 * writes the serialized names.
 */
public enum StoreType {
    @SerializedName("rewards") REWARDS,
    @SerializedName("in-seat") IN_SEAT,
    @SerializedName("express") EXPRESS,
    @SerializedName("table-service") TABLE_SERVICE
}
