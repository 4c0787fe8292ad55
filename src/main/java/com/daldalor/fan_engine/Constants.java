/*
 * Holds app-wide constants: preference keys, parts of the custom URL scheme, bundled asset file
 * names and timing values, some of which are derived from others.
 */
package com.daldalor.fan_engine;

public class Constants {

    /**
     * Equals CUSTOM_SCHEME_DALDALOR followed by "://"; keep the two in step.
     */
    public static final String URL_DALDALOR_PREFIX = "daldalor://";
    public static final String CUSTOM_HOST_TICKETS = "tickets";
    public static final String CUSTOM_SCHEME_DALDALOR = "daldalor";

    public static final String PREF_IS_ONBOARDING_SEEN = "PREF_IS_ONBOARDING_SEEN";
    public static final String PREF_ONBOARDING_FOLLOW_PLAYER_SEEN = "PREF_ONBOARDING_FOLLOW_PLAYER_SEEN";
    /**
     * The stored key differs from the constant's name, and flags already saved use this value, so
     * changing it would stop them being found.
     */
    public static final String PREF_UPGRADES_ONBOARDING_SEEN = "PREF_UPGRADES_SEEN";

    /**
     * Time for which the splash screen will be visible.
     */
    public static final int SPLASH_SCREEN_DISPLAY_MS = 3000;

    /**
     * REFRESH_EXPIRES_SLOW equals MILISECONDS_PER_MINUTE in value, but the two are not linked.
     */
    public static final int REFRESH_EXPIRES_SLOW = 60000;
    public static final int REFRESH_EXPIRES_FAST = 1000;

    /**
     * Equal to 24 × 60 × 60 × 1000 = 86,400,000, which is well below the int maximum of about 2.1
     * billion.
     */
    public static final int MILISECONDS_PER_DAY = 86400000;
    public static final int MILISECONDS_PER_HOUR = 3600000;
    public static final int MILISECONDS_PER_MINUTE = 60000;


    //REFRESH RATES

    public static final int REFRESH_NEW_ENTRIES_INTERVAL = 10 * 1000;
    public static final int REFRESH_EXISTING_ENTRIES_INTERVAL = 30 * 1000;
    public static final int REFRESH_TRIVIA_INTERVAL = 20 * 1000;

    /**
     * Has the same value as REFRESH_NEW_ENTRIES_INTERVAL but is written as a literal, so it does
     * not follow changes to that constant.
     */
    public static final int ORDER_STATUS_REFRESH = 10000;
    public static final int REFRESH_FAN_CHALLENGE_RESPONSE_INTERVAL = 30 * 1000;
    public static final int REFRESH_FAN_CHALLENGE_INTERVAL = 15 * 1000;

    /**
     * These three alias REFRESH_EXISTING_ENTRIES_INTERVAL (30 * 1000), so changing that constant
     * changes all of them.
     */
    public static final int REFRESH_TICKETING_MY_TICKETS = REFRESH_EXISTING_ENTRIES_INTERVAL;
    public static final int REFRESH_TICKETING_EVENT_INTERVAL = REFRESH_EXISTING_ENTRIES_INTERVAL;
    public static final int STORE_REFRESH_INTERVAL = REFRESH_EXISTING_ENTRIES_INTERVAL;

    public static final String ASSET_SEAT_MAP = "ticketing_event_map.png";
    public static final String TICKETING_HEADER = "ticketing_header.png";
    public static final String TICKETING_DETAIL = "ticketing_detail.png";


    //Shared Prefs
    public static final String PREF_IS_TUTORIAL_SEEN = "PREF_IS_TUTORIAL_SEEN";
    public static final String HAS_USER_PLAYED_DAILY_PICKS = "HAS_USER_PLAYED_DAILY_PICKS";
    public static final String LAST_SEEN_PUSH_TAGS_COUNT = "LAST_SEEN_PUSH_TAGS_COUNT";

    public static final int NOW_ENTERING_PREVIEW_DURATION = 5000;
}
