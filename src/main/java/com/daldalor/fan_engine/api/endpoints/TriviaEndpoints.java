/*
 * Retrofit interface for trivia: fetch an event's questions, mark a question started, post an
 * answer and clear trivia state.
 */
package com.daldalor.fan_engine.api.endpoints;

import com.daldalor.fan_engine.api.core.ApiResponse;
import com.daldalor.fan_engine.api.models.entry.ResetTriviaResponse;
import com.daldalor.fan_engine.api.models.entry.TriviaQuestion;
import com.daldalor.fan_engine.api.models.entry.TriviaSubmission;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TriviaEndpoints {

    /**
     * This path puts the event id straight after the version segment, with no events segment
     * between them.
     */
    @GET ("/api/v4/{eventId}/trivia")
    Call<ApiResponse<List<TriviaQuestion>>> getTrivia(@Path("eventId") String eventId);

    @POST("/api/v4/trivia/{triviaId}/answer")
    Call<ApiResponse<TriviaQuestion>> submitTrivia(@Path("triviaId") String triviaId, @Body TriviaSubmission trivia);

    /**
     * Unlike the other calls, this response is not wrapped in ApiResponse, so the body maps
     * straight onto ResetTriviaResponse.
     */
    @POST("/api/v4/trivia/clear")
    Call<ResetTriviaResponse> resetTrivia();

    @POST("/api/v4/trivia/{triviaId}/started")
    Call<ApiResponse<String>> startTrivia(@Path("triviaId") String triviaId);

}
