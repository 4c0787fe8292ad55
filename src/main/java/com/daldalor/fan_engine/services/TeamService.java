/*
 * Fetches team data through Retrofit's TeamEndpoints and posts each result as a TeamsEvent on the
 * bus inherited from BaseService. Teams, seasons and news are cached in DataManager, recent posts
 * in EntryManager, and events are not cached. Every method queues one request: on success it
 * stores the data, if cached, then posts; on failure it posts the same event type with null data
 * and queues an analytics error event. getTeams is the only method that posts two events and the
 * only one that attaches the error to them.
 */
package com.daldalor.fan_engine.services;

import daldalor.analyticsengine.analytics.AnalyticEventBuilder;
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.api.core.ApiResponse;
import com.daldalor.fan_engine.api.core.RetrofitCallback;
import com.daldalor.fan_engine.api.core.RetrofitFactory;
import com.daldalor.fan_engine.api.core.RetrofitResponse;
import com.daldalor.fan_engine.api.endpoints.TeamEndpoints;
import com.daldalor.fan_engine.api.events.RetrofitErrorEvent;
import com.daldalor.fan_engine.api.events.TeamsEvent;
import com.daldalor.fan_engine.api.models.Article;
import com.daldalor.fan_engine.api.models.entry.RecentPost;
import com.daldalor.fan_engine.api.models.event.Event;
import com.daldalor.fan_engine.api.models.team.Season;
import com.daldalor.fan_engine.api.models.team.Team;
import com.daldalor.fan_engine.managers.DataManager;
import com.daldalor.fan_engine.managers.EntryManager;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public class TeamService extends BaseService {

    private final static Logger log = LoggerFactory.getLogger(TeamService.class);

    private final TeamEndpoints api = RetrofitFactory.getInstance().create(TeamEndpoints.class);

    // Package-private, so instances can only be created from within
    // com.daldalor.fan_engine.services.
    TeamService() { }

    // Caches the team list as returned, even null, and makes the first team the current team.
    public void getTeams() {
        api.getTeams().enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<List<Team>>>() {

            @Override
            public void onSuccess(ApiResponse<List<Team>> response) {
                DataManager.getInstance().setTeamList(response.data);
                bus.post(new TeamsEvent.TeamsFetched(response.data));
                // With a null or empty list the current team stays as it was, so the next event
                // may carry a team from an earlier fetch.
                if (response.data != null && response.data.size() > 0) {
                    DataManager.getInstance().setTeam(response.data.get(0));
                }
                // Posts whatever DataManager holds, not necessarily a team from this response.
                bus.post(new TeamsEvent.TeamFetched(DataManager.getInstance().getTeam()));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                // Both events are posted with the error so listeners of either one learn of the
                // failure.
                bus.post(new TeamsEvent.TeamsFetched(null).addError(error));
                bus.post(new TeamsEvent.TeamFetched(null).addError(error));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(),
                        TeamService.class.getCanonicalName(), Thread.currentThread().
                                getStackTrace()[2].getLineNumber(),
                        Thread.currentThread().
                                getStackTrace()[2].getMethodName()));
            }
        }));
    }

    // Replaces DataManager's season list; the event carries the single season DataManager reports
    // afterwards, not the list.
    public void getSeasons(String teamId) {
        api.getSeasons(teamId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<List<Season>>>() {

            @Override
            public void onSuccess(ApiResponse<List<Season>> response) {
                DataManager.getInstance().setSeasonList(response.data);
                bus.post(new TeamsEvent.SeasonFetched(DataManager.getInstance().getSeason()));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                // No error is attached, so listeners only see null data.
                bus.post(new TeamsEvent.SeasonFetched(null));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(),
                        TeamService.class.getCanonicalName(), Thread.currentThread().
                                getStackTrace()[2].getLineNumber(),
                        Thread.currentThread().
                                getStackTrace()[2].getMethodName()));
            }
        }));
    }

    // Recent posts are kept in EntryManager, not DataManager.
    public void getRecentPosts(String teamId) {
        api.getRecentPosts(teamId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<ArrayList<RecentPost>>>() {

            @Override
            public void onSuccess(ApiResponse<ArrayList<RecentPost>> response) {
                EntryManager.getInstance().setRecentPosts(response.data);
                bus.post(new TeamsEvent.RecentPostsFetched(response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                // Null data with no error is the only failure signal to listeners.
                bus.post(new TeamsEvent.RecentPostsFetched(null));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(),
                        TeamService.class.getCanonicalName(), Thread.currentThread().
                                getStackTrace()[2].getLineNumber(),
                        Thread.currentThread().
                                getStackTrace()[2].getMethodName()));
            }
        }));
    }

    // Caches articles in DataManager before posting them, so listeners can read either.
    public void getNews(String teamId) {
        api.getNews(teamId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<ArrayList<Article>>>() {

            @Override
            public void onSuccess(ApiResponse<ArrayList<Article>> response) {
                DataManager.getInstance().setArticles(response.data);
                bus.post(new TeamsEvent.NewsFetched(response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                bus.post(new TeamsEvent.NewsFetched(null));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(),
                        TeamService.class.getCanonicalName(), Thread.currentThread().
                                getStackTrace()[2].getLineNumber(),
                        Thread.currentThread().
                                getStackTrace()[2].getMethodName()));
            }
        }));
    }

    // Events are not cached anywhere; the bus event is the only copy handed out.
    public void getEvents(String teamId) {
        api.getEvents(teamId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<List<Event>>>() {

            @Override
            public void onSuccess(ApiResponse<List<Event>> response) {
                bus.post(new TeamsEvent.EventsFetched(response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                // Null data with no error, as in the other single-fetch methods.
                bus.post(new TeamsEvent.EventsFetched(null));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(),
                        TeamService.class.getCanonicalName(), Thread.currentThread().
                                getStackTrace()[2].getLineNumber(),
                        Thread.currentThread().
                                getStackTrace()[2].getMethodName()));
            }
        }));
    }

}
