/*
 * Retrofit interface with one call that posts a MarketingUser as the JSON body and leaves the
 * response payload typed as a plain Object.
 */
package com.daldalor.fan_engine.api.endpoints;

import com.daldalor.fan_engine.activities.marketing.models.MarketingUser;
import com.daldalor.fan_engine.api.core.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MarketingEndpoints {

    @POST("/api/v4/marketable_user")
    Call<ApiResponse<Object>> createMarketableUser(@Body MarketingUser user);

}
