package com.daldalor.tennis_app.services;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.daldalor.fan_engine.managers.DataManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.api.events.TennisEvents;
import com.daldalor.tennis_app.managers.TennisDataManager;
import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Live scores: a point scored on the server (stubs/server) reaches the app through its tournament channel. */
@RunWith(RobolectricTestRunner.class)
public class TennisWSServiceTest {

    private final List<TennisEvents.MatchFetched> live = new CopyOnWriteArrayList<>();
    private final Object listener = new Object() {
        @Subscribe
        public void onMatchFetched(TennisEvents.MatchFetched event) {
            if (event.isLiveUpdate) live.add(event);
        }
    };

    @After
    public void stop() {
        MainBus.getBus().unregister(listener);
        TennisWSService.getInstance().disconnect();
    }

    /** The server's control endpoint: scores a point of a playing match and answers the match. */
    private static JsonObject scorePoint(String matchId, String winner) {
        return TestSupport.control("/control/point", "{\"matchId\":\"" + matchId + "\",\"winner\":\"" + winner + "\"}")
                .getAsJsonObject();
    }

    @Test
    public void pointScoredOnTheServerUpdatesTheCachedMatch() {
        MainBus.getBus().register(listener);
        // The account's team and its matches; then a screen in front, on which the app connects its socket.
        NetworkManager.getTeamService().getTeams();
        assertTrue(await(() -> DataManager.getInstance().getTeam() != null, 10));
        TennisService.getInstance().getMatches(DataManager.getInstance().getTeam().id);
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(await(() -> TennisDataManager.getInstance().getMatchById("2004") != null
                && TennisWSService.getInstance().isConnected(), 10));

        // The channel join is not announced: score until the first live update arrives (a few points at most).
        JsonObject match = null;
        for (int i = 0; i < 5 && live.isEmpty(); i++) {
            match = scorePoint("2004", "team1");
            await(() -> !live.isEmpty(), 2);
        }
        assertFalse(live.isEmpty());
        assertEquals("2004", live.get(0).matchId);
        assertEquals(match.getAsJsonObject("team1").get("points").getAsString(),
                TennisDataManager.getInstance().getMatchById("2004").team1.points);
    }
}
