/*
 * Checks that a follow set stored through TennisDataManager comes back from the server through
 * TennisService. The test registers a bus listener for PlayersFollowed events and stores ids 101
 * and 103, then waits for the first event and checks that it is not an error. It then clears the
 * in-memory set, asks the service to read the follows again, waits until both ids count as
 * followed and checks that 102 does not. The listener is unregistered after each test so it stops
 * collecting events.
 */
package com.daldalor.tennis_app.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.tennis_app.api.events.TennisEvents;
import com.daldalor.tennis_app.managers.TennisDataManager;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Follows kept by the server (stubs/server) through the app's TennisService. */
@RunWith(RobolectricTestRunner.class)
public class TennisServiceTest {

    /**
     * Collects PlayersFollowed events in arrival order; the first one answers the store call made
     * by the test.
     */
    private final List<TennisEvents.PlayersFollowed> followed = new ArrayList<>();
    private final Object listener = new Object() {
        @Subscribe
        public void onPlayersFollowed(TennisEvents.PlayersFollowed event) {
            followed.add(event);
        }
    };

    @After
    public void unregister() {
        MainBus.getBus().unregister(listener);
    }

    /** Retrofit answers on OkHttp's threads and hands the result to the main looper: idle it while waiting. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Tries up to 100 rounds of a 100 ms sleep followed by a main-looper idle, about ten
        // seconds in all, before the final assertion fails. The condition is checked before each
        // sleep, so one already true returns at once.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void followedPlayersAreReadBackFromTheServer() throws Exception {
        MainBus.getBus().register(listener);
        TennisDataManager data = TennisDataManager.getInstance();
        data.setFollowedPlayersAndLocallyStore(new HashSet<>(Arrays.asList("101", "103")));
        await(() -> !followed.isEmpty());
        // The first event after storing must not report an error.
        assertFalse(followed.get(0).isError());

        // With the in-memory set cleared, a true isPlayerFollowed below can only come from the
        // service's fresh read of the server.
        data.setFollowedPlayers(null);
        TennisService.getInstance().getFollowedPlayers();
        await(() -> data.isPlayerFollowed("101") && data.isPlayerFollowed("103"));
        assertFalse(data.isPlayerFollowed("102"));
    }
}
