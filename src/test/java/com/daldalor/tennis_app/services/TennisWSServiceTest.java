package com.daldalor.tennis_app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.daldalor.fan_engine.managers.DataManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.tennis_app.TestDaldalorTennisApp;
import com.daldalor.tennis_app.api.events.TennisEvents;
import com.daldalor.tennis_app.managers.TennisDataManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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

    /** Retrofit and the socket answer on OkHttp's threads and hand results to the main looper: idle it while waiting. */
    private static boolean await(BooleanSupplier done, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    /** The server's control endpoint: scores a point of a playing match and answers the match. */
    private static JsonObject scorePoint(String matchId, String winner) throws Exception {
        Request request = new Request.Builder().url(TestDaldalorTennisApp.server.url() + "/control/point")
                .post(RequestBody.create(MediaType.get("application/json"),
                        "{\"matchId\":\"" + matchId + "\",\"winner\":\"" + winner + "\"}")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void pointScoredOnTheServerUpdatesTheCachedMatch() throws Exception {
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
