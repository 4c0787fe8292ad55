package com.daldalor.tennis_app;

import android.preference.PreferenceManager;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.api.events.TeamsEvent;
import com.daldalor.fan_engine.api.events.UserEvent;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.tennis_app.api.events.TennisEvents;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.io.UncheckedIOException;

import stubserver.StubServer;

/**
 * The host's part under Robolectric (which picks a "Test" application class by name): starts stubs/server on
 * this machine once and points the app's own custom-server setting (debug options) at it before the app starts.
 */
public class TestDaldalorTennisApp extends DaldalorTennisApp {

    public static StubServer server;

    @Override
    public void onCreate() {
        if (server == null) {
            try {
                server = new StubServer();
                server.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("PREF_SERVER_URL", getString(R.string.custom_server_prefix))
                .putString("CUSTOM:", server.url() + "/")
                .commit();
        // Robolectric keeps the app's static singletons from one test to the next, where a real start is a new
        // process: FanEngine registers itself on the bus again when it starts.
        if (FanEngine.isInitialized()) {
            MainBus.getBus().unregister(FanEngine.getInstance());
        }
        super.onCreate();
    }

    // Otto finds @Subscribe methods on the registered object's own class only: the app's handlers are declared
    // again here so that the app, registered as this subclass, still hears its events.
    @Subscribe @Override
    public void onTeamFetched(TeamsEvent.TeamFetched event) {
        super.onTeamFetched(event);
    }

    @Subscribe @Override
    public void onTournamentDetailsFetched(TennisEvents.TournamentDetailsFetched event) {
        super.onTournamentDetailsFetched(event);
    }

    @Subscribe @Override
    public void onPushTokenSet(UserEvent.PushTokenSet event) {
        super.onPushTokenSet(event);
    }

    @Subscribe @Override
    public void onPushTagsFetched(UserEvent.PushTagsBulkFetch event) {
        super.onPushTagsFetched(event);
    }
}
