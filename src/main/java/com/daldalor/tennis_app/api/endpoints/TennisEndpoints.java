/*
 * Declares the Retrofit calls for the tennis backend: tournament matches, players and details,
 * following players, push-notification tags, practice schedules and the player portal. Most
 * replies come wrapped in ApiResponse. The follow, unfollow and subscribe calls return Call<Void>,
 * where only the HTTP status counts and no body is parsed. Paths mix the v3 and v4 API versions,
 * so moving a call between them means editing its path string.
 */
package com.daldalor.tennis_app.api.endpoints;

import com.daldalor.fan_engine.api.core.ApiResponse;
import com.daldalor.fan_engine.api.models.AccessKey;
import com.daldalor.fan_engine.api.models.PushNotificationTag;
import com.daldalor.fan_engine.api.models.PushNotificationTagBulkSubscribe;
import com.daldalor.tennis_app.api.models.Match;
import com.daldalor.tennis_app.api.models.PlayerPortalAuthInfo;
import com.daldalor.tennis_app.api.models.PlayerPortalConfig;
import com.daldalor.tennis_app.api.models.PracticeMatch;
import com.daldalor.tennis_app.api.models.TennisPlayer;
import com.daldalor.tennis_app.api.models.TennisPlayerBulkFollow;
import com.daldalor.tennis_app.api.models.TennisPlayerFollow;
import com.daldalor.tennis_app.api.models.TournamentDetails;

import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TennisEndpoints {
    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null for updatedSince
     * sends no updated_since parameter at all.
     */
    @GET("/api/v3/tennis/tournaments/{tournamentId}/matches")
    Call<ApiResponse<List<Match>>> getMatches(@Path("tournamentId") String tournamentId, @Query("updated_since") String updatedSince);

    @GET("/api/v3/tennis/tournaments/{tournamentId}/players")
    Call<ApiResponse<List<TennisPlayer>>> getPlayers(@Path("tournamentId") String tournamentId);

    @GET("/api/v4/tennis/tournaments/{tournamentId}/players/most_followed")
    Call<ApiResponse<List<TennisPlayer>>> getMostFollowedPlayers(@Path("tournamentId") String tournamentId);

    @GET("/api/v3/tennis/matches/{matchId}")
    Call<ApiResponse<Match>> getMatch(@Path("matchId") String matchId);

    @GET("/api/v3/tennis/players/{playerId}")
    Call<ApiResponse<TennisPlayer>> getPlayer(@Path("playerId") String playerId);

    /**
     * The reply is read as a set of strings for the given push token, so any repeated values
     * collapse into one.
     */
    @GET("/api/v3/tennis/players/followed_players")
    Call<ApiResponse<Set<String>>> getFollowedPlayers(@Query("push_token") String pushToken);

    @POST("/api/v3/tennis/players/follow")
    Call<Void> followPlayer(@Body TennisPlayerFollow followModel);

    /**
     * Sends many follows in one request instead of one followPlayer call per player.
     */
    @POST("/api/v3/tennis/players/bulk_follow_players")
    Call<Void> followPlayers(@Body TennisPlayerBulkFollow bulkFollowModel);

    @POST("/api/v3/tennis/players/unfollow")
    Call<Void> unFollowPlayer(@Body TennisPlayerFollow followModel);

    @GET("/api/v3/tennis/tournaments/{tournamentId}")
    Call<ApiResponse<TournamentDetails>> getTournamentDetails(@Path("tournamentId") String tournamentId);

    @GET("/api/v3/push/all_push_tags")
    Call<ApiResponse<List<PushNotificationTag>>> getAllPushNotificationTags();

    @GET("/api/v3/push/my_push_tags")
    Call<ApiResponse<List<PushNotificationTag>>> getAllSubscribedPushNotificationTags();

    @POST("/api/v3/push/bulk_subscribe")
    Call<Void> bulkSubscribeToPushTags(@Body PushNotificationTagBulkSubscribe bulkSubscribe);

    /**
     * The practice schedule is filtered by team_id as a query parameter, not as a path segment.
     */
    @GET("/api/v4/practice_schedules")
    Call<ApiResponse<List<PracticeMatch>>> getPracticeMatches(@Query("team_id") String teamId);

    @GET("/api/v4/player_portal/config")
    Call<ApiResponse<PlayerPortalConfig>> getPlayerPortalConfig(@Query("source") String source);

    /**
     * Posts the AccessKey as the JSON body and reads the wrapped reply as PlayerPortalAuthInfo.
     */
    @POST("/api/v4/player_portal/signin")
    Call<ApiResponse<PlayerPortalAuthInfo>> signInPlayerPortal(@Body AccessKey accessKey);


}
