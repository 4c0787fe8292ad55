/*
 * Declares two event searches on the same discovery path, one filtered by attractionId and one by
 * venueId, each returning the raw JSON object. The apikey query value is removed from logs by
 * TicketmasterInterceptor.
 */
package com.daldalor.tennis_app.api.endpoints;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TicketmasterEndpoints {

    @GET("/discovery/v2/events.json")
    Call<JsonObject> getEventDetails(@Query("apikey") String apikey, @Query("attractionId") String attractionID, @Query("size") int size, @Query("sort") String sort, @Query("source") String source
    );

    @GET("/discovery/v2/events.json")
    Call<JsonObject> getEventDetailsByVenue(@Query("apikey") String apikey, @Query("venueId") String venueID, @Query("size") int size, @Query("sort") String sort, @Query("source") String source
    );

}
