/*
 * Static helpers for the tennis app's screens and navigation: they build flag and superscript
 * strings, show filter dialogs, group and check match data, and turn app-scheme URLs into an
 * Intent or a Fragment. The string builders keep results in static caches (superscriptArray and
 * canShowFlag) that last for the life of the process. Each filter dialog builds a list of values
 * and a choices array in the same order, so the index the dialog reports maps straight back to a
 * value for the listener. URL routing tests prefixes in a fixed order, so a longer prefix must be
 * tested before any shorter one it starts with. A debug-only long-click menu can start a
 * self-rescheduling fake live-score loop on an activity's Handler.
 */
package com.daldalor.tennis_app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import daldalor.core.GsonFactory;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.activities.marketing.MarketingOptinActivity;
import com.daldalor.fan_engine.activities.ordering.InSeatOrderActivity;
import com.daldalor.fan_engine.activities.profile.SettingsActivity;
import com.daldalor.fan_engine.adapters.RewardsPagerAdapter;
import com.daldalor.fan_engine.adapters.ticketing.UpgradesPageAdapter;
import com.daldalor.fan_engine.api.models.instadium.StadiumTabEnum;
import com.daldalor.fan_engine.api.models.order.Store;
import com.daldalor.fan_engine.api.models.ticketing.TicketType;
import com.daldalor.fan_engine.fragments.BaseFragment;
import com.daldalor.fan_engine.fragments.alert_box.AlertBoxFragment;
import com.daldalor.fan_engine.fragments.in_stadium.InStadiumFragment;
import com.daldalor.fan_engine.fragments.ordering.RewardsFragment;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.DateUtils;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.daldalor.fan_engine.utilities.Utils;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.TennisConstants;
import com.daldalor.tennis_app.activities.PlayerPortal.PlayerPortalActivity;
import com.daldalor.tennis_app.activities.TennisAboutActivity;
import com.daldalor.tennis_app.api.events.TennisEvents;
import com.daldalor.tennis_app.api.models.Match;
import com.daldalor.tennis_app.api.models.MatchEnums;
import com.daldalor.tennis_app.api.models.TennisPlayer;
import com.daldalor.tennis_app.api.models.TennisRound;
import com.daldalor.tennis_app.api.models.TennisSet;
import com.daldalor.tennis_app.api.models.TennisTeam;
import com.daldalor.tennis_app.api.models.TournamentTabEnum;
import com.daldalor.tennis_app.fragments.SocialFragment;
import com.daldalor.tennis_app.fragments.TennisNewsFragment;
import com.daldalor.tennis_app.fragments.TicketingFragment;
import com.daldalor.tennis_app.fragments.TournamentFragment;
import com.daldalor.tennis_app.fragments.ticketing.TicketmasterFragment;
import com.daldalor.tennis_app.managers.TennisDataManager;
import com.daldalor.tennis_app.views.TeamCellView;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TennisUtils {

    private static final Logger log = LoggerFactory.getLogger(TennisUtils.class);

    /**
     * Cache from number to its rendered string, filled on demand by both getSuperscript and
     * getSuperscriptKitKat. Whichever method first stores a number decides what both methods
     * return for that number afterwards.
     */
    private static SparseArray<String> superscriptArray = new SparseArray<>(10);

    /**
     * Builds a flag emoji from a two-letter code by mapping each letter to its Unicode regional
     * indicator, and returns the code itself when the device cannot draw the flag. Any null input,
     * or input whose length is not 2, gives null.
     */
    public static String getFlag(String countryCode) {
        if (countryCode == null || countryCode.length() != 2) {
            return null;
        }
        // Regional indicator symbol letter A
        int unicodeStartChar = 127462;
        // The offset counts from 'A' (65), so the code is expected in uppercase; for "US", 'U'
        // (85) gives 85 - 65 + 127462 = 127482 and 'S' (83) gives 127480.
        int firstLetter = Character.codePointAt(countryCode, 0) - 65 + unicodeStartChar;
        int secondLetter = Character.codePointAt(countryCode, 1) - 65 + unicodeStartChar;
        final String flag = new String(Character.toChars(firstLetter)) +
                new String(Character.toChars(secondLetter));
        // canShowFlagEmoji caches its first answer, so the flag built on the first call decides
        // the result for every later code as well.
        if (!canShowFlagEmoji(flag)) {
            return countryCode;
        }
        return flag;
    }


    /**
     * Returns a number written with Unicode superscript digits and caches it; 1, 2 and 3 use their
     * separate Latin-1 code points, 0 and 4 to 9 use 0x2070 plus the digit, and numbers of 10 or
     * more are built one digit at a time.
     */
    public static String getSuperscript(int num) {
        String superscript = superscriptArray.get(num);
        if (superscript == null) {
            // A negative number falls through every branch, so an empty string is cached and
            // returned for it.
            superscript = "";
            if (num >= 0) {
                if (num == 1) {
                    superscript = new String(Character.toChars(0x00B9));
                } else if (num == 2) {
                    superscript = new String(Character.toChars(0x00B2));
                } else if (num == 3) {
                    superscript = new String(Character.toChars(0x00B3));
                } else if (num <= 9) {
                    superscript = new String(Character.toChars(0x2070 + num));
                } else {
                    // Each digit goes through the recursive call and so gets cached on its own;
                    // for 42 the result is getSuperscript(4) followed by getSuperscript(2).
                    StringBuilder builder = new StringBuilder();
                    String numStr = "" + num;
                    for (int i = 0; i < numStr.length(); i++) {
                        int digit = Character.getNumericValue(numStr.charAt(i));
                        builder.append(getSuperscript(digit));
                    }
                    superscript = builder.toString();
                }
            }
            superscriptArray.put(num, superscript);
        }
        return superscript;
    }

    /**
     * Returns the number wrapped in HTML sup tags for the caller to render as HTML, using the same
     * cache as getSuperscript.
     */
    public static String getSuperscriptKitKat(int num) {
        String superscript = superscriptArray.get(num);
        if (superscript == null) {
            superscript = "<sup>" + num + "</sup>";
            superscriptArray.put(num, superscript);
        }
        return superscript;
    }

    /**
     * Null until the first check, then holds one answer for the rest of the process.
     */
    private static Boolean canShowFlag;

    private static boolean canShowFlagEmoji(String text) {
        if (canShowFlag != null) {
            return canShowFlag;
        }
        Paint paint = new Paint();
        // API 23 and later can ask Paint directly whether one glyph exists for the whole string.
        if (Build.VERSION.SDK_INT >= 23) {
            canShowFlag = paint.hasGlyph(text);
        } else {
            // Older versions measure widths instead: the flag counts as drawable only when it is
            // narrower than 1.25 times the width of one reference emoji.
            float flagWidth = paint.measureText(text);
            float penguinWidth = paint.measureText("\ud83d\udc27");
            canShowFlag = flagWidth < penguinWidth * 1.25;
        }
        return canShowFlag;
    }

    /**
     * Attaches a long-click menu to a match view, and only in debug mode; in any other build the
     * view gets no listener from this method.
     */
    public static void addLongClickMatchHandler(View view, final Match match) {
        if (!Utils.isDebugMode()) {
            return;
        }
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                final Context context = v.getContext();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("[Debug] Match Options");
                // The list has no click listener, so the choice is read from the list view's
                // checked position when OK is pressed; index 0 is preselected.
                builder.setSingleChoiceItems(new String[]{"Match Details", "Start Live Updates"}, 0, null);
                builder.setPositiveButton(AppStringManager.INSTANCE.getString("tennis.players.follow.warning.alert.ok"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is already dismissed at this point, and nothing further
                        // happens if the context has no BaseActivity behind it.
                        BaseActivity activity = Utils.getBaseActivity(context);
                        if (activity == null) {
                            return;
                        }
                        AlertDialog alertDialog = (AlertDialog) dialog;
                        int selectedIndex = alertDialog.getListView().getCheckedItemPosition();
                        switch (selectedIndex) {
                            case 0:
                                UiUtils.showDialogJson(context, "Match Info", match);
                                break;
                            case 1:
                                // Runs on the activity's own Handler, so the fake update loop
                                // lives in that activity's message queue.
                                TennisUtils.startMatchUpdateTesting(activity.getHandler(), match);
                                activity.showSnackbar("Starting match live update testing..");
                                break;
                        }
                    }
                });
                builder.setNegativeButton(AppStringManager.INSTANCE.getString("tennis.players.follow.warning.alert.cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                return true;
            }
        });
    }

    public interface DrawTypeListener {
        void onTypeSelected(MatchEnums.MatchType type);
    }

    /**
     * Shows a single-choice dialog of the match types that have data and returns the picked type
     * through the listener. ALL is offered only for the completed-scores cell type; men's and
     * women's groups and each qualifying type are added only when TennisConstants reports data for
     * them.
     */
    public static void showDrawFilter(Context context, final MatchEnums.MatchType currentType, boolean isCompletedDraw, TeamCellView.ViewType viewType, final DrawTypeListener listener) {
        final List<MatchEnums.MatchType> matchTypes = new ArrayList<>();
        if (viewType == TeamCellView.ViewType.TYPE_SCORES_COMPLETED) {
            matchTypes.add(MatchEnums.MatchType.ALL);
        }
        if (TennisConstants.hasMensData()) {
            matchTypes.add(MatchEnums.MatchType.MEN_SINGLE);
            matchTypes.add(MatchEnums.MatchType.MEN_DOUBLE);
        }
        if (TennisConstants.hasWomensData()) {
            matchTypes.add(MatchEnums.MatchType.WOMAN_SINGLE);
            matchTypes.add(MatchEnums.MatchType.WOMEN_DOUBLE);
        }
        if (TennisConstants.hasWomensQualifyingData()) {
            matchTypes.add(MatchEnums.MatchType.WOMEN_QUALIFYING_SINGLE);
        }
        if (TennisConstants.hasMensQualifyingData()) {
            matchTypes.add(MatchEnums.MatchType.MEN_QUALIFYING_SINGLE);
        }
        // The result is -1 when currentType is not among the offered types, for example ALL on a
        // view type that does not list it.
        int checkedItem = matchTypes.indexOf(currentType);
        String[] choices = new String[matchTypes.size()];
        // Labels are localized from each type's title key, in list order, so choices[i] always
        // names matchTypes.get(i).
        for (int i = 0; i < matchTypes.size(); i++) {
            MatchEnums.MatchType type = matchTypes.get(i);
            choices[i] = AppStringManager.INSTANCE.getString(type.getTitleKey());
        }
        final String completedTitle = AppStringManager.INSTANCE.getString("tennis.match.type.completedMatches.choose");
        final String draw =  AppStringManager.INSTANCE.getString("tennis.match.type.completedMatches.choose");
        String title = isCompletedDraw ? completedTitle : draw;
        UiUtils.showFilterDialog(context, title, choices, checkedItem, new UiUtils.FilterSelectionListener() {
            @Override
            public void onChoiceSelected(String choice, int index) {
                // The dialog index is taken to be a position in matchTypes; adding a type to one
                // list and not the other would shift every later mapping.
                MatchEnums.MatchType selectedType = matchTypes.get(index);
                listener.onTypeSelected(selectedType);
            }
        });
    }

    public interface SingleDoubleListener {
        void onSubTypeSelected(MatchEnums.SubType subType);
    }

    /**
     * Offers ALL, SINGLES and DOUBLES in that fixed order and returns the picked subtype; the
     * labels come from each subtype's getTitle, not from localized keys.
     */
    public static void showSinglesDoublesFilter(Context context, MatchEnums.SubType currentType, final SingleDoubleListener listener) {

        final List<MatchEnums.SubType> subTypes = new ArrayList<>();
        subTypes.add(MatchEnums.SubType.ALL);
        subTypes.add(MatchEnums.SubType.SINGLES);
        subTypes.add(MatchEnums.SubType.DOUBLES);

        int checkedItem = subTypes.indexOf(currentType);
        String[] choices = new String[subTypes.size()];
        for (int i = 0; i < subTypes.size(); i++) {
            choices[i] = subTypes.get(i).getTitle();
        }
        String title = AppStringManager.INSTANCE.getString("tennis.match.type.completedMatches.choose");
        UiUtils.showFilterDialog(context, title, choices, checkedItem, new UiUtils.FilterSelectionListener() {
            @Override
            public void onChoiceSelected(String choice, int index) {
                MatchEnums.SubType selectedType = subTypes.get(index);
                listener.onSubTypeSelected(selectedType);
            }
        });
    }

    public interface DateTypeListener {
        void onTypeSelected(Date type);
    }

    /**
     * Shows the caller's dates as choices and returns the picked Date. dateTypes refers to the
     * very same list as allDates, so the caller's list must keep its order and size while the
     * dialog is open for the index to map back.
     */
    public static void showDatesFilter(Context context, final List<Date> allDates, final Date currentDate, final SimpleDateFormat dateFormat, final DateTypeListener listener) {
        final List<Date> dateTypes = allDates;
        int checkedItem = dateTypes.indexOf(currentDate);
        String[] choices = new String[dateTypes.size()];
        for (int i = 0; i < dateTypes.size(); i++) {
            // Every date is first formatted with the caller's pattern; dates on the current day or
            // the following day are then relabeled with the localized today or tomorrow text.
            choices[i] = dateFormat.format(dateTypes.get(i));
            if (DateUtils.isSameDay(dateTypes.get(i), new Date())) {
                choices[i] = AppStringManager.INSTANCE.getString("tennis.date.filter.today");
            } else if (DateUtils.isSameDay(dateTypes.get(i), DateUtils.addDays(new Date(), 1))) {
                choices[i] = AppStringManager.INSTANCE.getString("tennis.date.filter.tomorrow");
            }
        }
        final String title = AppStringManager.INSTANCE.getString("tennis.match.type.completedMatches.choose");
        UiUtils.showFilterDialog(context, title, choices, checkedItem, new UiUtils.FilterSelectionListener() {
            @Override
            public void onChoiceSelected(String choice, int index) {
                Date selectedType = dateTypes.get(index);
                listener.onTypeSelected(selectedType);
            }
        });
    }

    public interface PlayerFollowTypeListener {
        void onTypeSelected(String type);
    }

    /**
     * Offers the all, men and women filters as string keys and hands the selected key, not its
     * localized text, to the listener.
     */
    public static void showPlayersFilter(Context context, String selectedFilter, final PlayerFollowTypeListener listener) {
        final List<String> allTypes = new ArrayList<>();
        allTypes.add("tennis.follow.player.tutorial.filter.all");
        if (TennisConstants.hasMensData()) {
            allTypes.add("tennis.follow.player.tutorial.filter.men");
        }
        if (TennisConstants.hasWomensData()) {
            allTypes.add("tennis.follow.player.tutorial.filter.women");
        }

        // selectedFilter must be one of these keys for a row to be preselected; a localized label
        // or an unknown value gives -1.
        int checkedItem = allTypes.indexOf(selectedFilter);
        String[] choices = new String[allTypes.size()];
        for (int i = 0; i < allTypes.size(); i++) {
            String filterKey = allTypes.get(i);
            choices[i] = AppStringManager.INSTANCE.getString(filterKey);
        }
        String title = AppStringManager.INSTANCE.getString("tennis.follow.player.tutorial.filter.title");
        UiUtils.showFilterDialog(context, title, choices, checkedItem, new UiUtils.FilterSelectionListener() {
            @Override
            public void onChoiceSelected(String choice, int index) {
                String selectedType = allTypes.get(index);
                listener.onTypeSelected(selectedType);
            }
        });
    }

    /**
     * Appends a match to the list for its round in a TreeMap, creating the list the first time a
     * round is seen.
     */
    public static void addMatchToRoundMap(TreeMap<TennisRound, List<Match>> roundMap, Match match) {
        TennisRound round;
        if (match.round == null) {
            // Matches without a round get a fresh placeholder with order 1 and an empty name;
            // TreeMap finds buckets by comparison, not identity, so placeholders share one list
            // only if TennisRound compares them as equal.
            round = new TennisRound();
            round.order = 1;
            round.name = "";
        } else {
            round = match.round;
        }
        List<Match> roundMatches = roundMap.get(round);
        if (roundMatches == null) {
            roundMatches = new ArrayList<>();
            roundMap.put(round, roundMatches);
        }
        roundMatches.add(match);
    }

    /**
     * A null team is invalid; singles need only player1 to be valid, while doubles need both
     * player1 and player2.
     */
    public static boolean isTeamValid(TennisTeam team, boolean singles) {
        if (team == null) {
            return false;
        }
        boolean valid = true;
        valid &= isPlayerValid(team.player1);
        if (!singles) {
            valid &= isPlayerValid(team.player2);
        }
        return valid;
    }

    /**
     * A player counts as valid only when it exists and has a non-empty id.
     */
    public static boolean isPlayerValid(TennisPlayer player) {
        if (player == null || StringUtils.isEmpty(player.id)) {
            return false;
        }
        return true;
    }

    /**
     * Starts a repeating fake live-score loop for one match: every second it sets a random set of
     * a random team to 0, 15, 30 or 45 games and posts MatchFetched on the bus. A null match does
     * nothing.
     */
    public static void startMatchUpdateTesting(final Handler handler, final Match match) {
        if (match == null) {
            return;
        }
        // Messages are tagged with the hash of the match id, so a second call for a match whose
        // loop is queued returns without starting another loop.
        if (handler.hasMessages(match.id.hashCode())) {
            log.debug("startMatchUpdateTesting: already running.. {}", match);
            return;
        }
        // The Runnable becomes the message callback, so the Handler runs it instead of
        // handleMessage.
        Message msg = Message.obtain(handler, new Runnable() {
            @Override
            public void run() {
                log.trace("testLiveUpdates:run: match:{}", match);
                TennisTeam team = Utils.selectRandom(new TennisTeam[]{match.team1, match.team2});
                TennisSet set = Utils.selectRandom(team.sets);
                if (set != null) {
                    set.games = Utils.selectRandom(new Integer[]{0, 15, 30, 45});
                }
                MainBus.getBus().post(new TennisEvents.MatchFetched(match.id, match, true, match.gaming));
                // By the time the callback runs its message has left the queue, so hasMessages is
                // false and this call queues the next tick; the loop goes on until those messages
                // are removed from the Handler.
                startMatchUpdateTesting(handler, match);
            }
        });
        msg.what = match.id.hashCode();
        handler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Reads a player pushed as JSON in the EXTRA_PUSH_PLAYER extra and returns its id, or null for
     * a missing intent, an empty extra or a player without an id.
     */
    private static String parsePlayer(Intent intent) {
        if (intent != null) {
            String extraString;
            extraString = intent.getStringExtra("EXTRA_PUSH_PLAYER");
            String playerId = null;
            if (StringUtils.isEmpty(extraString)) {
                log.warn("parsePlayer: bad player data:{}", extraString);
                return null;
            }
            TennisPlayer player = GsonFactory.fromJson(extraString, TennisPlayer.class);
            if (player == null || StringUtils.isEmpty(player.id)) {
                log.warn("parsePlayer: bad player data:{}", extraString);
                return null;
            }
            playerId = player.id;
            TennisPlayer localPlayer = TennisDataManager.getInstance().getPlayerById(playerId);
            // The parsed player is stored in TennisDataManager only when no player with that id is
            // known yet, so existing local data is never overwritten here.
            if (localPlayer == null) {
                TennisDataManager.getInstance().updatePlayer(player);
            }
            return playerId;
        }
        return null;
    }


    /**
     * Maps an app-scheme URL to an Intent for a full-screen activity, matching prefixes with case
     * ignored; a URL with no match returns null.
     */
    public static Intent getIntentFromUrl(Activity activity, String url, Intent action) {
        if (StringUtils.startsWithIgnoreCase(url, "daldalor://")) {
            if (StringUtils.startsWithIgnoreCase(url, "daldalor://about")) {
                return new Intent(activity, TennisAboutActivity.class);
            } else if (StringUtils.startsWithIgnoreCase(url,
                    "daldalor://settings")) {
                return new Intent(activity, SettingsActivity.class);
            } else if (StringUtils.startsWithIgnoreCase(url,
                    "daldalor://playerPortal")) {
                return PlayerPortalActivity.getIntent(activity);
            } else if (StringUtils.startsWithIgnoreCase(url,
                    "daldalor://inSeatStore")) {
                return InSeatOrderActivity.getIntent(activity, true);
            } else if (StringUtils.startsWithIgnoreCase(url,
                    "daldalor://store/")) {
                // The store prefix does not produce an intent: it starts a store lookup through
                // the store service with this activity, and the method then falls through to
                // return null.
                String storeKey = url.substring(url
                        .lastIndexOf("daldalor://store/"));
                NetworkManager.getStoreService().getStoreType(storeKey, new Store(), activity);
            }
            else if (StringUtils.startsWithIgnoreCase(url, "daldalor://marketingOptIn")) {
                return new Intent(activity, MarketingOptinActivity.class);
            }
        }
        return null;
    }

    /**
     * Maps an app-scheme URL to the fragment for a main tab and marks it selected through
     * selectFragment. The store and alert-inbox prefixes act on their own and return null, as does
     * any URL with no match.
     */
    public static Fragment getFragmentByUrl(String url) throws MalformedURLException, UnsupportedEncodingException, ParseException {
        Fragment result = null;
        if(StringUtils.startsWithIgnoreCase(url, "daldalor://")) {
            String localUrl = url;
            if (StringUtils.startsWithIgnoreCase(localUrl, "daldalor://news")) {
                result = selectFragment(new TennisNewsFragment());
            } else if (StringUtils.startsWithIgnoreCase(localUrl, "daldalor://tournament/draws")) {
                result = selectFragment(TournamentFragment.Companion.newInstance(TournamentTabEnum.DRAWS));
            } else if (StringUtils.startsWithIgnoreCase(localUrl, "daldalor://tournament/matches")) {
                try {
                    Map<String, String> query_pairs = new LinkedHashMap<>();
                    String query = "";
                    // Without a query string the scores tab opens with its defaults.
                    if(localUrl.contains("?")) {
                        // Query string after "daldalor://tournament/matches?"
                        query = url.substring(30);
                        // Each pair is split at its first '='; for "type=mens&matchFilter=live"
                        // the map holds type to mens and matchFilter to live, and the type is then
                        // upper-cased to MENS.
                        String[] pairs = query.split("&");
                        for (String pair : pairs) {
                            // A pair with no '=' gives -1 here, so the substring call throws and
                            // the catch below opens the plain scores tab instead.
                            int idx = pair.indexOf("=");
                            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
                        }
                        String dateForTournament = "";
                        String type = "";
                        String matchFilter = "";
                        // Only the keys date, type and matchFilter are read, by exact match; keys
                        // left out stay empty strings, and a repeated key keeps its last value
                        // because the map replaces it.
                        Iterator it = query_pairs.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<String,String> pair = (Map.Entry) it.next();
                            if(pair.getKey().equals("date")) {
                                dateForTournament = pair.getValue();
                            }
                            if(pair.getKey().equals("type")) {
                                type = pair.getValue().toUpperCase();
                            }
                            if(pair.getKey().equals("matchFilter")) {
                                matchFilter = pair.getValue();
                            }
                        }
                        result = selectFragment(TournamentFragment.Companion.newInstance(TournamentTabEnum.SCORES, dateForTournament, type, matchFilter));
                    } else {
                        result = selectFragment(TournamentFragment.Companion.newInstance(TournamentTabEnum.SCORES));
                    };
                } catch(Exception ex) {
                    //If we cant launch with a date just launch without
                    Log.v("navigation",ex.getMessage());
                    result = selectFragment(TournamentFragment.Companion.newInstance(TournamentTabEnum.SCORES));
                }
            } else if (StringUtils.startsWith(localUrl, "daldalor://fanstreamLeaders")) {
                result = selectFragment(InStadiumFragment.Companion.newInstance(StadiumTabEnum.RANKINGS));
            } else if (StringUtils.startsWithIgnoreCase(localUrl, "daldalor://fanStream")) {
                result = selectFragment(InStadiumFragment.Companion.newInstance(StadiumTabEnum.FAN_STREAM));
            } else if (StringUtils.startsWithIgnoreCase(localUrl, "daldalor://challenges")) {
                result = selectFragment(InStadiumFragment.Companion.newInstance(StadiumTabEnum.CHALLENGES));
            } else if (StringUtils.startsWithIgnoreCase(localUrl, "daldalor://trivia")) {
                result = selectFragment(InStadiumFragment.Companion.newInstance(StadiumTabEnum.TRIVIA));
            } else if (StringUtils.startsWithIgnoreCase(localUrl, "daldalor://socialFeed")) {
                result = selectFragment(new SocialFragment());
            } else if (StringUtils.startsWithIgnoreCase(localUrl, "daldalor://tickets/browse")) {
                result = selectFragment(TicketingFragment.Companion.getInstance(UpgradesPageAdapter.TicketingPage.BROWSE, TicketType.REGULAR));
            } else if (StringUtils.startsWithIgnoreCase(localUrl, "daldalor://ticket_upgrades/browse")) {
                result = selectFragment(TicketingFragment.Companion.getInstance(UpgradesPageAdapter.TicketingPage.BROWSE, TicketType.UPGRADE));
            } else if (StringUtils.startsWithIgnoreCase(localUrl, "daldalor://ticketmaster")) {
                result = selectFragment(new TicketmasterFragment());
            } else if (StringUtils.startsWithIgnoreCase(localUrl, "daldalor://rewardsStore")) {
                result = selectFragment(RewardsFragment.Companion.newInstance(RewardsPagerAdapter.MyAccountTab.REWARDS));
            } else if (StringUtils.startsWithIgnoreCase(localUrl, "daldalor://store/")) {
                String storeKey = url.substring(url
                        .lastIndexOf("daldalor://store/"));
                // The store lookup gets no activity here, and no fragment is returned for this
                // prefix.
                NetworkManager.getStoreService().getStoreType(storeKey, new Store(), null);
            } else if (StringUtils.startsWithIgnoreCase(localUrl, "daldalor://articles")) {
                result = selectFragment(new TennisNewsFragment());
            } else if (StringUtils.startsWith(localUrl, "daldalor://spoiler/")) {
                // The text after the spoiler prefix is added as match_code to the arguments the
                // fragment was created with.
                result = selectFragment(InStadiumFragment.Companion.newInstance(StadiumTabEnum.THE_SPOILER));
                Bundle args = result.getArguments();
                args.putString("match_code", localUrl.replace("daldalor://spoiler/", ""));
                result.setArguments(args);
            } else if (StringUtils.startsWithIgnoreCase(localUrl, "daldalor://tournament/players")) {
                result = selectFragment(TournamentFragment.Companion.newInstance(TournamentTabEnum.PLAYERS));
            } else if (StringUtils.startsWithIgnoreCase(localUrl, "daldalor://tournament")) {
                result = selectFragment(new TournamentFragment());
            } else if (StringUtils.startsWithIgnoreCase(localUrl, "daldalor://alertinbox")) {
                // The alert inbox opens as a dialog on the current FanEngine activity's fragment
                // manager, which assumes that activity is a BaseActivity; result stays null.
                AlertBoxFragment frg = new AlertBoxFragment();
                frg.setStyle(0, R.style.DialogFragmentTheme);
                frg.show(((BaseActivity) FanEngine.getInstance().getActivity()).getSupportFragmentManager(), "fragment_alert_box");
            }
        }
        return result;
    }

    /**
     * Marks a BaseFragment as selected and returns the same instance, so any call can wrap a
     * constructor; null and other fragment types pass through unchanged.
     */
    public static Fragment selectFragment(Fragment frg) {
        if (frg != null) {
            if (frg instanceof BaseFragment) {
                ((BaseFragment) frg).setSelected(true);
            }
        }
        return frg;
    }
}
