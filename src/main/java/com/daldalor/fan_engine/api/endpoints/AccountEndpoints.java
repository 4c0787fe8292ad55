/*
 * Retrofit declarations of the account calls: the account itself, one privacy or terms document by
 * id, and the sponsor list, each wrapped in the ApiResponse envelope.
 */
package com.daldalor.fan_engine.api.endpoints;

import com.daldalor.fan_engine.api.core.ApiResponse;
import com.daldalor.fan_engine.api.models.Account;
import com.daldalor.fan_engine.api.models.PrivacyTerms;
import com.daldalor.fan_engine.api.models.Sponsor;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AccountEndpoints {

    @GET("/api/v3/account")
    Call<ApiResponse<Account>> getAccount();

    @GET("/api/v3/account/privacy_terms/{id}")
    Call<ApiResponse<PrivacyTerms>> getPrivacyOrTerms(@Path("id") String id);

    @GET("/api/v3/sponsors")
    Call<ApiResponse<List<Sponsor>>> getSponsors();
}
