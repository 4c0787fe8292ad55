package com.daldalor.fan_engine.utilities;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.StringDef;

import com.daldalor.fan_engine.api.models.event.Event;
import com.daldalor.fan_engine.api.models.order.Order;
import com.daldalor.fan_engine.api.models.order.OrderItem;
import com.facebook.appevents.AppEventsLogger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The helper class for screen and event analytics. Based on Facebook, this class encapsulates
 * the analytics features.
 */

public class AnalyticsHelper {
    private static final Logger log = LoggerFactory.getLogger(AnalyticsHelper.class);
    public static final String NONE = "None";

    /** The various screen keys that will need to be looked up / set here.... just to be sure
     * that the clients use the correct strings
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({MESSAGE_LIST, EVENT_INFORMATION, LEAGUE, TIMELINE, TRIVIA_TAB, NEWS, MEDIA_SOCIAL, ABOUT, POPULAR_POSTS,
            COMPLETED_MATCHES, STANDINGS,STATS,LEADERS, SPLASH_SCREEN, DRAWS, PRACTICE_COURTS,
            TRANSACTION_LIST, TRANSACTION_DETAILS, PUSH_NOTIFICATIONS_SETTINGS,
            PLAYER_DETAILS, TENNIS_TOMORROW, TENNIS_PLAYERS, SPONSORED, FAN_POSTS, CHALLENGE_LIST,
            FAN_PROFILE_EDIT, FAN_PROFILE_SETTINGS, WEBVIEW, MESSAGE_DETAIL, FAN_DETAILS, NONE,
            ENHANCED_ARTICLE, MATCH_CELL, CREATE_NEW_MESSAGE, BASEBALL_SCHEDULE, TENNIS_SCORES,
            TENNIS_SCHEDULE, HEAD_TO_HEAD, HEAD_TO_HEAD, REWARDS_STORE, REWARDS_BALANCE,
            FAN_STREAM, FAN_STREAM_DETAILS_POST, REWARDS_CHECKOUT, IN_SEAT, IN_SEAT_CHECKOUT,
            IN_SEAT_CLOSED, TICKETING_MY_TICKETS, TICKETING_EVENT_LIST, TICKETING_PLACE_ORDER,
            TICKETING_ORDER_DETAILS, TOURNAMENT, IN_STADIUM_TRANSITION})
    public @interface ScreenKey {}

    /**
     * These values, not the constant names, are what gets sent as the SCREEN_NAME parameter.
     * Renaming a constant is harmless, but editing a string changes the reported screen.
     */
    public final static String MESSAGE_LIST = "Message list";
    public final static String EVENT_INFORMATION = "Event information";
    public final static String LEAGUE = "League";
    public final static String TIMELINE= "Home";
    public final static String TOURNAMENT= "Tournament";
    public final static String NEWS = "News";
    public final static String MEDIA_SOCIAL = "Social Media Feeds";
    public final static String ABOUT = "About";
    public final static String POPULAR_POSTS = "Popular posts";
    public final static String COMPLETED_MATCHES = "Completed Matches";
    public final static String STANDINGS = "Standings";
    public final static String STATS = "Stats";
    public final static String LEADERS = "Leaders";
    public final static String DRAWS = "Tennis Draws";
    public final static String PRACTICE_COURTS = "Practice courts";
    public final static String SPLASH_SCREEN = "Splash Screen";
    public final static String TRANSACTION_LIST = "Transaction list";
    public final static String TRANSACTION_DETAILS = "Transaction details";
    public final static String PUSH_NOTIFICATIONS_SETTINGS = "Push notifications settings";
    public final static String PLAYER_DETAILS = "Player details";
    public final static String TENNIS_TOMORROW = "Tomorrow  Matches";
    public final static String TENNIS_PLAYERS = "Tennis Players";
    public final static String SPONSORED = "Sponsored";
    public final static String CHALLENGE_LIST = "Challenge list";
    public final static String FAN_POSTS = "Fan posts";
    public final static String FAN_PROFILE_EDIT = "Fan Profie Edit";
    public final static String FAN_PROFILE_SETTINGS = "Fan Profile Settings";
    public final static String WEBVIEW = "Webview";
    public final static String MESSAGE_DETAIL = "Message detail";
    public final static String FAN_DETAILS = "Fan details";
    public final static String TRIVIA_TAB = "Trivia list";
    public final static String ENHANCED_ARTICLE = "Enhanced Article";
    public final static String MATCH_CELL = "Match cell";
    public final static String CREATE_NEW_MESSAGE = "Create new message";
    public final static String BASEBALL_SCHEDULE = "Baseball schedule";
    public final static String TENNIS_SCORES = "Tennis Scores";
    public final static String TENNIS_SCHEDULE = "Tennis schedule";
    public final static String HEAD_TO_HEAD = "Head to head";
    public final static String REWARDS_STORE = "Rewards store";
    public final static String REWARDS_BALANCE = "Rewards balance";
    public final static String EXPRESS_PICKUP = "Express Pickup";
    public final static String TABLE_SERVICE = "Table Service";
    public final static String FAN_STREAM = "Fan stream";
    public final static String FAN_STREAM_DETAILS_POST = "Fan stream details post";
    public final static String REWARDS_CHECKOUT = "Rewards checkout";
    public final static String TABLE_SERVICE_CHECKOUT = "Tatble Service Checkout";
    public final static String IN_SEAT = "In seat";
    public final static String IN_SEAT_CHECKOUT = "In seat checkout";
    public final static String IN_SEAT_CLOSED = "In seat closed";
    public final static String TICKETING_MY_TICKETS = "Ticketing - My tickets";
    public final static String TICKETING_EVENT_LIST = "Ticketing event list";
    public final static String TICKETING_PLACE_ORDER = "Ticketing place order";
    public final static String TICKETING_ORDER_DETAILS = "Ticketing order details";
    public final static String IN_STADIUM_TRANSITION = "In stadium transition";

    /**
     * public constants for the events
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ACTION, VIEWED_SCREEN, SIGN_IN_PROMPT, URL, DEV_EVENT_ENTER, DEV_EVENT_EXIT, DEV_GEOFENCE_ENTER, DEV_GEOFENCE_EXIT,
            DEV_LOW_MEMORY_CRITICAL, BUTTON_TAPPED})
    public @interface MetricKey {}

    public final static String VIEWED_SCREEN = "Viewed screen";
    public final static String SIGN_IN_PROMPT = "Sign in";
    public final static String URL = "URL";
    public final static String ACTION = "Action";
    public final static String BUTTON_TAPPED = "Button tapped";

    /**
     * Stuff for the ticketing engine
     */
    public final static String ORDER_PLACED = "Order placed";
    /**
     * ORDER_PLACED is the event name. The keys from here to STORE_SOURCE are its parameter names,
     * except ITEM_NAME and ITEM_PRICE, which go with the per-unit ITEM_PURCHASED event.
     */
    public final static String ORDER_CHARGED = "Order changed";
    public final static String ORDER_TIP = "Order tipped";
    public final static String ORDER_TOTAL = "Order total";
    public final static String ITEM_NAME = "Item name";
    public final static String ITEM_PRICE = "Item price";
    public final static String ITEM_PURCHASED = "Item purchased";
    public final static String REWARDS_BUCKS_USED = "Rewards bucks used";
    public final static String STORE_SOURCE = "Store source";

    /**
     * The one parameter key carried by every VIEWED_SCREEN event.
     */
    public final static String SCREEN_NAME = "Screen name";

    /**
     * For logging events
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({SOCIAL_FEED_ITEM_DISPLAY, SOCIAL_FEED_ITEM_INTERACTION, PUSH_NOTIFICATION_OPEN,
    SPOILER_NON_AUTH, SPOILER_AUTH, EVENT_NAME, EVENT_ID, ALERT_BOX, SPONSOR_ID, SPONSOR_LOCATION,
    SPONSOR_BANNER_TAPPED, SPONSOR_BANNER_VISIBLE, CHALLENGE_SUBMISSION_VISIBLE, CHALLENGE_SUBMISSION_TAPPED,
    CHALLENGE_SUBMITTED, MEDIA_FEED_ITEM_DISPLAY, MEDIA_FEED_ITEM_INTERACTION, SPONSOR_NAME, TYPE,
    ADMIN_STRINGS_DOWNOLOAD_FAILED})
    public @interface Metric {}

    /* Feed items */
    public final static String SOCIAL_FEED_ITEM_DISPLAY = "Social feed item display";
    public final static String SOCIAL_FEED_ITEM_INTERACTION = "Social feed item interaction";
    public final static String MEDIA_FEED_ITEM_DISPLAY = "Media feed item display";
    public final static String MEDIA_FEED_ITEM_INTERACTION = "Media feed item interaction";
    public final static String CHALLENGE_SUBMITTED = "Challenge Submitted";

    public final static String ALERT_BOX = "AlertBox";

    public final static String PUSH_NOTIFICATION_OPEN = "Push notification open";
    public final static String EVENT_NAME = "Event name";
    public final static String EVENT_ID = "Event id";

    public final static String CHALLENGE_SUBMISSION_VISIBLE = "Challenge submission visible";
    public final static String CHALLENGE_SUBMISSION_TAPPED = "Challenge submission selected";
    public final static String TYPE = "Type";

    /* Spoilers */
    public final static String SPOILER_NON_AUTH = "Spoiler";
    public final static String SPOILER_AUTH = "Spoiler: " + "Authorized";

    /* Sponsor */
    public final static String SPONSOR_ID = "Sponsor id";
    public final static String SPONSOR_NAME = "Sponsor Name";
    public final static String SPONSOR_LOCATION = "Sponsor location";
    public final static String SPONSOR_BANNER_TAPPED = "Sponsor banner tapped";
    public final static String SPONSOR_BANNER_VISIBLE = "Sponsor banner visible";

    /* Developer metrics */
    public final static String DEV_EVENT_ENTER = "Entered event";
    public final static String DEV_EVENT_EXIT = "Exited event";
    public final static String DEV_GEOFENCE_ENTER = "Entered geofence";
    public final static String DEV_GEOFENCE_EXIT = "Exited geofence";
    public final static String DEV_LOW_MEMORY_CRITICAL = "Low memory";

    /* Admin control errors */
    public final static String ADMIN_STRINGS_DOWNOLOAD_FAILED = "Failed to download string from admin";

    /** Member variables */
    private static final AnalyticsHelper instance = new AnalyticsHelper();
    /**
     * Stays null until the first onActivityCreated. logEvent checks the flag first, so it never
     * touches a null logger.
     */
    private AppEventsLogger logger;
    /**
     * A wrapper type so that null can mean "not initialized yet". isFacebookEnabled() reads null
     * as disabled.
     */
    private Boolean isFacebookEnabled;

    /**
     * Returns the shared instance of this class.
     *
     * @return The singleton of this class.
     */

    public static AnalyticsHelper getInstance() { return instance; }

    /**
     * This logs an event with a specific parameter to allow the basic logging. Some events will
     * not have any parameters so the method supports a null map. Parameters with a null value
     * are left out; all others are sent as their string value.
     *
     * @param event The event that is worth logging.
     * @param eventProperties Additional parameters to go with a event key.
     */

    public void logEvent(@MetricKey String event, Map<String, Object> eventProperties) {
        // Events logged before the first onActivityCreated are dropped, not queued.
        if (isFacebookEnabled()) {
            Bundle bundle = new Bundle();
            if (eventProperties != null) {
                for (Map.Entry<String, Object> entry : eventProperties.entrySet()) {
                    String key = entry.getKey();
                    Object val = entry.getValue();
                    if (val != null) {
                        bundle.putString(key, val.toString());
                    }
                }
            }

            // Sent even when the bundle is empty, for example when the map was null or every value
            // in it was null.
            logger.logEvent(event, bundle);
        }
    }

    /**
     * Convenience overload for events without parameters. It goes out with an empty bundle.
     */
    public void logEvent(@MetricKey String event) {
        logEvent(event, null);
    }

    /**
     * Logs VIEWED_SCREEN with the screen as SCREEN_NAME. A null screen passes this check, but
     * logEvent then drops the null value, so the event is sent with no screen name.
     */
    public void logScreenViewed(@ScreenKey String screen) {
        // return without logging if the screen is "None"
        if (NONE.equals(screen))
            return;

        Map<String, Object> eventProperties = new HashMap<>();
        eventProperties.put(SCREEN_NAME, screen);
        logEvent(VIEWED_SCREEN, eventProperties);
    }

    /***
     * Logs a placed order, followed by one event for each purchased item.
     *
     * @param order The order that was placed.
     * @param storeSource The store the order came from.
     */

    public void logOrderPlaced(Order order, String storeSource) {
        Map<String, Object> eventProperties = new HashMap<>();
        eventProperties.put(STORE_SOURCE, storeSource);
        // The order must be non-null. A null order throws here, before any event is sent.
        eventProperties.put(REWARDS_BUCKS_USED, order.coinsApplied);
        eventProperties.put(ORDER_CHARGED, order.charged);
        eventProperties.put(ORDER_TIP, order.tip);
        eventProperties.put(ORDER_TOTAL, order.total);
        // The order-level event always goes out before any item events.
        logEvent(ORDER_PLACED, eventProperties);

        // we also need to loop over the items and log them each all by itself
        if (order.orderItems != null)
            for (OrderItem item : order.orderItems)
                for (int i = 0; i < item.quantity; i++) { // since quantities can be greater than 1 we need to log and extra event for each
                    // One event per unit. For example, quantity 3 gives three ITEM_PURCHASED
                    // events, each carrying the same subTotal, which is not divided by quantity. A
                    // quantity of 0 or less gives none.
                    Map<String, Object> eventProperties2 = new HashMap<>();
                    eventProperties2.put(STORE_SOURCE, storeSource);
                    eventProperties2.put(ITEM_NAME, item.name);
                    eventProperties2.put(ITEM_PRICE, item.subTotal);
                    logEvent(ITEM_PURCHASED, eventProperties2);
                }
    }

    /**
     * Logs an event together with the id and name of the given event, or "None" as name if
     * there is no event.
     *
     * @param metric The event that is worth logging.
     * @param event The event the interaction belongs to, may be null.
     */

    public void logEventInteraction(String metric, Event event) {
        Map<String, Object> eventProperties = new HashMap<>();
        if (event != null) {
            eventProperties.put(EVENT_ID, event.id);
            eventProperties.put(EVENT_NAME, event.name);
        } else {
            // With no event there is no EVENT_ID key at all, not an empty one.
            eventProperties.put(EVENT_NAME, NONE);
        }
        logEvent(metric, eventProperties);
    }

    /***
     * Get the current status of the logging.
     *
     * @return False If logging is not enabled.
     */

    private boolean isFacebookEnabled() {
        // Null, meaning no activity has been created yet, counts as disabled.
        return (isFacebookEnabled != null && isFacebookEnabled.booleanValue());
    }

    /**
     * Initializes the analytics when an activity is created.
     *
     * @param activity The created activity.
     */

    public void onActivityCreated(Activity activity) {
        // Runs for every created activity, so each call replaces the logger with one bound to the
        // newest activity.
        initializeFacebook(activity);
    }

    /**
     * Prepares Facebook for use by the application.
     * @param activity Activity used to create the Facebook events logger.
     */

    private void initializeFacebook(Activity activity) {
        log.debug("initializeFacebook");
        // Nothing in this class ever sets the flag back to false. Once any activity is created,
        // logging stays on.
        isFacebookEnabled = true;
        logger = AppEventsLogger.newLogger(activity);
    }
}
