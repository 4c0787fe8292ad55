/*
 * Application entry point. At process start it sets up crash reporting, logging, the Facebook SDK
 * and the fan engine, giving the engine tennis-specific strings, images and screen listeners. It
 * counts started activities so that it opens the tennis web-socket service when the first one
 * starts and closes it when the last one stops. As an event-bus subscriber it drives a fetch
 * chain: a fetched team gives the tournament id, and the tournament details then trigger requests
 * for matches, players, most-followed players and push tags.
 */
package com.daldalor.tennis_app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.activities.profile.SettingsActivity;
import com.daldalor.fan_engine.activities.ticketing.TicketingReceiveSharedTicketsActivity;
import com.daldalor.fan_engine.api.events.TeamsEvent;
import com.daldalor.fan_engine.api.events.UserEvent;
import com.daldalor.fan_engine.config.FanEngineConfig;
import com.daldalor.fan_engine.config.FanEngineImages;
import com.daldalor.fan_engine.config.FanEngineListener;
import com.daldalor.fan_engine.config.FanEngineStrings;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.DataManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.AnalyticsHelper;
import com.daldalor.fan_engine.utilities.FacebookHelper;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.fan_engine.utilities.Utils;
import com.daldalor.tennis_app.activities.PushNotificationSettingsActivity;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.daldalor.tennis_app.api.events.TennisEvents;
import com.daldalor.tennis_app.managers.TennisDataManager;
import com.daldalor.tennis_app.services.TennisService;
import com.daldalor.tennis_app.services.TennisWSService;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.appevents.AppEventsLogger;
import com.jp.androidlogger.AndroidLoggerFactory;
import com.squareup.otto.Subscribe;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DaldalorTennisApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    private final static Logger log = LoggerFactory.getLogger(DaldalorTennisApp.class);

    /**
     * Holds one simple class name per started activity that has not stopped yet. Its size tells
     * whether any screen is visible.
     */
    private ArrayList<String> activityList;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads classes from secondary dex files before any other application code runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // Crash reporting comes first so that failures in the later setup steps are reported.
        // Logging is set up before the first log call, and Facebook is initialized before
        // setupFanEngine reads its token.
        setupCrashlytics();
        setupLogging();
        FacebookHelper.initialize(this);
        AppEventsLogger.activateApp(this);
        setupFanEngine();

        log.debug("-- onCreate --");

        // The list must exist before the callbacks are registered, or the first onActivityStarted
        // would dereference null.
        activityList = new ArrayList<>();

        // Register a listener to count the activities
        registerActivityLifecycleCallbacks(this);

        // Registering with the bus enables the @Subscribe handlers below.
        MainBus.getBus().register(this);
    }

    @Override
    public void onTrimMemory(int i) {
        super.onTrimMemory(i);

        // Acts only on the most severe trim level. It clears Glide's in-memory image cache, logs
        // memory stats before and after, and records a low-memory analytics event.
        if(i == TRIM_MEMORY_RUNNING_CRITICAL) {
            final Utils.MemoryStats before = Utils.getMemoryStats();
            log.warn("onTrimMemory: TRIM_MEMORY_RUNNING_CRITICAL: BEFORE: {}", before);
            Glide.get(getApplicationContext()).clearMemory();
            final Utils.MemoryStats after = Utils.getMemoryStats();
            log.warn("onTrimMemory: TRIM_MEMORY_RUNNING_CRITICAL: AFTER: {}", after);
            AnalyticsHelper.getInstance().logEvent("Low memory");
        }
    }

    private void setupFanEngine() {

        FanEngineConfig fanEngineConfig = new FanEngineConfig();

        FanEngine fanEngine = FanEngine.getInstance();
        // The engine gets the context before the config is filled in. The config only takes effect
        // in the init call at the end of this method.
        fanEngine.contextInit(this);

        fanEngineConfig.setAccountId(getString(R.string.account_id));
        // The auth token comes from the Facebook helper initialized earlier in onCreate.
        fanEngineConfig.setAuthToken(FacebookHelper.getFacebookTokenString());
        fanEngineConfig.setSportTypeEnum(FanEngineConfig.SportTypeEnum.SPORT_TENNIS);
        fanEngineConfig.setShareFacebookEnabled(false);

        FanEngineStrings fanEngineStrings = new FanEngineStrings();
        fanEngineStrings.setTeamNameShort(AppStringManager.INSTANCE.getString(R.string.team_name_short));
        fanEngineStrings.setTeamNameFull(AppStringManager.INSTANCE.getString(R.string.team_name_full));
        fanEngineStrings.setCoinsFull(AppStringManager.INSTANCE.getString(R.string.team_coins));
        fanEngineStrings.setCoinsShort(AppStringManager.INSTANCE.getString(R.string.coins_letters));
        fanEngineStrings.setRewardsStoreWindow(AppStringManager.INSTANCE.getString(R.string.team_reward_window));
        fanEngineStrings.setTermsURLSuffix(AppStringManager.INSTANCE.getString(R.string.terms_url));
        // Seven header and description pages, built by setupRewardsDatailText.
        fanEngineStrings.setRewardsDetailTextArray(setupRewardsDatailText());
        fanEngineStrings.setPrivacyURLSuffix(AppStringManager.INSTANCE.getString(R.string.privacy_url));

        fanEngineConfig.setFanEngineStrings(fanEngineStrings);

        FanEngineImages fanEngineImages = new FanEngineImages();
        fanEngineImages.smallLogoUrl = Utils.resourceToUrl(this, R.drawable.team_icon);
        fanEngineImages.largeLogoUrl = Utils.resourceToUrl(this, R.drawable.team_logo_large);
        fanEngineImages.lightLogoUrl = Utils.resourceToUrl(this, R.drawable.team_logo_light);
        fanEngineImages.rewardsIconUrl = Utils.resourceToUrl(this, R.drawable.rewards_account_main);
        // Static fields, so these listeners apply globally to those activities for the life of the
        // process.
        TicketingReceiveSharedTicketsActivity.receiveTicketsListener = new TicketingReceiveSharedTicketsActivity.ReceiveTicketsListener() {
            @Override
            public Intent getTicketBrowseIntent(Context context) {
                return TennisTabBarActivity.Companion.getIntent(context, "daldalor://tickets/browse");
            }

            @Override
            public Intent getMyTicketsIntent(Context context) {
                return TennisTabBarActivity.Companion.getIntent(context, "daldalor://tickets/browse");
            }

            @Override
            public Intent getHomeScreenIntent(Context context) {
                return TennisTabBarActivity.Companion.getIntent(context);
            }
        };

        // A build check picks between the tray icon and the plain order icon.
        fanEngineImages.inSeatIconResId = TennisConstants.isBuildRogers() ? R.drawable.ic_order_tray : R.drawable.ic_order;
        fanEngineImages.loginLogoUrl = Utils.resourceToUrl(this, R.drawable.team_icon);
        fanEngineImages.gamedayBackground = Utils.resourceToUrl(this, R.drawable.gameday_background);
        fanEngineImages.notificationIconId = R.drawable.icon_notification;

        fanEngineConfig.setFanEngineImages(fanEngineImages);

        SettingsActivity.pushNotificationSettingsListener = new SettingsActivity.PushNotificationSettingsListener() {
            @Override
            public Intent getPushNotificationSettingsIntent(Context context) {
                // Each time the settings screen asks for the intent, the available and subscribed
                // push tags are requested before the intent is returned.
                NetworkManager.getUserService().getPushNotificationTags();
                NetworkManager.getUserService().getSubscribedPushNotificationTags();
                return new Intent(context, PushNotificationSettingsActivity.class);
            }
        };

        FanEngineListener fanEngineListenerIn = new FanEngineListener() {
            @Override
            public Intent getLoginIntent(Context context) {
                return FanEngine.getInstance().getScreenIntent(context, FanEngine.DaldalorScreen.SCREEN_LOGIN);
            }

            @Override
            public void onLogout() {
                log.debug("onLogout: ");
            }
        };

        fanEngineConfig.setFanEngineListener(fanEngineListenerIn);

        // Runs only after every string, image and listener has been set on the config.
        fanEngine.init(fanEngineConfig);
    }

    /**
     * Builds seven (header, description) pairs from the localized keys rewards.details.header.N
     * and description.N, with N running from 0 to 6, filling each description with the coin name.
     */
    private ArrayList<Pair<String,String>> setupRewardsDatailText() {
        ArrayList<Pair<String,String>> returnList = new ArrayList<>();
        String coins = AppStringManager.INSTANCE.getString(R.string.team_coins);
        // Derives the singular form by dropping a trailing "s". For example, "Tennis Coins"
        // becomes "Tennis Coin", and a name without a trailing s stays unchanged.
        String singluarCoin = StringUtils.removeEnd(coins, "s");
        Pair<String,String> headerPage1 = new Pair<>(AppStringManager.INSTANCE.getString("rewards.details.header.0"), AppStringManager.INSTANCE.getString("rewards.details.description.0", coins));
        Pair<String,String> headerPage2 = new Pair<>(AppStringManager.INSTANCE.getString("rewards.details.header.1"), AppStringManager.INSTANCE.getString("rewards.details.description.1", singluarCoin));
        Pair<String,String> headerPage3 = new Pair<>(AppStringManager.INSTANCE.getString("rewards.details.header.2"), AppStringManager.INSTANCE.getString("rewards.details.description.2", coins));
        Pair<String,String> headerPage4 = new Pair<>(AppStringManager.INSTANCE.getString("rewards.details.header.3"), AppStringManager.INSTANCE.getString("rewards.details.description.3", coins));
        // This description receives the coin name five times, once for each of its format
        // arguments.
        Pair<String,String> headerPage5 = new Pair<>(AppStringManager.INSTANCE.getString("rewards.details.header.4"), AppStringManager.INSTANCE.getString("rewards.details.description.4", coins, coins, coins, coins, coins));
        Pair<String,String> headerPage6 = new Pair<>(AppStringManager.INSTANCE.getString("rewards.details.header.5"), AppStringManager.INSTANCE.getString("rewards.details.description.5", coins));
        Pair<String,String> headerPage7 = new Pair<>(AppStringManager.INSTANCE.getString("rewards.details.header.6"), AppStringManager.INSTANCE.getString("rewards.details.description.6", coins));

        returnList.add(headerPage1);
        returnList.add(headerPage2);
        returnList.add(headerPage3);
        returnList.add(headerPage4);
        returnList.add(headerPage5);
        returnList.add(headerPage6);
        returnList.add(headerPage7);

        return returnList;
    }


    private void setupLogging() {
        // This cast assumes the SLF4J binding is the Android logger factory. With any other
        // binding it throws ClassCastException.
        AndroidLoggerFactory aff = (AndroidLoggerFactory) LoggerFactory.getILoggerFactory();
        aff.setTagPrefix("blr");
        // Debug mode logs at verbose level and all other modes at info. Tags carry the "blr"
        // prefix, and wrapped output is capped at 5 lines.
        aff.setDebugLevel(Utils.isDebugMode() ? Log.VERBOSE : Log.INFO);
        aff.setMultilineLoggingEnabled(false);
        aff.setMaxWrapLines(5);
    }

    private void setupCrashlytics() {
        // Crash reporting is turned off on emulators. The activity callbacks below likewise skip
        // breadcrumbs there.
        boolean crashReportingEnabled = !Utils.isEmulator();
        CrashlyticsCore core = new CrashlyticsCore.Builder()
                .disabled(!crashReportingEnabled).build();
        Fabric.with(this, new Crashlytics.Builder().core(core).build());
    }

    // Method to check how many activity are alive for the detection of app killed or in background
    @Override
    public void onActivityStarted(Activity activity) {
        final String className = getActivityName(activity);

        if (!Utils.isEmulator()) {
            Crashlytics.log("onActivityStarted: " + className);
        }

        // A class is added once per start, so two live instances of the same activity give two
        // entries, and each stop removes only one of them.
        activityList.add(className);
        // Connects only on the transition from zero to one started activity, and only once a team
        // is known. If the team is not known yet, onTeamFetched makes the connection later.
        if (activityList.size() == 1 && DataManager.getInstance().getTeam() != null) {
            TennisWSService.getInstance().connect();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        final String className = getActivityName(activity);

        if (!Utils.isEmulator()) {
            Crashlytics.log("onActivityStopped: " + className);
        }

        // The last stop empties the list, which disconnects the socket when the app goes to the
        // background.
        activityList.remove(className);
        if (activityList.size() == 0) {
            TennisWSService.getInstance().disconnect();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    private String getActivityName(Activity activity) {
        // A null activity maps to the empty string, so add and remove still pair up.
        return activity == null ? "" : activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }


    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Subscribe
    public void onTeamFetched (TeamsEvent.TeamFetched teamFetched) {

        // A null team ends the chain here, and no tournament or socket work is done.
        if (teamFetched.team == null) {
            return;
        }

        // The team's id serves as the tournament id. It is stored for the tennis data and for
        // analytics.
        String tournamentId = teamFetched.team.id;
        TennisDataManager.getInstance().setTournamentId(tournamentId);
        AnalyticsDataManager.getInstance().setTeam(tournamentId);
        log.debug("onTeamFetched: USING TOURNAMENT ID: {}", tournamentId);
        // Details are requested only for a non-empty id. The result arrives as
        // TournamentDetailsFetched, which is handled below.
        if (!StringUtils.isEmpty(tournamentId)) {
            TennisService.getInstance().getTournamentDetails(tournamentId);
        }

        // This covers the case where an activity had already started before the team was known, so
        // the connect in onActivityStarted was skipped.
        if (!TennisWSService.getInstance().isConnected()) {
            TennisWSService.getInstance().connect();
        }
    }

    @Subscribe
    public void onTournamentDetailsFetched(TennisEvents.TournamentDetailsFetched tournamentDetailsFetched) {

        // Only non-null details trigger the follow-up requests, which all use the tournament id
        // carried by the event.
        if (tournamentDetailsFetched.tournamentDetails == null) {
            return;
        }

        TennisService.getInstance().getMatches(tournamentDetailsFetched.tournamentId);
        TennisService.getInstance().getPlayers(tournamentDetailsFetched.tournamentId);
        TennisService.getInstance().getMostFollowedPlayers(tournamentDetailsFetched.tournamentId);
        NetworkManager.getUserService().getPushNotificationTags();
        NetworkManager.getUserService().getSubscribedPushNotificationTags();
    }

    @Subscribe
    public void onPushTokenSet(UserEvent.PushTokenSet pushTokenSet) {
        // Followed players are fetched only after the push token was set successfully.
        if (pushTokenSet.isSuccess) {
            TennisService.getInstance().getFollowedPlayers();
        }
    }

    @Subscribe
    public void onPushTagsFetched(UserEvent.PushTagsBulkFetch pushTagsEvent) {
        log.debug("onPushTagsFetched: {}", pushTagsEvent.pushNotificationTags);
    }

}
