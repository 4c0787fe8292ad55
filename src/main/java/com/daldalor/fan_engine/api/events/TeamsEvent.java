/*
 * Bus events for team content: teams, one team, a season, recent posts, news articles and team
 * events. Each event keeps its payload in a public field set by its constructor, and a failed
 * request carries BaseEvent's error.
 */
package com.daldalor.fan_engine.api.events;

import com.daldalor.fan_engine.api.models.Article;
import com.daldalor.fan_engine.api.models.entry.RecentPost;
import com.daldalor.fan_engine.api.models.event.Event;
import com.daldalor.fan_engine.api.models.team.Season;
import com.daldalor.fan_engine.api.models.team.Team;

import java.util.List;

public abstract class TeamsEvent extends BaseEvent {

    public static class TeamsFetched extends TeamsEvent {
        public List<Team> teams;

        public TeamsFetched(List<Team> teams) {
            this.teams = teams;
        }
    }

    public static class TeamFetched extends TeamsEvent {
        public Team team;

        public TeamFetched(Team team) {
            this.team = team;
        }
    }

    public static class SeasonFetched extends TeamsEvent {
        public Season season;

        public SeasonFetched(Season season) {
            this.season = season;
        }
    }

    /**
     * Carries RecentPost models, which are a different type from Entry.
     */
    public static class RecentPostsFetched extends TeamsEvent {
        public List<RecentPost> recentPosts;

        public RecentPostsFetched(List<RecentPost> recentPosts) {
            this.recentPosts = recentPosts;
        }
    }

    public static class NewsFetched extends TeamsEvent {
        public List<Article> articles;

        public NewsFetched(List<Article> articles) {
            this.articles = articles;
        }
    }

    /**
     * This class has the same simple name and payload type as EventsEvent.EventsFetched, but it is
     * a separate, unrelated class, so the two cannot be used in place of each other.
     */
    public static class EventsFetched extends TeamsEvent {
        public List<Event> events;

        public EventsFetched(List<Event> events) {
            this.events = events;
        }
    }
}
