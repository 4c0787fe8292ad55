package com.daldalor.tennis_app;

import android.preference.PreferenceManager;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.RewardsBalanceHelper;
import com.daldalor.fan_engine.api.events.TeamsEvent;
import com.daldalor.fan_engine.api.events.UserEvent;
import com.daldalor.fan_engine.messaging.MessagingHelper;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.tennis_app.api.events.TennisEvents;
import com.daldalor.tennis_app.services.TennisWSService;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;
import java.io.UncheckedIOException;

import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;
import stubserver.StubServer;

/**
 * The host's part under Robolectric (which picks a "Test" application class by name): starts stubs/server on
 * this machine once and points the app's own custom-server setting (debug options) at it before the app starts.
 */
public class TestDaldalorTennisApp extends DaldalorTennisApp {

    public static StubServer server;

    /** The app of the test before: a real start is a new process, with one app on the bus. */
    private static TestDaldalorTennisApp previous;

    @Override
    public void onCreate() {
        // The server moves the seed so that its "now", 14:00 on the tournament's day, is the real now: the tests'
        // clock reads that hour, so the day's matches stay on today whatever the time of the run.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(14 - LocalTime.now(ZoneOffset.UTC).getHour())));
        if (server == null) {
            // Retrofit hands its answers to the main thread on a device, which it tells by the VM's name.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform");
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            } finally {
                System.setProperty("java.vm.name", vm);
            }
            try {
                server = new StubServer();
                server.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // Robolectric drops the main looper's messages between tests, where a device's process would run them: a
        // LiveData value posted on the main thread is set at once, so none is left pending forever.
        ArchTaskExecutor.getInstance().setDelegate(new DefaultTaskExecutor() {
            @Override
            public void postToMainThread(Runnable runnable) {
                if (isMainThread()) runnable.run();
                else super.postToMainThread(runnable);
            }
        });
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("PREF_SERVER_URL", getString(R.string.custom_server_prefix))
                .putString("CUSTOM:", server.url() + "/")
                .commit();
        // Robolectric keeps the app's static singletons from one test to the next, where a real start is a new
        // process: FanEngine registers itself on the bus again when it starts.
        if (FanEngine.isInitialized()) {
            MainBus.getBus().unregister(FanEngine.getInstance());
        }
        if (previous != null) {
            MainBus.getBus().unregister(previous);
            // nor the sockets of the process before: left open, they would go on reconnecting through later tests
            TennisWSService.getInstance().disconnect();
            MessagingHelper.getInstance().disconnect();
            RewardsBalanceHelper.getInstance().disconnect();
            PlayerPortalMessagingHelper.getInstance().disconnect();
        }
        previous = this;
        // The analytics count the started screens of the process's one app: this test's app counts anew.
        try {
            Field appContext = AnalyticsDataManager.class.getDeclaredField("appContext");
            Field startedActivities = AnalyticsDataManager.class.getDeclaredField("startedActivities");
            appContext.setAccessible(true);
            startedActivities.setAccessible(true);
            appContext.set(AnalyticsDataManager.getInstance(), null);
            startedActivities.setInt(AnalyticsDataManager.getInstance(), 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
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
