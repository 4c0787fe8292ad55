/*
 * Retrofit declarations for challenge entries, challenges, votes, flags, comments and submissions.
 * Each method returns a Call whose body is the ApiResponse envelope. Nothing is sent until the
 * caller enqueues or executes the call.
 */
package com.daldalor.fan_engine.api.endpoints;

import com.daldalor.fan_engine.api.core.ApiResponse;
import com.daldalor.fan_engine.api.models.entry.Challenge;
import com.daldalor.fan_engine.api.models.entry.Comment;
import com.daldalor.fan_engine.api.models.entry.Entry;
import com.daldalor.fan_engine.api.models.entry.Flag;
import com.daldalor.fan_engine.api.models.entry.PostEntry;
import com.daldalor.fan_engine.api.models.entry.PostSubmission;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface EntryEndpoints {

    /**
     * The four entry-list calls share this path and differ only in the query: none, above, between
     * or below an index.
     */
    @GET("/api/v3/events/{eventId}/entries")
    Call<ApiResponse<List<Entry>>> getEntries(@Path("eventId") String eventId);

    @GET("/api/v3/events/{eventId}/entries")
    Call<ApiResponse<List<Entry>>> getEntriesAbove(@Path("eventId") String eventId, @Query("above") String index);

    /**
     * The range is "end:start".
     */
    @GET("/api/v3/events/{eventId}/entries")
    Call<ApiResponse<List<Entry>>> getEntriesBetween(@Path("eventId") String eventId, @Query("between") String indexRange);

    @GET("/api/v3/events/{eventId}/entries")
    Call<ApiResponse<List<Entry>>> getEntriesBelow(@Path("eventId") String eventId, @Query("below") String index);

    @GET("/api/v3/entries/{entryId}")
    Call<ApiResponse<Entry>> getEntry(@Path("entryId") String entryId);

    @GET("/api/v3/events/{eventId}/challenges")
    Call<ApiResponse<List<Challenge>>> getChallenges(@Path("eventId") String eventId);

    @GET("/api/v3/challenges/{challengeId}")
    Call<ApiResponse<Challenge>> getChallengeDetails(@Path("challengeId") String challengeId);

    @POST("/api/v3/entries")
    Call<ApiResponse<Entry>> createEntry(@Body PostEntry postEntry);

    /**
     * Voting sends no body, only the entry id in the path.
     */
    @POST("/api/v3/entries/{entryId}/vote")
    Call<ApiResponse<Entry>> voteEntry(@Path("entryId") String entryId);

    /**
     * Flagging sends a Flag body and is answered with the Entry.
     */
    @POST("/api/v3/entries/{entryId}/flag")
    Call<ApiResponse<Entry>> flagEntry(@Path("entryId") String entryId, @Body Flag flag);

    @GET("/api/v3/entries/{entryId}/comments")
    Call<ApiResponse<List<Comment>>> getComments(@Path("entryId") String entryId);

    /**
     * Posting a comment is answered with the Entry, not with the Comment.
     */
    @POST("/api/v3/entries/{entryId}/comments")
    Call<ApiResponse<Entry>> postComment(@Path("entryId") String entryId, @Body Comment comment);

    /**
     * A submission is posted under its challenge id and answered with an Entry.
     */
    @POST("/api/v3/challenges/{challengeId}/submissions")
    Call<ApiResponse<Entry>> submitChallenge(@Path("challengeId") String challengeId, @Body PostSubmission postSubmission);
}
