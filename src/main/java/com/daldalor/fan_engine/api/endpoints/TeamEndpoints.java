/*
 * Retrofit declarations of team reads: the team list, then a team's seasons, recent posts, news
 * and events. Each takes the team id in the path and comes wrapped in ApiResponse.
 */
package com.daldalor.fan_engine.api.endpoints;

import com.daldalor.fan_engine.api.core.ApiResponse;
import com.daldalor.fan_engine.api.models.Article;
import com.daldalor.fan_engine.api.models.entry.RecentPost;
import com.daldalor.fan_engine.api.models.event.Event;
import com.daldalor.fan_engine.api.models.team.Season;
import com.daldalor.fan_engine.api.models.team.Team;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface TeamEndpoints {

    @GET("/api/v3/teams")
    Call<ApiResponse<List<Team>>> getTeams();

    @GET("/api/v3/teams/{teamId}/seasons")
    Call<ApiResponse<List<Season>>> getSeasons(@Path("teamId") String teamId);

    /**
     * Recent posts and news are typed as ArrayList, while the other lists are typed as List.
     */
    @GET("/api/v3/teams/{teamId}/recent_posts")
    Call<ApiResponse<ArrayList<RecentPost>>> getRecentPosts(@Path("teamId") String teamId);

    @GET("/api/v3/teams/{teamId}/news")
    Call<ApiResponse<ArrayList<Article>>> getNews(@Path("teamId") String teamId);

    @GET("/api/v3/teams/{teamId}/events")
    Call<ApiResponse<List<Event>>> getEvents(@Path("teamId") String teamId);
}
