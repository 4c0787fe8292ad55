/*
 * Declares the Retrofit calls for the rally-streak game (entries, guesses and leaderboards) and
 * for daily bracket picks with their odds. Replies are plain model objects or lists, not wrapped
 * in ApiResponse.
 */
package com.daldalor.tennis_app.api.endpoints;

import com.daldalor.tennis_app.api.models.BracketOdds;
import com.daldalor.tennis_app.api.models.DailyPickEntry;
import com.daldalor.tennis_app.api.models.DailyPicksGetResponse;
import com.daldalor.tennis_app.api.models.DailyPicksPostResponse;
import com.daldalor.tennis_app.api.models.RallyStreakEntry;
import com.daldalor.tennis_app.api.models.RallyStreakScore;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface StreakEndpoints {
    @GET("/entries")
    Call<List<RallyStreakEntry>> getEntries();

    @GET("/entries/{entry_id}")
    Call<RallyStreakEntry> getEntry(@Path("entry_id") String entryId);

    /**
     * The guess is sent as the JSON body, and the reply is read as a RallyStreakEntry.
     */
    @POST("/entries")
    Call<RallyStreakEntry> postGuess(@Body RallyStreakEntry entry);

    @GET("/leaderboard/streak/{match_id}")
    Call<RallyStreakScore> getFanScoreForMatch(@Path("match_id") String match_id);

    /**
     * The argument named tournament_id fills the {team_id} path segment.
     */
    @GET("/leaderboard/streak/fan/{team_id}")
    Call<RallyStreakScore> getFanScoreForTournament(@Path("team_id") String tournament_id);

    @GET("/leaderboard/streak/by_match/{match_id}")
    Call<List<RallyStreakScore>> getTopScoresByMatch(@Path("match_id") String matchId);

    @GET("/leaderboard/streak/by_team/{team_id}")
    Call<List<RallyStreakScore>> getTopScoresByTeam(@Path("team_id") String teamId);

    @GET("/bracket/odds/{match_id}")
    Call<List<BracketOdds>> getOdds(@Path("match_id") String matchId);

    @GET("/bracket/{team_id}")
    Call<List<DailyPicksGetResponse>> getDailyPicksEntries(@Path("team_id") String teamId);

    /**
     * All picks go in one request as a JSON array body.
     */
    @POST("/bracket")
    Call<DailyPicksPostResponse> postDailyPicksGuess(@Body List<DailyPickEntry> dailyPicksGuesses);

}
