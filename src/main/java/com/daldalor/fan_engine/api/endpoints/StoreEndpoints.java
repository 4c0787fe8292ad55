/*
 * Retrofit declarations for reading stores: the full list, or one store by id, both in the
 * ApiResponse envelope.
 */
package com.daldalor.fan_engine.api.endpoints;

import com.daldalor.fan_engine.api.core.ApiResponse;
import com.daldalor.fan_engine.api.models.order.Store;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface StoreEndpoints {

    @GET("/api/v3/stores")
    Call<ApiResponse<ArrayList<Store>>> getStores();

    @GET("/api/v3/stores/{storeId}")
    Call<ApiResponse<Store>> getStore(@Path("storeId") String storeId);
}
