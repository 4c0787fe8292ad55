/*
 * Models a sponsor placement that Gson reads from JSON, with Lombok generating toString, equals
 * and hashCode over the public fields. SponsorType lists the placements, and @SerializedName ties
 * each one to a hyphenated wire key. Three hand-written switches repeat that key table:
 * getSponsorTypeFromKey parses a key into a type, keyFromType turns a type back into its key, and
 * the private getLocation turns a type into a readable label. getLocationFromKey chains parsing
 * and labelling, so a key string becomes a type and then a label. A new placement needs the enum
 * and all three switches edited, or it falls through to each switch's default.
 */
package com.daldalor.fan_engine.api.models;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public class Sponsor {
    public enum SponsorType {
        @SerializedName("nav-drawer-bottom")
        BOTTOM_SIDENAV,
        @SerializedName("fanstream-top")
        FANSTREAM_TOP,
        @SerializedName("challenges-top")
        CHALLENGES_TOP,
        @SerializedName("trivia-top")
        TRIVIA_TOP,
        @SerializedName("leaders-top")
        LEADERS_TOP,
        @SerializedName("social-feed")
        SOCIAL_FEED,
        @SerializedName("media-feed")
        MEDIA_FEED,
        @SerializedName("rewards-store-top")
        REWARDS_STORE_TOP,
        @SerializedName("players-top")
        PLAYERS_TOP,
        @SerializedName("players-popular")
        PLAYERS_POPULAR,
        @SerializedName("player-details-top")
        PLAYER_DETAILS_TOP,
        @SerializedName("h2h-top")
        H2H_TOP,
        @SerializedName("pre-tournament-players-bottom")
        PRE_TOURNAMENT_PLAYERS_BOTTOM,
        @SerializedName("results-top")
        RESULTS_TOP,
        @SerializedName("roster-top")
        ROSTER_TOP,
        @SerializedName("schedule-top")
        SCHEDULE_TOP,
        @SerializedName("news-top")
        NEWS_TOP,
        @SerializedName("live-scores-top")
        LIVE_SCORES_TOP,
        @SerializedName("pre-tournament-scores-bottom")
        PRE_TOURNAMENT_SCORES_BOTTOM,
        /**
         * On the wire this is "draws-top", but getSponsorTypeFromKey also accepts "draws-right"
         * for it, while keyFromType always writes back "draws-top".
         */
        @SerializedName("draws-top")
        DRAWS_RIGHT,
        @SerializedName("draws-below")
        DRAWS_BELOW,
        @SerializedName("standings-top")
        STANDINGS_TOP,
        @SerializedName("practice-top")
        PRACTICE_COURT,
        @SerializedName("live-scores-clock-bottom")
        LIVE_SCORES_CLOCK_BOTTOM,
        @SerializedName("streak-sponsor-card")
        STREAK_LOBBY,
        /**
         * NONE is also what getSponsorTypeFromKey returns for any key it does not recognise, and
         * keyFromType maps it to "none" through its default branch.
         */
        @SerializedName("none")
        NONE
    }


    public String id;
    public String imageUrl;
    /**
     * getLocationFromKey takes its key as a parameter, which shadows this field, so a caller
     * wanting this sponsor's label must pass this field in.
     */
    public String key;
    public String url;
    public String name;
    /**
     * Boxed Integers stay null when Gson finds no value for them in the JSON, so callers must
     * null-check before unboxing.
     */
    public Integer occurrence;
    public Integer priority;



    /**
     * Gives the display label for a type. PLAYERS_POPULAR, STREAK_LOBBY and NONE have no case and
     * reach the default, which yields an empty string. A null type would throw
     * NullPointerException at the switch, but the only caller passes the result of
     * getSponsorTypeFromKey, which never returns null.
     */
    private String getLocation(SponsorType type) {
        String location;
        switch (type) {
            case BOTTOM_SIDENAV:
                location = "Navigation menu";
                break;
            case FANSTREAM_TOP:
                location = "Fan Stream";
                break;
            case CHALLENGES_TOP:
                location = "Challenges";
                break;
            case TRIVIA_TOP:
                location = "Trivia";
                break;
            case LEADERS_TOP:
                location = "Fan Stream Leaders";
                break;
            case PLAYERS_TOP:
                location = "Players";
                break;
            case PRE_TOURNAMENT_PLAYERS_BOTTOM:
                location = "Pre Tournament Players Bottom";
                break;
            case RESULTS_TOP:
                location = "Completed Matches";
                break;
            case ROSTER_TOP:
                location = "Roster";
                break;
            case SCHEDULE_TOP:
                location = "Schedule";
                break;
            case LIVE_SCORES_TOP:
                location = "Live scores";
                break;
            case PRE_TOURNAMENT_SCORES_BOTTOM:
                location = "Pre Tournament Scores Bottom";
                break;
            case DRAWS_RIGHT:
                location = "Draws Right";
                break;
            case DRAWS_BELOW:
                location = "Draws Below";
                break;
            case STANDINGS_TOP:
                location = "Standings";
                break;
            case PRACTICE_COURT:
                location = "Practice Top";
                break;
            case SOCIAL_FEED:
                location = "Social Feed";
                break;
            case MEDIA_FEED:
                location = "Media Feed";
                break;
            case REWARDS_STORE_TOP:
                location = "Rewards Store Top";
                break;
            case PLAYER_DETAILS_TOP:
                location = "Player Details Top";
                break;
            case H2H_TOP:
                location = "Head To Head Top";
                break;
            case LIVE_SCORES_CLOCK_BOTTOM:
                location = "Live Scores Clock Bottom";
                break;
            case NEWS_TOP:
                location = "News Top";
                break;
            // Reached by PLAYERS_POPULAR, STREAK_LOBBY and NONE, so an unknown key also ends up
            // here as an empty label.
            default:
                location = "";
        }
        return location;
    }

    /**
     * A null key returns null before parsing, because getSponsorTypeFromKey would fail on trim.
     * Otherwise the key is trimmed, parsed and labelled: " trivia-top " gives TRIVIA_TOP and then
     * "Trivia", while "foo" gives NONE and then "".
     */
    public String getLocationFromKey(String key) {
        if (key == null) {
            return null;
        } else {
            try {
                return this.getLocation(this.getSponsorTypeFromKey(key));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return key;
            }
        }
    }

    public static String keyFromType(SponsorType type) {
        if (type == null) {
            return "none";
        } else {
            String key;
            switch (type) {
                case BOTTOM_SIDENAV:
                    key = "nav-drawer-bottom";
                    break;
                case FANSTREAM_TOP:
                    key = "fanstream-top";
                    break;
                case CHALLENGES_TOP:
                    key = "challenges-top";
                    break;
                case TRIVIA_TOP:
                    key = "trivia-top";
                    break;
                case LEADERS_TOP:
                    key = "leaders-top";
                    break;
                case PLAYERS_TOP:
                    key = "players-top";
                    break;
                case PRE_TOURNAMENT_PLAYERS_BOTTOM:
                    key = "pre-tournament-players-bottom";
                    break;
                case RESULTS_TOP:
                    key = "results-top";
                    break;
                case ROSTER_TOP:
                    key = "roster-top";
                    break;
                case SCHEDULE_TOP:
                    key = "schedule-top";
                    break;
                case LIVE_SCORES_TOP:
                    key = "live-scores-top";
                    break;
                case PRE_TOURNAMENT_SCORES_BOTTOM:
                    key = "pre-tournament-scores-bottom";
                    break;
                case DRAWS_RIGHT:
                    key = "draws-top";
                    break;
                case DRAWS_BELOW:
                    key = "draws-below";
                    break;
                case STANDINGS_TOP:
                    key = "standings-top";
                    break;
                case PRACTICE_COURT:
                    key = "practice-top";
                    break;
                case SOCIAL_FEED:
                    key = "social-feed";
                    break;
                case MEDIA_FEED:
                    key = "media-feed";
                    break;
                case REWARDS_STORE_TOP:
                    key = "rewards-store-top";
                    break;
                case PLAYER_DETAILS_TOP:
                    key = "player-details-top";
                    break;
                case H2H_TOP:
                    key = "h2h-top";
                    break;
                case LIVE_SCORES_CLOCK_BOTTOM:
                    key = "live-scores-clock-bottom";
                    break;
                case NEWS_TOP:
                    key = "news-top";
                    break;
                case PLAYERS_POPULAR:
                    key = "players-popular";
                    break;
                case STREAK_LOBBY:
                    key = "streak-sponsor-card";
                    break;
                // Only NONE reaches this default, because every other constant has its own case.
                default:
                    key = "none";
            }

            return key;
        }
    }

    /**
     * The key must not be null, since trim on null throws NullPointerException. Matching is exact
     * and case-sensitive after trimming surrounding whitespace, so " results-top" gives
     * RESULTS_TOP but "Results-Top" gives NONE. The method uses no instance state.
     */
    public SponsorType getSponsorTypeFromKey(String key) {
        switch(key.trim()) {
            case "nav-drawer-bottom":
                return SponsorType.BOTTOM_SIDENAV;
            case "fanstream-top":
                return SponsorType.FANSTREAM_TOP;
            case "challenges-top":
                return SponsorType.CHALLENGES_TOP;
            case "trivia-top":
                return SponsorType.TRIVIA_TOP;
            case "leaders-top":
                return SponsorType.LEADERS_TOP;
            case "social-feed":
                return SponsorType.SOCIAL_FEED;
            case "media-feed":
                return SponsorType.MEDIA_FEED;
            case "rewards-store-top":
                return SponsorType.REWARDS_STORE_TOP;
            case "players-top":
                return SponsorType.PLAYERS_TOP;
            case "players-popular":
                return SponsorType.PLAYERS_POPULAR;
            case "pre-tournament-players-bottom":
                return SponsorType.PRE_TOURNAMENT_PLAYERS_BOTTOM;
            case "results-top":
                return SponsorType.RESULTS_TOP;
            case "roster-top":
                return SponsorType.ROSTER_TOP;
            case "schedule-top":
                return SponsorType.SCHEDULE_TOP;
            case "news-top":
                return SponsorType.NEWS_TOP;
            case "live-scores-top":
                return SponsorType.LIVE_SCORES_TOP;
            case "pre-tournament-scores-bottom":
                return SponsorType.PRE_TOURNAMENT_SCORES_BOTTOM;
            case "draws-top":
            // Both spellings land on DRAWS_RIGHT, so after a round trip through keyFromType
            // "draws-right" comes back as "draws-top".
            case "draws-right":
                return SponsorType.DRAWS_RIGHT;
            case "draws-below":
                return SponsorType.DRAWS_BELOW;
            case "standings-top":
                return SponsorType.STANDINGS_TOP;
            case "practice-top":
                return SponsorType.PRACTICE_COURT;
            case "player-details-top":
                return SponsorType.PLAYER_DETAILS_TOP;
            case "h2h-top":
                return SponsorType.H2H_TOP;
            case "live-scores-clock-bottom":
                return SponsorType.LIVE_SCORES_CLOCK_BOTTOM;
            case "streak-sponsor-card":
                return SponsorType.STREAK_LOBBY;
            case "none":
                return SponsorType.NONE;
            // An unrecognised key gives NONE instead of throwing, so the result is never null.
            default:
                return SponsorType.NONE;
        }
    }

}
