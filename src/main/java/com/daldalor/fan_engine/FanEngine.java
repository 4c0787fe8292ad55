/*
 * Acts as one shared object that wires the SDK into the host application. contextInit stores the
 * Application, then init(config) restores the saved user mode, sets up logging, subscribes to
 * activity lifecycle callbacks and the event bus, and starts helper services. Lifecycle callbacks
 * track started activities, reload the account when an activity starts with none loaded, and stop
 * location updates once none remain. Bus handlers then chain the loading: account leads to teams,
 * events, login, stores and sponsors; session leads to profile; profile, team and stores lead to
 * balance and open-order requests. contextInit must run before init.
 */
package com.daldalor.fan_engine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import daldalor.analyticsengine.analytics.AnalyticsEngine;
import daldalor.analyticsengine.analytics.api.endpoints.EventsURL;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.activities.LoginActivity;
import com.daldalor.fan_engine.activities.WelcomeActivity;
import com.daldalor.fan_engine.activities.messaging.MessagingMainActivity;
import com.daldalor.fan_engine.activities.ordering.TransactionActivity;
import com.daldalor.fan_engine.adapters.RewardsPagerAdapter;
import com.daldalor.fan_engine.api.events.AccountEvent;
import com.daldalor.fan_engine.api.events.StoresEvent;
import com.daldalor.fan_engine.api.events.SystemEvent;
import com.daldalor.fan_engine.api.events.TeamsEvent;
import com.daldalor.fan_engine.api.events.UserEvent;
import com.daldalor.fan_engine.api.models.instadium.StadiumTabEnum;
import com.daldalor.fan_engine.api.models.order.StoreType;
import com.daldalor.fan_engine.api.models.team.Team;
import com.daldalor.fan_engine.api.models.user.Fan;
import com.daldalor.fan_engine.config.FanEngineConfig;
import com.daldalor.fan_engine.config.FanEngineImages;
import com.daldalor.fan_engine.config.FanEngineStrings;
import com.daldalor.fan_engine.managers.AccountManager;
import com.daldalor.fan_engine.managers.DataManager;
import com.daldalor.fan_engine.managers.EventManager;
import com.daldalor.fan_engine.managers.InSeatStoreDataManager;
import com.daldalor.fan_engine.managers.RewardsStoreDataManager;
import com.daldalor.fan_engine.managers.UserLocationManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.messaging.MessagingNotificationHelper;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.AnalyticsHelper;
import com.daldalor.fan_engine.utilities.ConnectivityReceiver;
import com.daldalor.fan_engine.utilities.FacebookHelper;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.daldalor.fan_engine.utilities.TwitterHelper;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.daldalor.fan_engine.utilities.Utils;
import com.jp.androidlogger.AndroidLoggerFactory;
import com.squareup.otto.Subscribe;

import im.ene.toro.Toro;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Once init registers it, every activity of the host app reports its lifecycle to this single
 * instance.
 */
public class FanEngine implements Application.ActivityLifecycleCallbacks
{
    /**
     * Only login, transactions, messaging and welcome map to an intent in getScreenIntent. Every
     * other value logs a warning and yields null.
     */
    public static enum DaldalorScreen
    {
        SCREEN_LOGIN,
        SCREEN_IN_STADIUM,
        SCREEN_REWARDS,
        SCREEN_BALANCE,
        SCREEN_TRANSACTIONS,
        SCREEN_MESSAGING,
        SCREEN_PROFILE,
        SCREEN_WELCOME,
    }

    /**
     * The mode is persisted by name, and only MODE_SUPERUSER makes isDebugModeEnabled return true.
     */
    public static enum UserModeEnum
    {
        MODE_SUPERUSER,
        MODE_EVENT_USER,
    }

    /**
     * Preference key under which setUserMode stores the mode's enum name and from which init reads
     * it back.
     */
    private static final String PREF_DEBUG = "PREF_USER_MODE";
    private static final Logger log = LoggerFactory.getLogger(FanEngine.class);

    /**
     * Created by the first getInstance call and reused after that.
     */
    private static FanEngine instance;

    private FanEngineConfig config;
    /**
     * Last connectivity state seen by reloadData. It lets a network-change event skip the reload
     * while the device is already online.
     */
    private boolean isConnected;
    /**
     * Set when reloadData requests the account and cleared when AccountFetched arrives, so
     * onActivityStarted does not send a second request while one is pending.
     */
    private boolean isReloading;
    private UserModeEnum userModeEnum;
    /**
     * Held weakly so this long-lived object does not pin the Application. getContext,
     * isLocationEnabled and init dereference it directly, so contextInit must have run.
     */
    private WeakReference<Application> contextRef;
    /**
     * Most recently created activity, returned by getActivity.
     */
    private Activity activity;

    public static FanEngine getInstance()
    {
        if (instance == null)
        {
            instance = new FanEngine();
        }
        return instance;
    }

    public FanEngineConfig getConfig()
    {
        return config;
    }

    public UserModeEnum getUserModeEnum()
    {
        return userModeEnum;
    }

    /** list of all activity names currently running */
    private ArrayList<String> activityList;

    /**
     * The config is stored before the private init runs, because init reads the account id from
     * it.
     */
    public void init(FanEngineConfig config)
    {
        this.config = config;
        init();
    }

    public void contextInit(Application application)
    {
        this.contextRef = new WeakReference<>(application);
    }

    /**
     * Returns early if init has not stored a config, or if the token equals the current one.
     * Otherwise it saves the token and asks UserManager to log in again.
     */
    public void authenticate(String authToken)
    {
        if (config == null)
        {
            log.debug("authenticate: MUST call init() first!");
            return;
        }
        if (StringUtils.equals(config.getAuthToken(), authToken))
        {
            log.debug("authenticate: same token");
            return;
        }
        config.setAuthToken(authToken);
        UserManager.getInstance().login();
    }

    /**
     * Screens without a mapping do nothing. SINGLE_TOP with CLEAR_TOP reuses an existing instance
     * of the target activity and finishes the activities above it, rather than stacking a new
     * copy.
     */
    public void showScreen(Context context, DaldalorScreen screen)
    {
        Intent intent = getScreenIntent(context, screen);
        if(intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |  Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public Intent getScreenIntent(Context context, DaldalorScreen screen)
    {
        Intent intent = null;
        switch (screen)
        {
            case SCREEN_LOGIN:
                intent = LoginActivity.getIntent(context);
                break;
            case SCREEN_TRANSACTIONS:
                intent = TransactionActivity.getIntent(context);
                break;
            case SCREEN_MESSAGING:
                intent = MessagingMainActivity.getIntent(context);
                break;
            case SCREEN_WELCOME:
                intent = WelcomeActivity.getIntent(context);
                break;
            default:
                log.warn("getScreenIntent: unknown screen:{}", screen);
        }
        return intent;
    }

    /**
     * Returns null while UserManager has no fan loaded.
     */
    public String getFanName()
    {
        String name = null;
        Fan fan = UserManager.getInstance().getFan();
        if (fan != null)
        {
            name = fan.getFullName();
        }
        return name;
    }

    /**
     * Returns null when no fan is loaded.
     */
    public String getFanProfileImage()
    {
        String imgUrl = null;
        Fan fan = UserManager.getInstance().getFan();
        if (fan != null)
        {
            imgUrl = fan.profilePhoto;
        }
        return imgUrl;
    }

    public String getFanBalance()
    {
        return UserManager.getInstance().getFormattedRewardsBalance();
    }

    /**
     * Reports only whether fine location permission is granted, not whether device location is
     * switched on.
     */
    public boolean isLocationEnabled()
    {
        return Utils.isPermissionGranted(contextRef.get(), Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public boolean isFanSignedIn()
    {
        return UserManager.getInstance().isLoggedIn();
    }

    /**
     * Reads the drawer-icon alert flag. It is always false while no fan is signed in.
     */
    public boolean isUnreadMessages()
    {
        boolean rtn = false;
        if (isFanSignedIn())
        {
            rtn = MessagingNotificationHelper.getInstance().isAlertSet(MessagingNotificationHelper.Alert.ALERT_DRAWER_ICON);
        }
        return rtn;
    }

    /**
     * Requests at most once. After the first request the asked flag in UserLocationManager is set,
     * so later calls do nothing whatever the user answered. Request code 5001 is the one
     * handleRequestPermissionResult matches.
     */
    public void requestLocationPermission(Activity activity)
    {
        if (!UserLocationManager.getInstance().isLocationPermissionAsked())
        {
            UiUtils.requestPermission(activity, 5001);
            UserLocationManager.getInstance().setLocationPermissionAsked(true);
        }
    }

    /**
     * Connects location services only when UiUtils reports the grant and the code is the 5001 used
     * by requestLocationPermission. Other request codes are ignored here.
     */
    public void handleRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults)
    {
        if(UiUtils.handleRequestPermissionsResult(activity, requestCode, permissions, grantResults))
        {
            // permission authorized, we proceed
            if (requestCode == 5001)
            {
                UserLocationManager.getInstance().connectLocationServices(activity);
            }
        }
    }

    /**
     * This and the following static shortcuts go through the config, so they throw
     * NullPointerException if called before init has set one.
     */
    public static FanEngineStrings getFanEngineStrings()
    {
        return FanEngine.getInstance().getConfig().getFanEngineStrings();
    }

    public static FanEngineImages getFanEngineImages()
    {
        return FanEngine.getInstance().getConfig().getFanEngineImages();
    }

    /**
     * The host-supplied listener in the config chooses which login intent to return.
     */
    public static Intent getLoginIntent(Context context)
    {
        return FanEngine.getInstance().getConfig().getFanEngineListener().getLoginIntent(context);
    }

    //*********************************************************************************************************
    // activity lifecycle events
    //*********************************************************************************************************
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        // Each new activity reconnects location services and becomes the one getActivity returns.
        AnalyticsHelper.getInstance().onActivityCreated(activity);
        UserLocationManager.getInstance().connectLocationServices(activity);
        this.activity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        String name = getActivityName(activity);
        // Decided before the name is added: a reload is needed only when no account is loaded and
        // no fetch is already pending.
        boolean needReload = AccountManager.getInstance().getAccount() == null && !isReloading;

        // Names are simple class names. Two instances of one activity add two equal entries, and
        // onActivityStopped removes them one at a time.
        activityList.add(name);
        if (log.isTraceEnabled())
        {
            log.trace("onActivityStarted: {} {}", getActivityStack(),
                      needReload ? "+RELOAD" : "");
        }

        if (needReload)
        {
            // if we are not already loading a new account, do it.
            reloadData(true);
        }

        // Runs on every activity start, and AccountManager decides whether sponsors need
        // reloading.
        AccountManager.getInstance().reloadSponsorsIfNecessary();
    }

    @Override
    public void onActivityResumed(Activity activity)
    {

    }

    @Override
    public void onActivityPaused(Activity activity)
    {

    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        String name = getActivityName(activity);
        // ArrayList.remove drops the first matching name. When the list empties, no activity is
        // started, so location updates stop until onActivityCreated reconnects them.
        activityList.remove(name);
        if (log.isTraceEnabled())
        {
            if (activityList.size() > 0)
            {
                log.trace("onActivityStopped: {} <- {}", name, getActivityStack());
            }
            else
            {
                log.trace("onActivityStopped: {}", name);
            }
        }

        if (activityList.size()==0)
        {
            UserLocationManager.getInstance().stopLocationUpdates();
        }
    }

    /**
     * Builds a trace string newest first. For example, a list [Login, Main] gives "Main <- Login".
     */
    private String getActivityStack()
    {
        StringBuilder sb = new StringBuilder();
        for (int i=activityList.size()-1; i >= 0; i--)
        {
            if (sb.length() > 0)
            {
                sb.append(" <- ");
            }
            sb.append(activityList.get(i));
        }
        return sb.toString();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {

    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        // Compares by identity, so destroying an older activity does not clear the reference to a
        // newer one.
        if (this.activity == activity)
        {
            this.activity = null;
        }
    }

    //*********************************************************************************************************
    // init
    //*********************************************************************************************************
    private void init()
    {
        // A stored value that matches no enum constant is logged and ignored, which leaves
        // userModeEnum null.
        String userMode = PreferenceUtils.getPreferenceStr(PREF_DEBUG);
        if (userMode != null)
        {
            try
            {
                userModeEnum = UserModeEnum.valueOf(userMode);
            }
            catch (IllegalArgumentException e)
            {
                log.warn("init: " + userMode, e);
            }
        }
        // Runs after the mode is read; setUserMode calls it again whenever the mode changes.
        setupLogging();
        log.debug("init: config:{}", config);

        // The result is not used. The call only logs a warning when the config or account id is
        // missing, and setup continues anyway.
        isInitialized();
        // contextRef must already hold the Application from contextInit, or this line throws.
        Application application = contextRef.get();
        // From here on, every activity lifecycle event of the host app arrives at this object.
        application.registerActivityLifecycleCallbacks(this);
        // Registration activates the @Subscribe handlers below, which drive the data-loading
        // chain.
        MainBus.getBus().register(this);

        // The lifecycle callbacks and isUiRunning use this list, so none of them may run before
        // init.
        activityList = new ArrayList<>();

        // listen for connectivity changes
        ConnectivityReceiver.getInstance().registerConnectionListener(application);

        // Initializing toro
        Toro.init(application);

        // Initialize twitter
        TwitterHelper.getInstance();

        // daldalor analytics initialization
        AnalyticsEngine.Companion.initialize(application,
                FanEngine.getInstance().config.getAccountId(),
                AccountManager.getInstance().customUrlOr((AccountManager.getInstance().getServer().equals(AccountManager.Server.PRODUCTION) ? EventsURL.PROD : EventsURL.DEV).getUrl()),
                UserManager.getInstance().getFingerprint());
    }

    /**
     * Returns the Application stored by contextInit. The reference is weak, so it can be null once
     * the Application is gone.
     */
    public static Context getContext()
    {
        return FanEngine.getInstance().contextRef.get();
    }

    /**
     * Requires both a config and an account id inside it. Otherwise it logs the config and returns
     * false.
     */
    public static boolean isInitialized()
    {
        FanEngineConfig config = FanEngine.getInstance().getConfig();
        if (config == null || config.getAccountId() == null)
        {
            log.warn("isInitialized: not initialized: {}", config);
            return false;
        }
        return true;
    }

    /**
     * True while at least one activity is between onActivityStarted and onActivityStopped.
     */
    public boolean isUiRunning()
    {
        return activityList.size()>0;
    }


    /**
     * Casts the SLF4J factory to AndroidLoggerFactory, so it depends on that binding being active.
     * Debug builds get verbose, multiline output; other builds log from INFO upward.
     */
    private void setupLogging()
    {
        AndroidLoggerFactory loggerFactory = (AndroidLoggerFactory) LoggerFactory.getILoggerFactory();
        loggerFactory.setTagPrefix("blr");
        boolean isDebugMode = Utils.isDebugMode();
        loggerFactory.setDebugLevel(isDebugMode ? Log.VERBOSE : Log.INFO);
        loggerFactory.setMultilineLoggingEnabled(isDebugMode);
        loggerFactory.setMaxWrapLines(isDebugMode ? 0 : 5);
    }

    /**
     * Persists the mode by enum name so init restores it, or removes the key when given null. It
     * then reapplies logging settings.
     */
    public void setUserMode(UserModeEnum userModeEnum)
    {
        this.userModeEnum = userModeEnum;
        if (userModeEnum !=null)
        {
            PreferenceUtils.setPreference(PREF_DEBUG, userModeEnum.name());
        }
        else
        {
            PreferenceUtils.removePreference(PREF_DEBUG);
        }
        setupLogging();
    }

    public boolean isDebugModeEnabled()
    {
        return userModeEnum == UserModeEnum.MODE_SUPERUSER;
    }

    /**
     * Fetches the account only when online; offline it just records isConnected false. A call with
     * connected false, as from a network change, is skipped while already online. So only an
     * offline-to-online transition reloads. For example, an offline event sets isConnected false,
     * and the next online event passes both checks and fetches. Passing true fetches whenever the
     * device is online.
     */
    public void reloadData(boolean connected)
    {
        if (!Utils.isConnectedToInternet(FanEngine.getContext()))
        {
            isConnected = false;
            return;
        }
        if (!connected && isConnected)
        {
            return;
        }
        this.isConnected = true;
        this.isReloading = true;

        log.trace("reloadData: acct:{}", AccountManager.getInstance().getAccountId());
        NetworkManager.getAccountService().getAccount();
    }

    /**
     * Returning an empty string for null keeps nulls out of activityList.
     */
    private String getActivityName(Activity activity)
    {
        if (activity == null)
        {
            return "";
        }
        return activity.getClass().getSimpleName();
    }

    /**
     * Needs both a logged-in user and a current team, since balance is requested per team id. Both
     * onProfileFetched and onTeamFetched call it, so the request goes out once both are present.
     */
    public void fetchBalance()
    {
        Team team = DataManager.getInstance().getTeam();
        if(UserManager.getInstance().isLoggedIn() && team != null)
        {
            NetworkManager.getUserService().getBalance(team.id);
        }
    }

    /**
     * In-seat open orders are requested whenever a store id exists, even without login. Rewards
     * orders additionally require a logged-in user.
     */
    public void fetchOpenOrders()
    {
        String storeId;

        storeId = InSeatStoreDataManager.getInstance().getStoreId();
        if(storeId != null) NetworkManager.getOrderService().getOpenOrders(storeId, StoreType.IN_SEAT);
        if(!UserManager.getInstance().isLoggedIn()) return;
        storeId = RewardsStoreDataManager.getInstance().getStoreId();
        if(storeId != null) NetworkManager.getOrderService().getOpenOrders(storeId, StoreType.REWARDS);
    }

    public boolean isInEvent()
    {
        return EventManager.getInstance().isUserInOrNearEvent();
    }

    public void initializeFacebook(Context context)
    {
        FacebookHelper.initialize(context);
    }

    //*********************************************************************************************************
    // bus events for important system events
    //*********************************************************************************************************

    @Subscribe
    public void onNetworkChangedEvent(SystemEvent.NetworkChangedEvent event)
    {
        // Passes false so a change that leaves the device online does not fetch the account again.
        reloadData(false);
    }

    @Subscribe
    public void onAccountFetched(AccountEvent.AccountFetched event)
    {
        // Cleared even when the account is null, so the next activity start can retry the reload.
        isReloading = false;
        if (event.account != null)
        {
            // Requests teams, events, stores and sponsors and logs the user in. Team and store
            // results come back through onTeamFetched and onStoresFetched below.
            NetworkManager.getTeamService().getTeams();
            NetworkManager.getEventService().getEvents();
            UserManager.getInstance().login();
            NetworkManager.getStoreService().getStores();
            NetworkManager.getAccountService().getSponsors();
        }
    }

    @Subscribe
    public void onSessionFetched(UserEvent.SessionFetched event)
    {
        // A profile is requested only when a session was returned.
        if (event.session != null)
        {
            NetworkManager.getUserService().getProfile();
        }
    }

    @Subscribe
    public void onProfileFetched(UserEvent.ProfileFetched event)
    {
        log.debug("onProfileFetched: {}", event.fan);
        // A null fan ends the chain: no balance, orders or push token are requested.
        if (event.fan == null) return;

        fetchBalance();
        fetchOpenOrders();

        NetworkManager.getUserService().setPushToken();
    }

    @Subscribe
    public void onTeamFetched(TeamsEvent.TeamFetched event)
    {
        if (event.team == null) return;

        // load seasons
        NetworkManager.getTeamService().getSeasons(event.team.id);
        // Balance is requested per team id, so a newly fetched team triggers a balance fetch.
        fetchBalance();
    }

    @Subscribe
    public void onStoresFetched(StoresEvent.StoresFetched event)
    {
        if (event.stores == null) return;

        // Store ids come from the fetched stores, so open orders are requested once stores arrive.
        fetchOpenOrders();
    }

    @Subscribe
    public void onBadAuthTokenEvent(SystemEvent.BadAuthTokenEvent event)
    {
        UserManager.getInstance().handleBadAuthToken();
    }

    @Subscribe
    public void onLanguageChangedEvent(SystemEvent.LanguageChangedEvent languageEvent)
    {
        // Cached articles are dropped whenever the language changes.
        DataManager.getInstance().clearArticles();
    }

    /**
     * Resolves the name through the Application's class loader and throws ClassNotFoundException
     * for unknown names.
     */
    public Class getClassByName(String name) throws ClassNotFoundException
    {
        return getContext().getClassLoader().loadClass(name);
    }

    /**
     * Tab order comes from the string-array resource fan_stream_tabs, looked up by name in the
     * host package. Each entry must be a StadiumTabEnum constant name, or valueOf throws. TRIVIA
     * entries are dropped unless includeTrivia is true.
     */
    public static StadiumTabEnum[] getFanStreamTabsForAccount(boolean includeTrivia)
    {
        int stadiumTabsId = getContext().getResources()
                                        .getIdentifier("fan_stream_tabs", "array", getContext()
                                                .getPackageName());
        String[] fragmentsArray = getContext().getResources().getStringArray(stadiumTabsId);
        List<StadiumTabEnum> refObjectsList = new ArrayList<>();

        for (String fragmentRef : fragmentsArray)
        {
            if(!fragmentRef.equals(StadiumTabEnum.TRIVIA.name()) || includeTrivia)
                refObjectsList.add(StadiumTabEnum.valueOf(fragmentRef));
        }

        StadiumTabEnum[] modulesArray = new StadiumTabEnum[refObjectsList.size()];
        return refObjectsList.toArray(modulesArray);
    }

    /**
     * Same lookup as getFanStreamTabsForAccount but with my_account_tabs and no filtering; every
     * entry must name a MyAccountTab constant.
     */
    public static RewardsPagerAdapter.MyAccountTab[] getMyAccountTabsForAccount()
    {
        int stadiumTabsId = getContext().getResources()
                                        .getIdentifier("my_account_tabs", "array", getContext()
                                                .getPackageName());
        String[] fragmentsArray = getContext().getResources().getStringArray(stadiumTabsId);
        List<RewardsPagerAdapter.MyAccountTab> refObjectsList = new ArrayList<>();

        for (String fragmentRef : fragmentsArray)
        {
            refObjectsList.add(RewardsPagerAdapter.MyAccountTab.valueOf(fragmentRef));
        }

        RewardsPagerAdapter.MyAccountTab[] modulesArray = new RewardsPagerAdapter.MyAccountTab[refObjectsList.size()];
        return refObjectsList.toArray(modulesArray);
    }

    public Activity getActivity()
    {
        return activity;
    }
}
