package com.daldalor.tennis_app.managers;

import daldalor.core.GsonFactory;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.daldalor.tennis_app.TicketmasterTeam;
import com.daldalor.tennis_app.api.models.Match;
import com.daldalor.tennis_app.api.models.PracticeMatch;
import com.daldalor.tennis_app.api.models.TennisPlayer;
import com.daldalor.tennis_app.api.models.TennisTeam;
import com.daldalor.tennis_app.api.models.TicketmasterTicketEvent;
import com.daldalor.tennis_app.api.models.TournamentDetails;
import com.daldalor.tennis_app.services.TennisService;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * In-memory store of the current tournament: its details, matches, players and Ticketmaster
 * events, and the followed players. The followed set held here is what the screens show; the
 * user's own choices are also kept in local storage, which is what gets sent to the server.
 */
public class TennisDataManager {
    private static final Logger log = LoggerFactory.getLogger(TennisDataManager.class);
    private static final TennisDataManager instance = new TennisDataManager();
    private static final String PREF_FOLLOWED_PLAYERS = "PREF_FOLLOWED_PLAYERS";

    // Ticketmaster teams of the flavors that do not read them from the resource array. Their
    // events come from the app string "ticketmaster.<teamName>.event.url".
    public final TicketmasterTeam montreal = new TicketmasterTeam("montreal", "montreal", "Montréal", "attraction", true, "montreal");
    public final TicketmasterTeam toronto = new TicketmasterTeam("toronto", "toronto", "Toronto", "attraction", true, "toronto");
    public final TicketmasterTeam team0 = new TicketmasterTeam("team0", "team0", "team0", "attraction", true, "team0");
    public final TicketmasterTeam team1 = new TicketmasterTeam("team1", "team1", "team1", "attraction", true, "team1");
    public final TicketmasterTeam miami = new TicketmasterTeam("miami", "miami", "Miami", "attraction", true, "miami");

    private String tournamentId;
    private TournamentDetails tournamentDetails;
    private List<Match> matches;
    private List<PracticeMatch> practiceMatches;
    private List<TennisPlayer> players;
    private List<TennisPlayer> mostFollowedPlayers;
    /**
     * Every player known by id: the tournament list and the single players fetched or parsed.
     */
    private final Map<String, TennisPlayer> playerMap = new HashMap<>();
    private Set<String> followedPlayers = new HashSet<>();
    private List<TicketmasterTicketEvent> ticketmasterTickets;
    private boolean shownFollowToast;

    public static TennisDataManager getInstance() {
        return instance;
    }

    private TennisDataManager() {
        followedPlayers.addAll(getFollowedPlayersFromLocalStorage());
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }

    public TournamentDetails getTournamentDetails() {
        return tournamentDetails;
    }

    public void setTournamentDetails(TournamentDetails tournamentDetails) {
        this.tournamentDetails = tournamentDetails;
    }

    //------------------------------------------------------------------------------------------------------------------
    // matches

    public List<Match> getMatches() {
        return matches;
    }

    public void setMatches(List<Match> matches) {
        this.matches = matches;
        log.debug("setMatches: {}", matches != null ? matches.size() : 0);
    }

    /**
     * A new list, so callers may filter and sort it; empty when no matches are loaded.
     */
    public List<Match> getMatchesCopy() {
        return matches != null ? new ArrayList<>(matches) : new ArrayList<Match>();
    }

    /**
     * Merges changed matches into the cached ones (the cached instances are updated in place).
     * Matches not cached yet are added when addNew is set. Returns the whole merged list.
     */
    public List<Match> updateMatches(List<Match> updates, boolean addNew) {
        if (matches == null) matches = new ArrayList<>();
        if (updates != null) {
            for (Match update : updates) {
                Match match = getMatchById(update.id);
                if (match != null) {
                    match.update(update);
                } else if (addNew) {
                    matches.add(update);
                }
            }
        }
        return matches;
    }

    public Match getMatchById(String matchId) {
        if (matches == null || matchId == null) return null;
        for (Match match : matches) {
            if (matchId.equals(match.id)) return match;
        }
        return null;
    }

    /**
     * The cached matches with the player on either side, in cache order.
     */
    public List<Match> getMatchesByPlayerId(String playerId) {
        List<Match> result = new ArrayList<>();
        if (matches == null || playerId == null) return result;
        for (Match match : matches) {
            if (hasPlayer(match.team1, playerId) || hasPlayer(match.team2, playerId)) result.add(match);
        }
        return result;
    }

    private static boolean hasPlayer(TennisTeam team, String playerId) {
        return team != null
                && ((team.player1 != null && playerId.equals(team.player1.id))
                || (team.player2 != null && playerId.equals(team.player2.id)));
    }

    public void setPracticeMatches(List<PracticeMatch> practiceMatches) {
        this.practiceMatches = practiceMatches;
    }

    /**
     * There is no start field on the tournament: it has started once its first match (the
     * earliest start time among the cached matches) has started.
     */
    public boolean isTournamentStarted() {
        Date start = getFirstMatchStart();
        return start != null && !start.after(new Date());
    }

    /**
     * True on the day of the first match and on the day after.
     */
    public boolean isWithinTwoDaysAfterTournamentStarted() {
        Date start = getFirstMatchStart();
        if (start == null) return false;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date firstDay = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH, 2);
        Date now = new Date();
        return !now.before(firstDay) && now.before(calendar.getTime());
    }

    private Date getFirstMatchStart() {
        Date first = null;
        if (matches != null) {
            for (Match match : matches) {
                if (match.startsAt != null && (first == null || match.startsAt.before(first))) first = match.startsAt;
            }
        }
        return first;
    }

    //------------------------------------------------------------------------------------------------------------------
    // players

    public List<TennisPlayer> getPlayers() {
        return players;
    }

    public void setPlayers(List<TennisPlayer> players) {
        this.players = players;
        if (players != null) {
            for (TennisPlayer player : players) {
                if (player != null && player.id != null) playerMap.put(player.id, player);
            }
        }
    }

    public List<TennisPlayer> getMostFollowedPlayers() {
        return mostFollowedPlayers;
    }

    public void setMostFollowedPlayers(List<TennisPlayer> mostFollowedPlayers) {
        this.mostFollowedPlayers = mostFollowedPlayers;
    }

    public TennisPlayer getPlayerById(String playerId) {
        return playerId != null ? playerMap.get(playerId) : null;
    }

    /**
     * Stores the player under its id, replacing an earlier copy, also in the tournament list.
     * Returns the stored player, or null for a player without id.
     */
    public TennisPlayer updatePlayer(TennisPlayer player) {
        if (player == null || player.id == null) return null;
        playerMap.put(player.id, player);
        if (players != null) {
            for (int i = 0; i < players.size(); i++) {
                if (player.id.equals(players.get(i).id)) {
                    players.set(i, player);
                    break;
                }
            }
        }
        return player;
    }

    //------------------------------------------------------------------------------------------------------------------
    // followed players

    public boolean isPlayerFollowed(String playerId) {
        return playerId != null && followedPlayers.contains(playerId);
    }

    /**
     * The server's followed set replaces the one shown; local storage is left alone.
     */
    public void setFollowedPlayers(Set<String> playerIds) {
        followedPlayers = playerIds != null ? new HashSet<>(playerIds) : new HashSet<String>();
    }

    /**
     * The server accepted a follow or unfollow.
     */
    public void addFollowedPlayer(String playerId, boolean follow) {
        if (follow) {
            followedPlayers.add(playerId);
        } else {
            followedPlayers.remove(playerId);
        }
    }

    /**
     * Stores the ids as the user's followed players, shows them as followed and sends them to
     * the server.
     */
    public void setFollowedPlayersAndLocallyStore(Set<String> playerIds) {
        followedPlayers = new HashSet<>(playerIds);
        storeFollowedPlayers(playerIds);
        TennisService.getInstance().followPlayers(new HashSet<>(playerIds));
    }

    /**
     * Returns true when the player was not stored yet. Nothing is sent to the server.
     */
    public boolean addFollowedPlayerToLocalStorage(String playerId) {
        Set<String> playerIds = getFollowedPlayersFromLocalStorage();
        boolean added = playerIds.add(playerId);
        storeFollowedPlayers(playerIds);
        followedPlayers.add(playerId);
        return added;
    }

    /**
     * Nothing is sent to the server.
     */
    public void removeFollowedPlayerFromLocalStorage(String playerId) {
        Set<String> playerIds = getFollowedPlayersFromLocalStorage();
        playerIds.remove(playerId);
        storeFollowedPlayers(playerIds);
        followedPlayers.remove(playerId);
    }

    /**
     * A new set on each call; empty when nothing is stored.
     */
    public Set<String> getFollowedPlayersFromLocalStorage() {
        Set<String> playerIds = new HashSet<>();
        String json = PreferenceUtils.getPreferenceStr(PREF_FOLLOWED_PLAYERS);
        if (StringUtils.isNotEmpty(json)) {
            List<String> list = GsonFactory.stringToList(json, String.class);
            if (list != null) playerIds.addAll(list);
        }
        return playerIds;
    }

    private void storeFollowedPlayers(Set<String> playerIds) {
        PreferenceUtils.setPreference(PREF_FOLLOWED_PLAYERS, GsonFactory.toJson(new ArrayList<>(playerIds)));
    }

    public void setShownFollowToast(boolean shownFollowToast) {
        this.shownFollowToast = shownFollowToast;
    }

    //------------------------------------------------------------------------------------------------------------------
    // Ticketmaster

    public List<TicketmasterTicketEvent> getTicketmasterTickets() {
        return ticketmasterTickets;
    }

    /**
     * Reads the "events" of a Discovery API "_embedded" object: name, url, local start date and
     * time, and the first venue's name. A null object leaves no events.
     */
    public void parseTicketmasterEvent(JsonObject embedded) {
        List<TicketmasterTicketEvent> events = new ArrayList<>();
        JsonArray array = embedded != null && embedded.has("events") ? embedded.getAsJsonArray("events") : null;
        if (array != null) {
            for (JsonElement element : array) {
                JsonObject event = element.getAsJsonObject();
                TicketmasterTicketEvent ticketEvent = new TicketmasterTicketEvent();
                ticketEvent.name = getString(event, "name");
                ticketEvent.purchaseUrl = getString(event, "url");

                JsonObject dates = event.has("dates") ? event.getAsJsonObject("dates") : null;
                JsonObject start = dates != null && dates.has("start") ? dates.getAsJsonObject("start") : null;
                if (start != null && getString(start, "localDate") != null) {
                    String localTime = getString(start, "localTime");
                    ticketEvent.dateString = getString(start, "localDate") + "-" + (localTime != null ? localTime : "00:00:00");
                }

                JsonObject eventEmbedded = event.has("_embedded") ? event.getAsJsonObject("_embedded") : null;
                JsonArray venues = eventEmbedded != null && eventEmbedded.has("venues") ? eventEmbedded.getAsJsonArray("venues") : null;
                if (venues != null && venues.size() > 0) {
                    ticketEvent.venue = getString(venues.get(0).getAsJsonObject(), "name");
                }
                events.add(ticketEvent);
            }
        }
        ticketmasterTickets = events;
        log.debug("parseTicketmasterEvent: {} events", events.size());
    }

    private static String getString(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element != null && !element.isJsonNull() ? element.getAsString() : null;
    }
}
