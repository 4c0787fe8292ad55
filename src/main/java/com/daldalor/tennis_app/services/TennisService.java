/*
 * Fetches tennis tournament data (details, matches, practice matches, players, single matches and
 * players), follow state, and player-portal sign-in and config over Retrofit. It stores results in
 * the TennisDataManager singleton and announces each outcome by posting a TennisEvents object on
 * the inherited bus. Every public method enqueues its call and returns at once. Where a callback
 * stores data, it does so before posting, so subscribers that read the data manager see the new
 * data. Player-portal credentials are kept in preferences under four keys: sign-in writes them,
 * getCachedPlayerPortalAuthInfo reads them back, and signOutOfPlayerPortal removes them.
 */
package com.daldalor.tennis_app.services;

import daldalor.analyticsengine.analytics.AnalyticEventBuilder;
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;
import daldalor.core.GsonFactory;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.api.core.ApiResponse;
import com.daldalor.fan_engine.api.core.RetrofitCallback;
import com.daldalor.fan_engine.api.core.RetrofitFactory;
import com.daldalor.fan_engine.api.core.RetrofitResponse;
import com.daldalor.fan_engine.api.events.RetrofitErrorEvent;
import com.daldalor.fan_engine.api.models.AccessKey;
import com.daldalor.fan_engine.services.BaseService;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.daldalor.fan_engine.utilities.Utils;
import com.daldalor.tennis_app.api.endpoints.TennisEndpoints;
import com.daldalor.tennis_app.api.events.TennisEvents;
import com.daldalor.tennis_app.api.models.Match;
import com.daldalor.tennis_app.api.models.PlayerPortalAuthInfo;
import com.daldalor.tennis_app.api.models.PlayerPortalConfig;
import com.daldalor.tennis_app.api.models.PracticeMatch;
import com.daldalor.tennis_app.api.models.TennisPlayer;
import com.daldalor.tennis_app.api.models.TennisPlayerBulkFollow;
import com.daldalor.tennis_app.api.models.TennisPlayerFollow;
import com.daldalor.tennis_app.api.models.TournamentDetails;
import com.daldalor.tennis_app.managers.TennisDataManager;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TennisService extends BaseService {
    private static final Logger log = LoggerFactory.getLogger(TennisService.class);

    /**
     * Created eagerly at class load, and the private constructor keeps this the only instance, so
     * all callers share the loading flags and portal config below.
     */
    private static final TennisService instance = new TennisService();
    public static TennisService getInstance() { return instance; }

    /**
     * Endpoint proxy built once from the shared Retrofit factory; every request in this class goes
     * through it.
     */
    private final TennisEndpoints api = RetrofitFactory.getInstance().create(TennisEndpoints.class);

    public boolean isLoadingMatches() { return isLoadingMatches; }
    public boolean isLoadingPlayers() { return isLoadingPlayers; }
    /**
     * Shared by getPlayers and getMostFollowedPlayers: each sets it to true, and whichever
     * callback runs clears it, on success or failure alike.
     */
    private boolean isLoadingPlayers;
    /**
     * Set to true just before the matches request is enqueued and back to false in both callbacks
     * of getMatches.
     */
    public boolean isLoadingMatches;

    public PlayerPortalConfig getPlayerPortalConfig() { return playerPortalConfig; }
    /**
     * Set only by a successful fetchPlayerPortalConfig, so it is null until then, and a failed
     * fetch keeps the previous value.
     */
    private PlayerPortalConfig playerPortalConfig;

    private TennisService() {
    }

    public void getTournamentDetails(final String tournamentId) {
        api.getTournamentDetails(tournamentId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<TournamentDetails>>() {
            @Override
            public void onSuccess(ApiResponse<TournamentDetails> response) {
                TennisDataManager.getInstance().setTournamentDetails(response.data);
                bus.post(new TennisEvents.TournamentDetailsFetched(tournamentId, response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent errorEvent) {
                // Failure posts the same event type with null details and the error attached. It
                // then queues an analytics error event built from the error message, this class
                // name, and the line number and method name of the stack frame at index 2 of the
                // current thread.
                bus.post(new TennisEvents.TournamentDetailsFetched(tournamentId, null).addError(errorEvent));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(errorEvent.getErrorMessage(), TennisService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * Asks only for changes when matches are already cached: the newest updatedAt among cached
     * matches becomes the lastModified parameter, and null asks for the full list.
     */
    public void getMatches(final String tournamentId) {
        List<Match> matches = TennisDataManager.getInstance().getMatches();
        Date maxUpdate = null;
        if (matches != null) {
            for (Match m : matches) {
                // Keeps the latest non-null updatedAt and skips matches without a timestamp, so a
                // cache where no match has one behaves like an empty cache and fetches everything.
                if ((m.updatedAt != null) && ((maxUpdate == null) || m.updatedAt.after(maxUpdate))) maxUpdate = m.updatedAt;
            }
        }
        // GsonFactory serializes the Date as a JSON string, so its surrounding double quotes are
        // stripped to leave the bare date text for the request.
        final String lastModified = maxUpdate != null ? GsonFactory.toJson(maxUpdate).replaceAll("\"", "") : null;

        isLoadingMatches = true;
        api.getMatches(tournamentId, lastModified).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<List<Match>>>() {
            @Override
            public void onSuccess(ApiResponse<List<Match>> response) {
                isLoadingMatches = false;
                // The branch follows what was sent. With no lastModified, the response is the
                // whole list and replaces the cache. Otherwise it is merged by updateMatches, and
                // the list that call returns is posted rather than the partial response: with 30
                // cached matches and 2 returned, the event carries the merged list, not the 2.
                if (lastModified == null) {
                    TennisDataManager.getInstance().setMatches(response.data);
                    bus.post(new TennisEvents.MatchesFetched(response.data));
                }
                else {
                    List<Match> matches = TennisDataManager.getInstance().updateMatches(response.data, true);
                    bus.post(new TennisEvents.MatchesFetched(matches));
                }
            }

            @Override
            public void onFailure(RetrofitErrorEvent errorEvent) {
                isLoadingMatches = false;
                // Failure leaves the cached matches untouched and posts a null list with the error
                // attached.
                bus.post(new TennisEvents.MatchesFetched(null).addError(errorEvent));
            }
        }));
    }

    /**
     * Posts PracticeMatchesFetched on success. A failure posts the same event with a null
     * payload and the error attached.
     */
    public void getPracticeMatches(final String tournamentId) {
        api.getPracticeMatches(tournamentId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<List<PracticeMatch>>>() {
            @Override
            public void onSuccess(ApiResponse<List<PracticeMatch>> response) {
                TennisDataManager.getInstance().setPracticeMatches(response.data);
                bus.post(new TennisEvents.PracticeMatchesFetched(response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent errorEvent) {
                bus.post(new TennisEvents.PracticeMatchesFetched(null).addError(errorEvent));
            }
        }));
    }

    public void getPlayers(String tournamentId) {
        isLoadingPlayers = true;
        api.getPlayers(tournamentId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<List<TennisPlayer>>>() {
            @Override
            public void onSuccess(ApiResponse<List<TennisPlayer>> response) {
                isLoadingPlayers = false;
                TennisDataManager.getInstance().setPlayers(response.data);
                bus.post(new TennisEvents.PlayersFetched(response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent errorEvent) {
                isLoadingPlayers = false;
                bus.post(new TennisEvents.PlayersFetched(null).addError(errorEvent));
            }
        }));
    }

    public void getMostFollowedPlayers(String tournamentId) {
        isLoadingPlayers = true;
        api.getMostFollowedPlayers(tournamentId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<List<TennisPlayer>>>() {
            @Override
            public void onSuccess(ApiResponse<List<TennisPlayer>> response) {
                isLoadingPlayers = false;
                // Stored in the most-followed slot of the data manager but announced with the same
                // PlayersFetched event as getPlayers, so subscribers cannot tell the two apart by
                // event type.
                TennisDataManager.getInstance().setMostFollowedPlayers(response.data);
                bus.post(new TennisEvents.PlayersFetched(response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent errorEvent) {
                isLoadingPlayers = false;
                bus.post(new TennisEvents.PlayersFetched(null).addError(errorEvent));
            }
        }));
    }

    public void getMatch(final String matchId) {
        api.getMatch(matchId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Match>>() {
            @Override
            public void onSuccess(ApiResponse<Match> response) {
                Match match = response.data;
                // A successful response without a match posts nothing. The false flag marks a
                // fetched match, unlike the true that TennisWSService passes for live updates, and
                // the match's gaming value is passed along.
                if (match != null) bus.post(new TennisEvents.MatchFetched(matchId, match, false, match.gaming));
            }

            @Override
            public void onFailure(RetrofitErrorEvent errorEvent) {
                // Failure posts the same event with no match and a null gaming value, plus the
                // error.
                bus.post(new TennisEvents.MatchFetched(matchId, null, false, null).addError(errorEvent));
            }
        }));
    }

    public void getPlayer(final String playerId) {
        api.getPlayer(playerId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<TennisPlayer>>() {
            @Override
            public void onSuccess(ApiResponse<TennisPlayer> response) {
                // The response is merged through updatePlayer, and the event carries the player
                // that call returns; a null return posts nothing.
                TennisPlayer player = TennisDataManager.getInstance().updatePlayer(response.data);
                if (player != null) bus.post(new TennisEvents.PlayerFetched(playerId, player));
            }

            @Override
            public void onFailure(RetrofitErrorEvent errorEvent) {
                bus.post(new TennisEvents.PlayerFetched(playerId, null).addError(errorEvent));
            }
        }));
    }

    /**
     * Follows or unfollows one player for this device's push token. Without a token nothing is
     * sent and no event is posted; only a warning is logged.
     */
    public void followPlayer(final String playerId, final boolean follow) {
        String token = Utils.getPushToken();
        if (StringUtils.isEmpty(token)) {
            log.warn("addFollowedPlayer: no token! {}", playerId);
            return;
        }

        TennisPlayerFollow body = new TennisPlayerFollow(playerId, token);
        (follow ? api.followPlayer(body) : api.unFollowPlayer(body)).enqueue(new RetrofitCallback<>(new RetrofitResponse<Void>() {
            @Override
            public void onSuccess(Void response) {
                // Local follow state changes only after the server confirms. On failure the cache
                // is left as is and the event carries the error.
                TennisDataManager.getInstance().addFollowedPlayer(playerId, follow);
                bus.post(new TennisEvents.PlayerFollowed(playerId, follow));
            }

            @Override
            public void onFailure(RetrofitErrorEvent errorEvent) {
                bus.post(new TennisEvents.PlayerFollowed(playerId, follow).addError(errorEvent));
            }
        }));
    }

    /**
     * Follows a set of players in one request; unlike followPlayer, it does not read the push
     * token and has no unfollow path.
     */
    public void followPlayers(final Set<String> playerIds) {
        TennisPlayerBulkFollow body = new TennisPlayerBulkFollow(playerIds);
        api.followPlayers(body).enqueue(new RetrofitCallback<>(new RetrofitResponse<Void>() {
            @Override
            public void onSuccess(Void response) {
                // One bulk event is posted first, then each id is marked followed in the cache and
                // gets its own PlayerFollowed event, so per-player listeners react as if
                // followPlayer had run for each: three ids give one PlayersFollowed and three
                // PlayerFollowed events.
                bus.post(new TennisEvents.PlayersFollowed(playerIds, true));
                for (String id : playerIds) {
                    TennisDataManager.getInstance().addFollowedPlayer(id, true);
                    bus.post(new TennisEvents.PlayerFollowed(id, true));
                }
            }

            @Override
            public void onFailure(RetrofitErrorEvent errorEvent) {
                // Failure posts only the bulk event with the error; no per-player events follow
                // and the cache is unchanged.
                bus.post(new TennisEvents.PlayersFollowed(playerIds, true).addError(errorEvent));
            }
        }));
    }

    /**
     * Loads the server's set of followed player ids for this push token into the cache. It posts
     * no event, and both a missing token and a failed request leave the cache as it was.
     */
    public void getFollowedPlayers() {
        String token = Utils.getPushToken();
        if (StringUtils.isEmpty(token)) {
            log.warn("getFollowedPlayers: no token!");
            return;
        }

        api.getFollowedPlayers(token).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Set<String>>>() {
            @Override
            public void onSuccess(ApiResponse<Set<String>> response) {
                TennisDataManager.getInstance().setFollowedPlayers(response.data);
            }

            @Override
            public void onFailure(RetrofitErrorEvent errorEvent) {
            }
        }));
    }

    public void signPlayerPortalUserIn(final String key) {
        AccessKey accessKey = new AccessKey(key);
        api.signInPlayerPortal(accessKey).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<PlayerPortalAuthInfo>>() {
            @Override
            public void onSuccess(ApiResponse<PlayerPortalAuthInfo> response) {
                log.debug("Player portal signin success " + response.data);
                // Credentials are persisted before the event is posted, so a subscriber calling
                // getCachedPlayerPortalAuthInfo already sees the new values.
                cachePlayerPortalAuthInfo(response.data);
                bus.post(new TennisEvents.PlayerPortalSignedIn(response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent errorEvent) {
                log.debug("Player portal sign error " + errorEvent.getErrorMessage());
                // Failure posts a null payload without attaching the error, so subscribers learn
                // only that sign-in did not succeed.
                bus.post(new TennisEvents.PlayerPortalSignedIn(null));
            }
        }));
    }

    /**
     * Preference keys shared by cachePlayerPortalAuthInfo, getCachedPlayerPortalAuthInfo and
     * signOutOfPlayerPortal; all three must keep using the same four keys.
     */
    private static final String CACHED_PLAYER_PORTAL_TOKEN = "CACHED_PLAYER_PORTAL_TOKEN";
    private static final String CACHED_PLAYER_PORTAL_ID = "CACHED_PLAYER_PORTAL_ID";
    private static final String CACHED_PLAYER_PORTAL_NAME = "CACHED_PLAYER_PORTAL_NAME";
    private static final String CACHED_PLAYER_PORTAL_STATUS = "CACHED_PLAYER_PORTAL_STATUS";

    public PlayerPortalAuthInfo getCachedPlayerPortalAuthInfo() {
        PlayerPortalAuthInfo authInfo = new PlayerPortalAuthInfo();
        authInfo.token = PreferenceUtils.getPreferenceStr(CACHED_PLAYER_PORTAL_TOKEN);
        authInfo.portalUserId = PreferenceUtils.getPreferenceStr(CACHED_PLAYER_PORTAL_ID);
        authInfo.name = PreferenceUtils.getPreferenceStr(CACHED_PLAYER_PORTAL_NAME);
        authInfo.status = PreferenceUtils.getPreferenceStr(CACHED_PLAYER_PORTAL_STATUS);

        // A stored token with no stored status is treated as an incomplete sign-in: every key is
        // cleared and an empty auth info is returned instead of a partial one.
        if (authInfo.token != null && authInfo.status == null) {
            signOutOfPlayerPortal();
            authInfo = new PlayerPortalAuthInfo();
        }

        return authInfo;
    }

    /**
     * Removes only the stored preferences; playerPortalConfig is left as it is.
     */
    public void signOutOfPlayerPortal() {
        PreferenceUtils.removePreference(CACHED_PLAYER_PORTAL_TOKEN);
        PreferenceUtils.removePreference(CACHED_PLAYER_PORTAL_ID);
        PreferenceUtils.removePreference(CACHED_PLAYER_PORTAL_NAME);
        PreferenceUtils.removePreference(CACHED_PLAYER_PORTAL_STATUS);
    }

    /**
     * Writes all four fields of the sign-in response; called only from the sign-in success
     * callback.
     */
    private void cachePlayerPortalAuthInfo(PlayerPortalAuthInfo authInfo) {
        PreferenceUtils.setPreference(CACHED_PLAYER_PORTAL_TOKEN, authInfo.token);
        PreferenceUtils.setPreference(CACHED_PLAYER_PORTAL_ID, authInfo.portalUserId);
        PreferenceUtils.setPreference(CACHED_PLAYER_PORTAL_NAME, authInfo.name);
        PreferenceUtils.setPreference(CACHED_PLAYER_PORTAL_STATUS, authInfo.status);
    }

    public void fetchPlayerPortalConfig(String token) {
        // A null token is sent as an empty string.
        api.getPlayerPortalConfig(token == null ? "" : token).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<PlayerPortalConfig>>() {
            @Override
            public void onSuccess(ApiResponse<PlayerPortalConfig> response) {
                log.debug("Player portal config success " + response.data);
                // The config is stored first and its practice dates are then converted in place,
                // so the field and the posted event hold the same, already converted object.
                playerPortalConfig = response.data;
                playerPortalConfig.practice.convertDatesToReadableFormat();
                bus.post(new TennisEvents.PlayerPortalConfigFetched(response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent errorEvent) {
                // Failure is only logged: no event is posted and the previously stored config
                // stays.
                log.debug("Player portal config error " + errorEvent.getErrorMessage());
            }
        }));
    }
}
