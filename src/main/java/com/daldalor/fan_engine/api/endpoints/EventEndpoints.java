/*
 * Retrofit interface for the event HTTP calls. Each method returns an unexecuted Call whose body
 * is deserialized into an ApiResponse wrapper, and the caller chooses whether to execute it.
 */
package com.daldalor.fan_engine.api.endpoints;

import com.daldalor.fan_engine.api.core.ApiResponse;
import com.daldalor.fan_engine.api.models.event.CheckInResponse;
import com.daldalor.fan_engine.api.models.event.Event;
import com.daldalor.fan_engine.api.models.user.Superfan;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface EventEndpoints {
    @GET("/api/v3/events")
    Call<ApiResponse<List<Event>>> getEvents(@Query("latitude") double lat, @Query("longitude") double lng, @Query("distance") int distance);

    /**
     * Same path as the overload above, but sends no latitude, longitude or distance query
     * parameters.
     */
    @GET("/api/v3/events")
    Call<ApiResponse<List<Event>>> getEvents();

    @GET("/api/v3/events/{eventId}")
    Call<ApiResponse<Event>> getEvent(@Path("eventId") String eventId);

    /**
     * Uses the v4 path while the other event calls use v3. The parameter named guid fills the
     * eventId placeholder.
     */
    @GET("/api/v4/events/{eventId}/superfans")
    Call<ApiResponse<List<Superfan>>> getSuperfans(@Path("eventId") String guid);

    @POST("/api/v3/events/{eventId}/check_in")
    Call<ApiResponse<CheckInResponse>> checkIn(@Path("eventId") String guid);

}
