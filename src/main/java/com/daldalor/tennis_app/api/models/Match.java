package com.daldalor.tennis_app.api.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lombok.ToString;

/**
 * One match of the tournament, as listed by the matches endpoints and pushed by the live_update
 * socket event. Serializable because daily picks hand a list of matches over in fragment
 * arguments.
 */
@ToString
public class Match implements Serializable {
    public String id;
    public MatchEnums.MatchStatus status;
    public MatchEnums.MatchType type;
    public TennisTeam team1;
    public TennisTeam team2;
    public TennisRound round;
    public Court court;
    /**
     * Position of the match on its court for the day.
     */
    public int order;
    public String location;
    /**
     * Elapsed time as "hh:mm:ss".
     */
    public String duration;
    @SerializedName("starts_at")
    public Date startsAt;
    @SerializedName("updated_at")
    public Date updatedAt;
    public Hawkeye hawkeye;
    @SerializedName("spoiler_match_code")
    public String spoilerMatchCode;
    /**
     * The open streak-game point, if any: its entry hash and the seconds allowed to guess.
     */
    public Gaming gaming;
    @SerializedName("gaming_config")
    public GamingConfig gamingConfig;
    public Stats stats;
    /**
     * Earlier meetings of the same players.
     */
    public List<Faceoff> faceoffs;

    /**
     * Caption shown above the match in the order of play; set by the app, not by the server.
     */
    private String scheduledTitle;

    public String getScheduledTitle() {
        return scheduledTitle;
    }

    public void setScheduledTitle(String scheduledTitle) {
        this.scheduledTitle = scheduledTitle;
    }

    /**
     * The local calendar day of startsAt as "yyyy-MM-dd", used to group matches by day. Null when
     * there is no start time.
     */
    public String getMatchDay() {
        return startsAt != null ? new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(startsAt) : null;
    }

    /**
     * The court's order, 0 when the court is unknown.
     */
    public int getCourtOrder() {
        return court != null ? court.order : 0;
    }

    public String getCourtName() {
        return court != null ? court.name : null;
    }

    /**
     * True when the match has what the match cards need: id, status, type, start time and both
     * teams.
     */
    public boolean isValidData() {
        return id != null && status != null && type != null && startsAt != null && team1 != null && team2 != null;
    }

    public boolean isDailyPicksEnabled() {
        return gamingConfig != null
                && gamingConfig.getDailyPicksGaming() != null
                && Boolean.TRUE.equals(gamingConfig.getDailyPicksGaming().getEnabled());
    }

    public boolean isBye() {
        return (team1 != null && team1.isBye) || (team2 != null && team2.isBye);
    }

    /**
     * True while either side has no known player yet (no team, no player1, or an empty id).
     */
    public boolean isTBD() {
        return !hasKnownPlayer(team1) || !hasKnownPlayer(team2);
    }

    private static boolean hasKnownPlayer(TennisTeam team) {
        return team != null && team.player1 != null && team.player1.id != null && !team.player1.id.isEmpty();
    }

    /**
     * True when other is a newer version of this match: it has a later updatedAt, or either side
     * has no updatedAt to compare.
     */
    public boolean isChanged(Match other) {
        if (other == null) return false;
        if (updatedAt == null || other.updatedAt == null) return true;
        return other.updatedAt.after(updatedAt);
    }

    /**
     * Takes the values of other into this instance. Fields that other leaves null (or order 0)
     * keep their current value. The scheduled title is kept.
     */
    public void update(Match other) {
        if (other == null) return;
        if (other.id != null) id = other.id;
        if (other.status != null) status = other.status;
        if (other.type != null) type = other.type;
        if (other.team1 != null) team1 = other.team1;
        if (other.team2 != null) team2 = other.team2;
        if (other.round != null) round = other.round;
        if (other.court != null) court = other.court;
        if (other.order != 0) order = other.order;
        if (other.location != null) location = other.location;
        if (other.duration != null) duration = other.duration;
        if (other.startsAt != null) startsAt = other.startsAt;
        if (other.updatedAt != null) updatedAt = other.updatedAt;
        if (other.hawkeye != null) hawkeye = other.hawkeye;
        if (other.spoilerMatchCode != null) spoilerMatchCode = other.spoilerMatchCode;
        if (other.gaming != null) gaming = other.gaming;
        if (other.gamingConfig != null) gamingConfig = other.gamingConfig;
        if (other.stats != null) stats = other.stats;
        if (other.faceoffs != null) faceoffs = other.faceoffs;
    }

    @ToString
    public static class Court implements Serializable {
        public String id;
        public String name;
        public int order;
    }

    @ToString
    public static class Hawkeye implements Serializable {
        public boolean enabled;
        public String url;
    }

    /**
     * Stats tracker values, each with team1's and team2's figure.
     */
    @ToString
    public static class Stats implements Serializable {
        public TennisPoints aces;
        @SerializedName("double_faults")
        public TennisPoints doubleFaults;
        @SerializedName("first_serve_percentage")
        public TennisPoints firstServePercentage;
        @SerializedName("first_serve_points_won")
        public TennisPoints firstServePointsWon;
        @SerializedName("break_points_saved")
        public TennisPoints breakPointsSaved;
        @SerializedName("service_games_played")
        public TennisPoints serviceGamesPlayed;
        @SerializedName("first_return_points_won")
        public TennisPoints firstReturnPointsWon;
        @SerializedName("second_return_points_won")
        public TennisPoints secondReturnPointsWon;
        @SerializedName("break_points_won")
        public TennisPoints breakPointsWon;
        @SerializedName("return_games_played")
        public TennisPoints returnGamesPlayed;
    }

    /**
     * An earlier meeting of the match's players, at another tournament.
     */
    @ToString
    public static class Faceoff implements Serializable {
        public String id;
        public Date datetime;
        public Tournament tournament;
        public TennisTeam team1;
        public TennisTeam team2;

        /**
         * A finished match of the current match's type, with the sides ordered as in current: when
         * this faceoff lists current's team2 player first, the teams are swapped.
         */
        public Match convertToMatch(Match current) {
            Match match = new Match();
            match.id = id;
            match.status = MatchEnums.MatchStatus.FINISHED;
            match.type = current.type;
            match.startsAt = datetime;

            boolean swap = team1 != null && team1.player1 != null && team1.player1.id != null
                    && current.team2 != null && current.team2.player1 != null
                    && team1.player1.id.equals(current.team2.player1.id);
            match.team1 = swap ? team2 : team1;
            match.team2 = swap ? team1 : team2;
            return match;
        }
    }
}
