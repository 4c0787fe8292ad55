/*
 * Retrofit declarations of the version 4 messaging contact calls: accepting a contact by posting a
 * request, and reading the list of accepted contacts.
 */
package com.daldalor.fan_engine.api.endpoints;

import com.daldalor.fan_engine.api.core.ApiResponse;
import com.daldalor.fan_engine.api.models.user.MsgAcceptRequest;
import com.daldalor.fan_engine.api.models.user.MsgAcceptedList;
import com.daldalor.fan_engine.api.models.user.MsgResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface MessagingEndpoints {

    @POST("/api/v4/messaging/contacts/accept")
    Call<ApiResponse<MsgResponse>> acceptContact(@Body MsgAcceptRequest acceptRequest);

    /**
     * Not wrapped in ApiResponse.
     */
    @GET("/api/v4/messaging/contacts/accepted")
    Call<MsgAcceptedList> getAcceptedList();
}
