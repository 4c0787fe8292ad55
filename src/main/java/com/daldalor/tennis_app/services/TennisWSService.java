/*
 * Runs the tournament websocket. Once the socket opens, it joins the channel for the current team.
 * Each live_update message is parsed into a Match and compared with the cached match of the same
 * id; if they differ, the update is merged into the cached match and posted on the main thread.
 * Two counters record how many live updates arrived and how many changed a cached match.
 * Connecting first disconnects the player-portal messaging helper.
 */
package com.daldalor.tennis_app.services;

import daldalor.core.GsonFactory;

import com.daldalor.fan_engine.api.models.team.Team;
import com.daldalor.fan_engine.managers.DataManager;
import com.daldalor.fan_engine.services.WSServiceBase;
import com.daldalor.fan_engine.utilities.Utils;
import com.daldalor.tennis_app.PlayerPortalMessagingHelper;
import com.daldalor.tennis_app.api.events.TennisEvents;
import com.daldalor.tennis_app.api.models.Match;
import com.daldalor.tennis_app.managers.TennisDataManager;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TennisWSService extends WSServiceBase {
    private static final Logger log = LoggerFactory.getLogger(TennisWSService.class);

    private static final String TOPIC_TOURNAMENT = "tennis_tournament:";

    private static final AtomicReference<Object> instance = new AtomicReference<>();
    /**
     * Lazily creates the single instance with double-checked locking on the AtomicReference.
     */
    public static TennisWSService getInstance() {
        Object value = instance.get();
        if (value == null) {
            synchronized (instance) {
                value = instance.get();
                if (value == null) {
                    value = new TennisWSService();
                    instance.set(value);
                }
            }
        }
        return value == instance ? null : (TennisWSService)value;
    }

    public int getNumLiveUpdates() { return numLiveUpdates; }
    /**
     * Incremented for every live_update message, including ones that fail to parse or name a match
     * not in the cache.
     */
    private int numLiveUpdates;

    public int getNumChangedLiveUpdates() { return numChangedLiveUpdates; }
    /**
     * Incremented only when a live update differs from the cached match and is applied to it.
     */
    private int numChangedLiveUpdates;

    private static final String MESSAGE_LIVE_UPDATE    = "live_update";

    private TennisWSService() {
    }

    public void handleSocketOpened() {
        Team team = DataManager.getInstance().getTeam();
        if (team == null) {
            log.debug("handleSocketOpened: no tournament/team to join!!");
            disconnect();
            return;
        }

        // The topic is the prefix plus the team id, so a team id of 42 gives tennis_tournament:42.
        joinChannel(TOPIC_TOURNAMENT + team.id);
    }

    public void handleChannelJoined(String topic) {
        log.debug("handleChannelJoined: topic:{}", topic);
    }

    public void handleMessage(String message, JsonNode node, Object tag) {
        // Messages without a payload are dropped before their type is checked.
        if (node == null) return;
        switch (message) {
            case MESSAGE_LIVE_UPDATE:
                handleUpdateMatch(node);
                break;
            default:
                log.debug("handleMessage: unknown event: {}", message);
                break;
        }
    }

    public void connect() {
        PlayerPortalMessagingHelper.getInstance().disconnect();
        super.connect();
    }

    private void handleUpdateMatch(JsonNode node) {
        numLiveUpdates ++;

        String json = node.toString();
        final Match match = GsonFactory.fromJson(json, Match.class);
        if (match == null) return;

        // get existing match
        Match _match = TennisDataManager.getInstance().getMatchById(match.id);
        if (_match == null) {
            log.warn("handleUpdateMatch: match not found:{}", match);
            return;
        }

        // Unchanged updates stop here and are neither counted as changed nor posted; five updates
        // of which two differ leave the counters at 5 and 2. Otherwise the cached object is
        // updated in place, so everyone holding it sees the new values.
        if (!_match.isChanged(match)) return;
        numChangedLiveUpdates ++;
        _match.update(match);

        final Match __match = _match;
        // The post is moved to the main thread. The event carries the cached match rather than the
        // parsed one, with true marking it as a live update.
        Utils.runOnMainThread(new Runnable() {
            public void run() {
                bus.post(new TennisEvents.MatchFetched(match.id, __match, true, match.gaming));
            }
        });
    }
}
