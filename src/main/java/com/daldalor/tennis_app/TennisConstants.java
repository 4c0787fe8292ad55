/*
 * Maps the build flavor in BuildConfig.FLAVOR to feature switches, a currency code and app-wide
 * constants. Each isBuild method compares that flavor, ignoring case, with one private flavor
 * string. Every other switch here is a boolean combination of those checks, so all answers are
 * fixed for a given build. The class extends the fan engine's constants, and the activity names
 * and in-app URLs at the end are static constants that other code reads directly.
 */
package com.daldalor.tennis_app;

import android.graphics.Color;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngineConstants;

import java.util.Arrays;
import java.util.List;

public class TennisConstants extends FanEngineConstants {


    /**
     * Flavor identifiers compared case-insensitively with BuildConfig.FLAVOR, so a flavor spelled
     * in upper case still matches; each isBuild method below tests exactly one of them.
     */
    private static final String FLAVOR_ROGERS = "rogers";
    private static final String FLAVOR_CITI = "citi";
    private static final String FLAVOR_VOLVO = "volvo";
    private static final String FLAVOR_WESTERN = "ws";
    private static final String FLAVOR_SILICON_VALLEY = "sv";
    private static final String FLAVOR_WINSTON_SALEM = "winstonSalem";
    private static final String FLAVOR_NY = "ny";
    private static final String FLAVOR_ATLANTA = "atlanta";
    private static final String FLAVOR_DELL = "dell";
    private static final String FLAVOR_CONNECTICUT_OPEN = "ct";
    private static final String FLAVOR_PARIS_MASTERS = "paris";
    private static final String FLAVOR_ORACLE = "oracle";
    private static final String FLAVOR_DAVIS = "davis";
    private static final String FLAVOR_GSTAAD = "gstaad";
    private static final String FLAVOR_LAUSANNE = "lausanne";
    private static final String FLAVOR_MIAMI = "miami";

    public static boolean isBuildRogers() {
        return StringUtils.equalsIgnoreCase(BuildConfig.FLAVOR, FLAVOR_ROGERS);
    }

    public static boolean isBuildCiti() {
        return StringUtils.equalsIgnoreCase(BuildConfig.FLAVOR, FLAVOR_CITI);
    }

    public static boolean isBuildVolvo() {
        return StringUtils.equalsIgnoreCase(BuildConfig.FLAVOR, FLAVOR_VOLVO);
    }

    public static boolean isBuildWestern() {
        return StringUtils.equalsIgnoreCase(BuildConfig.FLAVOR, FLAVOR_WESTERN);
    }

    public static boolean isBuildDell() {
        return StringUtils.equalsIgnoreCase(BuildConfig.FLAVOR, FLAVOR_DELL);
    }

    public static boolean isBuildAtlanta() {
        return StringUtils.equalsIgnoreCase(BuildConfig.FLAVOR, FLAVOR_ATLANTA);
    }

    public static boolean isBuildSiliconValley() {
        return StringUtils.equalsIgnoreCase(BuildConfig.FLAVOR, FLAVOR_SILICON_VALLEY);
    }

    public static boolean isBuildConnecticutOpen() {
        return StringUtils.equalsIgnoreCase(BuildConfig.FLAVOR, FLAVOR_CONNECTICUT_OPEN);
    }
    public static boolean isBuildParisMasters() {
        return StringUtils.equalsIgnoreCase(BuildConfig.FLAVOR, FLAVOR_PARIS_MASTERS);
    }
    public static boolean isBuildOracle() {
        return StringUtils.equalsIgnoreCase(BuildConfig.FLAVOR, FLAVOR_ORACLE);
    }
    public static boolean isBuildDavis() {
        return StringUtils.equalsIgnoreCase(BuildConfig.FLAVOR, FLAVOR_DAVIS);
    }
    public static boolean isBuildNY() {
        return StringUtils.equalsIgnoreCase(BuildConfig.FLAVOR, FLAVOR_NY);
    }
    public static boolean isBuildGstaad() {
        return StringUtils.equalsIgnoreCase(BuildConfig.FLAVOR, FLAVOR_GSTAAD);
    }
    public static boolean isBuildLausanne() {
        return StringUtils.equalsIgnoreCase(BuildConfig.FLAVOR, FLAVOR_LAUSANNE);
    }

    public static boolean isBuildWinstonSalem() {
        return StringUtils.equalsIgnoreCase(BuildConfig.FLAVOR, FLAVOR_WINSTON_SALEM);
    }

    public static boolean isBuildMiami() {
        return StringUtils.equalsIgnoreCase(BuildConfig.FLAVOR, FLAVOR_MIAMI);
    }
    /**
     * Men's data is present unless the flavor is one of these four, so an unknown flavor reports
     * true here and also in hasWomensData.
     */
    public static boolean hasMensData() {
        return !isBuildVolvo() && !isBuildSiliconValley() && !isBuildConnecticutOpen() && !isBuildLausanne();
    }
    /**
     * Excludes six flavors, none of which is among the four excluded from men's data, so no known
     * flavor lacks both kinds of data.
     */
    public static boolean hasWomensData() {
        return !isBuildDell() && !isBuildAtlanta() && !isBuildParisMasters() && !isBuildNY() && !isBuildGstaad() && !isBuildWinstonSalem();
    }
    /**
     * Qualifying data is opt-in, so an unknown flavor gets false; for example, lausanne has
     * women's qualifying data but, per hasMensData, no men's data.
     */
    public static boolean hasWomensQualifyingData() {
        return isBuildLausanne() || isBuildRogers() || isBuildSiliconValley() || isBuildWestern();
    }
    /**
     * The rogers and ws flavors appear in both qualifying lists.
     */
    public static boolean hasMensQualifyingData() {
        return isBuildDell() || isBuildGstaad() || isBuildAtlanta() || isBuildRogers() || isBuildWinstonSalem() || isBuildWestern() || isBuildParisMasters();
    }
    public static boolean isToolbarLogoImageEnabled() {
        return isBuildRogers() || isBuildParisMasters();
    }

    /**
     * True only for the sv flavor; rewards alone are switched off by isRewardsDisabled, which is
     * true only for paris.
     */
    public static boolean isRewardsAndLoginDisabled() {
        return isBuildSiliconValley();
    }

    public static boolean isRewardsDisabled() {
        return isBuildParisMasters();
    }

    /**
     * Opt-in is on for every flavor except sv and paris, the two flavors that each switch rewards
     * off in some form.
     */
    public static boolean isMarketingOptinEnabled() {
        return !isBuildSiliconValley() && !isBuildParisMasters();
    }

    /**
     * This switch and the three after it are enabled only for the rogers flavor.
     */
    public static boolean isTennisPlayersRankingEnabled() {
        return isBuildRogers();
    }

    public static boolean isBuyTicketsLayoutEnabled() {
        return isBuildRogers();
    }

    public static boolean isTournamentPracticeEnabled() {
        return isBuildRogers();
    }

    public static boolean isHawkeyeEnabled() {
        return isBuildRogers();
    }

    /**
     * Returns an ISO 4217 code, with the checks run in order; any flavor not matched, including an
     * unknown one, falls through to "USD". For example, gstaad yields "CHF".
     */
    public static String getCurrencyCode() {
        if (isBuildGstaad() || isBuildLausanne()) {
            return "CHF";
        } else if (isBuildRogers()) {
            return "CAD";
        } else if (isBuildParisMasters()) {
            return "EUR";
        }
        return "USD";
    }

    public static boolean isServingBallColorized() {
        return isBuildParisMasters();
    }

    public static int getServingBallColor() {
        if (isBuildParisMasters()) {
            return Color.parseColor("#004741");
        }
        return R.color.colorPrimary;
    }

    /**
     * This switch and the next return false for every flavor, independent of BuildConfig.FLAVOR.
     */
    public static boolean isAlertInboxDisabled() {
        return false;
    }
    public static boolean isStartupVideoOverlayEnabled() {
        return false;
    }
    /**
     * The activity names are declared further down, but they are compile-time String constants, so
     * Java inlines their values and this initializer never sees null. Arrays.asList gives a
     * fixed-size list that rejects add and remove.
     */
    public final static List<String> FanEngineActivitiesWithPushAccess = Arrays.asList(
            TennisConstants.ACTIVITY_IN_STADIUM, TennisConstants.ACTIVITY_IN_SEAT
    );

    public static final String ASSET_STARTUP_VIDEO = "startup_video.mp4";

    public static final String URL_TOURNAMENT = "daldalor://tournament";
    public static final String URL_MATCHES = "daldalor://tournament/matches";
    /**
     * Same path as URL_MATCHES with a trailing "?", so query parameters can be appended.
     */
    public static final String URL_MATCHES_EXTRA = "daldalor://tournament/matches?";

    public static final String URL_DRAWS = "daldalor://tournament/draws";
    public static final String URL_PLAYERS = "daldalor://tournament/players";
    /**
     * Ends with "/" so a player identifier can be appended.
     */
    public static final String URL_PLAYER = "daldalor://player/";
    public static final String URL_PLAYER_PORTAL = "daldalor://playerPortal";
    public static final String URL_PLAYER_PORTAL_CONTACTS = "daldalor://apppage/playerPortalContacts";
    /**
     * Matches the last path segment of URL_PLAYER_PORTAL_CONTACTS.
     */
    public static final String PLAYER_PORTAL_CONTACTS_PAGE_NAME = "playerPortalContacts";
    public static final int REFRESH_ALL_MATCHES = 30000;

    public static final String ACTIVITY_IN_STADIUM = "InStadiumActivity";
    public static final String ACTIVITY_IN_SEAT = "InSeatOrderActivity";
}
