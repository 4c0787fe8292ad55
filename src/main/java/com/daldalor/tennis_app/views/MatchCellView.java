/*
 * Renders one tennis match as a list cell: a header with status, round and time, two team rows,
 * and optional Hawk-Eye, spoiler, streak and ticket buttons. Callers bind it through setUpMatch;
 * the overload that takes a MatchView must run first, because setupMatchHeader switches on
 * matchView and a switch on a null enum throws a NullPointerException. While the view is attached
 * to a window it stays registered on the shared Otto bus, and onMatchFetched rebinds it when a
 * fetched match carries the same id. Button clicks start activities, open a bottom sheet holding a
 * WebView, and queue analytics events.
 */
package com.daldalor.tennis_app.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import daldalor.analyticsengine.analytics.AnalyticEventBuilder;
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;
import daldalor.analyticsengine.analytics.models.AnalyticEventType;
import daldalor.analyticsengine.analytics.models.AnalyticsEvent;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.activities.LoginActivity;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.DateUtils;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.TennisConstants;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.daldalor.tennis_app.activities.streak.StreakActivity;
import com.daldalor.tennis_app.api.events.TennisEvents;
import com.daldalor.tennis_app.api.models.Match;
import com.daldalor.tennis_app.api.models.MatchEnums;
import com.daldalor.tennis_app.api.models.Tournament;
import com.daldalor.tennis_app.databinding.HawkeyeLayoutBinding;
import com.daldalor.tennis_app.databinding.LayoutMatchCellViewBinding;
import com.daldalor.tennis_app.managers.TennisDataManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Listens to its own attach and detach events so that bus registration follows the view's time on
 * screen.
 */
public class MatchCellView extends RelativeLayout implements View.OnAttachStateChangeListener {
    /**
     * Data-binding object inflated once in init; every subview is reached through it.
     */
    private LayoutMatchCellViewBinding layout;
    /**
     * Resolved once in init and applied to the status text on every header bind.
     */
    private Typeface typeface;
    /**
     * Zero when no font resource with the looked-up name exists, which selects the fallback
     * typeface.
     */
    private int fontId;
    private Bus bus;

    /**
     * Set from outside. Outside the LIVE view, a non-empty value replaces the match duration in
     * the time field.
     */
    public String timeText;
    /**
     * Written by the SCHEDULED and ON_DECK header branches and by setMatchFollowedBy, then read
     * back by the ORDER_OF_PLAY branch.
     */
    public String headerText;
    /**
     * Only the overload of setUpMatch that takes a MatchView assigns this. Rebinds from the bus
     * reuse the last value.
     */
    private MatchView matchView;
    /**
     * Kept so that onMatchFetched can rebind the team cells with the same view type.
     */
    private TeamCellView.ViewType viewType;
    /**
     * Used to match bus events to this cell and as the id sent to StreakActivity and to analytics.
     */
    private String matchId;

    /**
     * Each constructor delegates to init, so views built in code and views inflated from XML get
     * the same children and bus wiring.
     */
    public MatchCellView(Context context) {
        super(context);
        init(context);
    }

    public MatchCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MatchCellView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToParent set to true, the inflated layout is added as a child of this
        // RelativeLayout.
        layout = DataBindingUtil.inflate(inflater, R.layout.layout_match_cell_view, this, true);

        // The feature flag only reveals the Hawk-Eye title and divider here. setUpMatch can hide
        // the divider again for each match.
        if(TennisConstants.isHawkeyeEnabled()){
            layout.hawkeyeDividerLine.setVisibility(VISIBLE);
            layout.hawkeye.setVisibility(VISIBLE);
            layout.hawkeyeTitle.setText(AppStringManager.INSTANCE.getString("tennis.match.hawkeye.label"));
        }
        // getIdentifier returns 0 when the named font is not packaged, and the ternary below then
        // keeps the status TextView's current typeface.
        fontId = getResources().getIdentifier("tednext_bold", "font", getContext().getPackageName());
        typeface = (fontId != 0) ? ResourcesCompat.getFont(getContext(), fontId) : layout.matchStatusTextView.getTypeface();

        bus = MainBus.getBus();
        // Registration waits for window attachment instead of happening here, so a cell that is
        // built but never shown does not receive bus events.
        addOnAttachStateChangeListener(this);
    }


    @Override
    public void onViewAttachedToWindow(View view) {
        // Paired with the unregister below. Registered cells receive MatchFetched events.
        bus.register(this);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Detached cells stop receiving match updates until they are attached again.
        bus.unregister(this);
    }


    /**
     * Entry point for list binding. It stores the header style and then binds with didPlay set to
     * false.
     */
    public void setUpMatch(final Match match, MatchView matchView, TeamCellView.ViewType viewType, boolean showScriptView, HashMap<String, String> didAssignMap) {
        this.matchView = matchView;
        setUpMatch(match, viewType, false, showScriptView, didAssignMap);
    }

    /**
     * A null match leaves the cell unchanged. The header is bound before the team rows, and the
     * button sections are bound after them.
     */
    public void setUpMatch(final Match match, TeamCellView.ViewType viewType, boolean didPlay, boolean showScriptView, HashMap<String, String> didAssignMap) {
        if (match == null) return;
        matchId = match.id;
        this.viewType = viewType;
        setupMatchHeader(match);

        // Both team cells get the same match and settings. The boolean after viewType is true only
        // for the first team row.
        layout.team1Cell.setupTeam(match, viewType, true, didPlay, showScriptView, didAssignMap);
        layout.team2Cell.setupTeam(match, viewType, false, didPlay, showScriptView, didAssignMap);

        // Hawk-Eye is offered only when the match's hawkeye config is enabled and the match is
        // FINISHED or PLAYING. showHawkeyeScreen checks the same condition again before it loads
        // anything.
        if(match.hawkeye != null && match.hawkeye.enabled && (match.status == MatchEnums.MatchStatus.FINISHED || match.status == MatchEnums.MatchStatus.PLAYING)){
            layout.hawkeyeLayout.setVisibility(VISIBLE);
            layout.hawkeyeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showHawkeyeScreen(getContext(), match);
                }
            });
        }else{
            layout.hawkeyeLayout.setVisibility(View.GONE);
            layout.hawkeyeDividerLine.setVisibility(View.GONE);
        }

        // This block runs after the Hawk-Eye block, so the divider's final visibility follows the
        // spoiler. With no spoilerMatchCode, the divider is GONE even when the Hawk-Eye button
        // shows.
        if(match.spoilerMatchCode != null) {
            layout.hawkeyeDividerLine.setVisibility(VISIBLE);
            layout.spoilerLayout.setVisibility(VISIBLE);
            layout.spoiler.setText(AppStringManager.INSTANCE.getString("paris.spoiler.match.label"));

            layout.spoilerLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds a deep link by appending the spoiler code to the spoiler path and
                    // hands it to the tab bar activity.
                    Intent intent= TennisTabBarActivity.Companion.getIntent(getContext(), "daldalor://spoiler/" +match.spoilerMatchCode);
                    getContext().startActivity(intent);

                    HashMap<String, String> extraMap = new HashMap<>();
                    // The extra's key is a localized string and its value is this cell's match id.
                    extraMap.put(AppStringManager.INSTANCE.getString("tennis.match.spoiler"), matchId);
                    AnalyticsEvent event = new AnalyticEventBuilder(getContext()).buildGenericEvent(AnalyticEventType.Button, AppStringManager.INSTANCE.getString("tennis.match.spoiler"), "", null, extraMap);
                    AnalyticsDataManager.getInstance().addToEventsQueue(event);
                }
            });
        }else{
            layout.spoilerLayout.setVisibility(View.GONE);
            layout.hawkeyeDividerLine.setVisibility(View.GONE);
        }


        // The listener is replaced on every bind. It reads the matchId field at click time, so it
        // follows the latest bound match.
        layout.streakLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Signed-in fans go straight to StreakActivity with the match id. The cast below
                // assumes the view's context is an Activity.
                if (FanEngine.getInstance().isFanSignedIn()) {
                    view.getContext().startActivity(new Intent(view.getContext(), StreakActivity.class)
                            .putExtra("MATCH_ID", matchId)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    ((Activity)view.getContext()).overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                } else {
                    // Fans who are not signed in are sent to login for a result, tagged with
                    // REQUEST_LOGIN_FOR_STREAK_GAME.
                    ActivityCompat.startActivityForResult((Activity) view.getContext(), LoginActivity.getIntent(view.getContext()), REQUEST_LOGIN_FOR_STREAK_GAME, null);
                }
                // The analytics event is queued in both branches, whether or not the fan is signed
                // in.
                AnalyticsEvent event = new AnalyticEventBuilder(getContext()).buildGenericEvent(AnalyticEventType.Button,
                        AppStringManager.INSTANCE.getString("tennis.match.game.streak"),
                        AppStringManager.INSTANCE.getString("tennis.match.game.streak"),
                        AppStringManager.INSTANCE.getString("tennis.match.game.streak"), null);
                AnalyticsDataManager.getInstance().addToEventsQueue(event);
            }
        });

        // The label is set on every bind, even when the button ends up hidden.
        layout.streak.setText(AppStringManager.INSTANCE.getString("game.streak.match.button.title"));

        // Visibility is decided after the listener is set, so a hidden button still carries a
        // current listener.
        if(isStreakEnabled(match)){
            layout.streakLayout.setVisibility(VISIBLE);
        }else{
            layout.streakLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Request code for the login started from the streak button. It is a public instance field,
     * not a static constant.
     */
    public final int REQUEST_LOGIN_FOR_STREAK_GAME = 5000;

    /**
     * Styles the header according to matchView and match.status. Text, colors and visibility are
     * set only in the branches that name them, so anything a branch skips keeps the value from an
     * earlier bind.
     */
    private void setupMatchHeader(Match match) {
        TextView statusTextView = layout.matchStatusTextView;
        // A match without a round shows an empty round label.
        String roundName = (match.round!=null)?match.round.name:"";
        layout.matchStatusTextView.setTypeface(typeface);

        //Show the match duration, or the preset time text outside the live view
        if (matchView == MatchView.LIVE || StringUtils.isEmpty(timeText)) {
            // With no duration, the time field is hidden.
            layout.matchTimeTextView.setVisibility(StringUtils.isEmpty(match.duration) ? View.GONE : View.VISIBLE);
            if (!StringUtils.isEmpty(match.duration)) {
                String duration = match.duration;
                // Durations in hours, minutes and seconds are shortened. Any other shape is shown
                // as received.
                String[] values = duration.split(":");
                if(values.length ==3){
                    // The regex strips leading zeros but keeps a final digit, so "05" becomes "5"
                    // and "00" becomes "0".
                    String hrs = values[0].replaceFirst("^0+(?!$)", "")+"h ";
                    String mns = values[1].replaceFirst("^0+(?!$)", "")+"m";
                    // Trace: "01:23:45" gives "1h " and "23m", which makes "1h 23m". "00:45:10"
                    // gives "0h ", which contains a 0, so only "45m" is shown. Seconds are always
                    // dropped.
                    duration = hrs.contains(String.valueOf(0))?mns:hrs+mns;
                }
                layout.matchTimeTextView.setText(duration);
            }
        } else {
            layout.matchTimeTextView.setText(timeText);
            // Selecting the TextView lets a marquee ellipsize setting scroll long text.
            layout.matchTimeTextView.setSelected(true);
        }


        // Hidden on every bind; only the SCHEDULED case below shows it.
        layout.buyTicketsLayout.setVisibility(GONE);

        //Assign the values accordingly to the view type
        switch (this.matchView) {
            // Live cells show the localized status and round. Each status picks its own header
            // background, text colors and arrow icon.
            case LIVE:
                // getStatusKey supplies the string key. A null status would throw here.
                statusTextView.setText(AppStringManager.INSTANCE.getString(match.status.getStatusKey()));
                layout.matchRound.setText(roundName);

                switch (match.status) {
                    case ON_COURT:
                        layout.matchHeaderView.setBackgroundColor(getResources().getColor(R.color.gray_E8E7E7));
                        statusTextView.setTextColor(getResources().getColor(R.color.gray_1E1E1E));
                        layout.matchRound.setTextColor(getResources().getColor(R.color.gray_1E1E1E));
                        layout.matchTimeTextView.setTextColor(getResources().getColor(R.color.gray_1E1E1E));
                        layout.arrowImage.setImageResource(R.drawable.arrow_right_black);
                        break;
                    case WARMUP:
                        layout.matchHeaderView.setBackgroundColor(getResources().getColor(R.color.gray_B5B5B5));
                        statusTextView.setTextColor(getResources().getColor(R.color.gray_1E1E1E));
                        layout.matchRound.setTextColor(getResources().getColor(R.color.gray_1E1E1E));
                        layout.matchTimeTextView.setTextColor(getResources().getColor(R.color.gray_1E1E1E));
                        layout.arrowImage.setImageResource(R.drawable.arrow_right_black);
                        break;
                    case FINISHED:
                    case COMPLETED:
                        layout.matchHeaderView.setBackgroundColor(getResources().getColor(R.color.gray_B5B5B5));
                        statusTextView.setTextColor(getResources().getColor(R.color.gray_1E1E1E));
                        layout.matchTimeTextView.setTextColor(getResources().getColor(R.color.gray_1E1E1E));
                        layout.matchRound.setTextColor(getResources().getColor(R.color.gray_1E1E1E));
                        layout.arrowImage.setImageResource(R.drawable.arrow_right_white);
                        break;
                    case PLAYING:
                        // PLAYING uses a fixed color literal instead of a color resource, with
                        // white text and a white arrow.
                        layout.matchHeaderView.setBackgroundColor(Color.parseColor("#da291c"));
                        statusTextView.setTextColor(getResources().getColor(R.color.white));
                        layout.matchTimeTextView.setTextColor(getResources().getColor(R.color.white));
                        layout.matchRound.setTextColor(getResources().getColor(R.color.white));
                        layout.arrowImage.setImageResource(R.drawable.arrow_right_white);
                        break;
                    case SUSPENDED:
                        layout.matchHeaderView.setBackgroundColor(getResources().getColor(R.color.gray_B5B5B5));
                        layout.matchTimeTextView.setTextColor(getResources().getColor(R.color.white));
                        statusTextView.setTextColor(getResources().getColor(R.color.gray_1E1E1E));
                        layout.matchRound.setTextColor(getResources().getColor(R.color.gray_1E1E1E));
                        layout.arrowImage.setImageResource(R.drawable.arrow_right_black);
                        break;
                    case RETIRED:
                        layout.matchHeaderView.setBackgroundColor(getResources().getColor(R.color.gray_616161));
                        layout.matchTimeTextView.setTextColor(getResources().getColor(R.color.white));
                        statusTextView.setTextColor(getResources().getColor(R.color.white));
                        layout.matchRound.setTextColor(getResources().getColor(R.color.white));
                        layout.arrowImage.setImageResource(R.drawable.arrow_right_white);
                        break;
                    case WALKOVER:
                        layout.matchHeaderView.setBackgroundColor(getResources().getColor(R.color.gray_B5B5B5));
                        statusTextView.setTextColor(getResources().getColor(R.color.gray_6E6E6E));
                        layout.matchTimeTextView.setTextColor(getResources().getColor(R.color.gray_6E6E6E));
                        layout.matchRound.setTextColor(getResources().getColor(R.color.gray_6E6E6E));
                        layout.arrowImage.setImageResource(R.drawable.arrow_right_black);
                        break;
                }
                break;
            // Completed cells share one light style, except for RETIRED and WALKOVER, which get
            // their own colors.
            case COMPLETED:
                statusTextView.setText(AppStringManager.INSTANCE.getString(match.status.getStatusKey()));
                layout.matchRound.setText(roundName);
                switch (match.status) {
                    case RETIRED:
                        layout.matchHeaderView.setBackgroundColor(getResources().getColor(R.color.gray_616161));
                        layout.matchTimeTextView.setTextColor(getResources().getColor(R.color.white));
                        statusTextView.setTextColor(getResources().getColor(R.color.white));
                        layout.matchRound.setTextColor(getResources().getColor(R.color.white));
                        layout.arrowImage.setImageResource(R.drawable.arrow_right_white);
                        break;
                    case WALKOVER:
                        layout.matchHeaderView.setBackgroundColor(getResources().getColor(R.color.gray_B5B5B5));
                        layout.matchTimeTextView.setTextColor(getResources().getColor(R.color.white));
                        statusTextView.setTextColor(getResources().getColor(R.color.gray_1E1E1E));
                        layout.matchRound.setTextColor(getResources().getColor(R.color.gray_1E1E1E));
                        layout.arrowImage.setImageResource(R.drawable.arrow_right_black);
                        break;
                    default:
                        layout.matchHeaderView.setBackgroundColor(getResources().getColor(R.color.gray_E8E7E7));
                        statusTextView.setTextColor(getResources().getColor(R.color.gray_1E1E1E));
                        layout.matchTimeTextView.setTextColor(getResources().getColor(R.color.gray_1E1E1E));
                        layout.matchRound.setTextColor(getResources().getColor(R.color.gray_1E1E1E));
                        layout.arrowImage.setImageResource(R.drawable.arrow_right_black);
                        break;
                }
                break;
            // Scheduled cells put the start date and time in the status field. Without startsAt,
            // the status field is hidden and only the round is set.
            case SCHEDULED:
                layout.matchStatusTextView.setVisibility(match.startsAt != null ? VISIBLE : GONE);
                layout.matchRound.setText(roundName);
                layout.matchRound.setTextColor(getResources().getColor(R.color.gray_1E1E1E));
                if (match.startsAt != null) {
                    // Date and time are formatted separately and joined with " - ". The result is
                    // also kept in headerText.
                    headerText = DateUtils.getDateString(match.startsAt, null) + " - " + DateUtils.getTime(match.startsAt);
                    layout.matchHeaderView.setBackgroundColor(getResources().getColor(R.color.gray_B5B5B5));
                    statusTextView.setTextColor(getResources().getColor(R.color.gray_1E1E1E));
                    statusTextView.setText(headerText);
                    // INVISIBLE keeps the time field's space in the layout, unlike GONE.
                    layout.matchTimeTextView.setVisibility(INVISIBLE);
                    // Tickets are offered only for a start time still in the future and a match
                    // not FINISHED; otherwise the layout stays hidden.
                    if (TennisConstants.isBuyTicketsLayoutEnabled() && match.startsAt.after(Calendar.getInstance().getTime()) && match.status != MatchEnums.MatchStatus.FINISHED) {
                        layout.buyTickets.setText(AppStringManager.INSTANCE.getString("tennis.match.ticket.purchase.label"));

                        //Set Sun Image accordingly
                        if (match.startsAt.getHours() >= 6 && match.startsAt.getHours()  <=18) {
                            layout.sun.setImageDrawable(getResources().getDrawable(R.drawable.ic_sun));
                        } else {
                            layout.sun.setImageDrawable(getResources().getDrawable(R.drawable.ic_moon_o));
                        }

                        layout.buyTicketsLayout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A NullPointerException while building or queuing the event is
                                // only printed, so navigation to the tickets link still happens.
                                try {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("match_id",matchId);
                                    AnalyticsEvent event = new AnalyticEventBuilder(getContext()).buildGenericEvent(AnalyticEventType.Button, "tennis.match.ticket.purchase", getAnalyticsKey(), null, map);
                                    AnalyticsDataManager.getInstance().addToEventsQueue(event);

                                } catch (NullPointerException npe){
                                    npe.printStackTrace();
                                }
                                getContext().startActivity(TennisTabBarActivity.Companion.getIntent(getContext(), "daldalor://ticketmaster"));
                            }
                        });
                        layout.buyTicketsLayout.setVisibility(VISIBLE);
                    }
                }
                break;
            // Uses headerText as it stands, for example as set by setMatchFollowedBy. Round and
            // time are left untouched.
            case ORDER_OF_PLAY:
                layout.matchStatusTextView.setText(headerText);
                layout.matchStatusTextView.setTextColor(getResources().getColor(R.color.gray_1E1E1E));
                layout.matchHeaderView.setBackgroundColor(getResources().getColor(R.color.gray_B5B5B5));
                break;


            // On-deck cells show only the start time. Without startsAt, the round text is not
            // updated.
            case ON_DECK:
                layout.matchStatusTextView.setVisibility(match.startsAt != null ? VISIBLE : GONE);

                if (match.startsAt != null) {
                    layout.matchRound.setText(roundName);
                    headerText = DateUtils.getTime(match.startsAt);
                    layout.matchStatusTextView.setText(headerText);
                    layout.matchStatusTextView.setTextColor(getResources().getColor(R.color.gray_6E6E6E));
                    layout.matchRound.setTextColor(getResources().getColor(R.color.gray_6E6E6E));
                    layout.matchHeaderView.setBackgroundColor(getResources().getColor(R.color.gray_B5B5B5));
                }
                break;
        }
    }

    /**
     * Takes the header text from another match's scheduled title, so followedBy must not be null.
     * In the SCHEDULED and ON_DECK views, a later setUpMatch overwrites headerText and the status
     * text.
     */
    public void setMatchFollowedBy(Match followedBy) {
        this.headerText = followedBy.getScheduledTitle();
        layout.matchStatusTextView.setText(headerText);
    }

    /**
     * Runs on the bus thread for each MatchFetched event. Only an event whose id equals this
     * cell's matchId triggers a rebind.
     */
    @Subscribe
    public void onMatchFetched(TennisEvents.MatchFetched matchFetched) {
        if (StringUtils.equals(matchId, matchFetched.matchId)) {
            // The rebind keeps the stored matchView, passes isLiveUpdate as didPlay, turns
            // showScriptView off and passes no assignment map.
            setUpMatch(matchFetched.match, viewType, matchFetched.isLiveUpdate, false, null);
        }
    }

    /**
     * Builds a new bottom sheet on every click. Any exception during setup is printed and the
     * sheet may not appear.
     */
    private void showHawkeyeScreen(final Context context, final Match match) {
        if (context == null) return;

        try {
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
            // The binding is inflated without a parent because the dialog supplies one through
            // setContentView.
            final HawkeyeLayoutBinding hawkeyeLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.hawkeye_layout, null, false);
            hawkeyeLayoutBinding.close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomSheetDialog.dismiss();
                }
            });
            bottomSheetDialog.setContentView(hawkeyeLayoutBinding.getRoot());

            // When the condition fails, the sheet is built but never shown.
            if(match.hawkeye != null && match.hawkeye.enabled && (match.status == MatchEnums.MatchStatus.FINISHED || match.status == MatchEnums.MatchStatus.PLAYING)){
                final String url = match.hawkeye.url;
                bottomSheetDialog.show();

                WebView webView = hawkeyeLayoutBinding.webView;
                // JavaScript, window opening by script and DOM storage are enabled for the loaded
                // page.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView.getSettings().setDomStorageEnabled(true);

                // This client only forwards console messages to the default handling.
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                        return super.onConsoleMessage(consoleMessage);
                    }
                });

                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // The progress indicator stays visible until the first page finishes
                        // loading.
                        hawkeyeLayoutBinding.progress.setVisibility(GONE);
                    }
                });

                webView.loadUrl(url);

                // The analytics event records both the match id and the loaded URL. A
                // NullPointerException here is printed without closing the sheet.
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("match_id", matchId);
                    map.put("hawkeye_url", url);
                    AnalyticsEvent event = new AnalyticEventBuilder(context).buildGenericEvent(AnalyticEventType.Button, "tennis.match.hawkeye", getAnalyticsKey(), null, map);
                    AnalyticsDataManager.getInstance().addToEventsQueue(event);

                } catch (NullPointerException npe){
                    npe.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * setUpMatch never changes layout.hawkeye, so the Hawk-Eye title stays hidden across rebinds.
     * The tickets layout is hidden again on every header bind and can reappear only in the
     * SCHEDULED view.
     */
    public void hideButtonsBottom() {
        layout.hawkeye.setVisibility(GONE);
        layout.buyTicketsLayout.setVisibility(GONE);
    }

    /**
     * Both the tournament's and the match's streak gaming must be enabled, and the match status
     * must report isInProgress.
     */
    private boolean isStreakEnabled(Match _match){
        boolean isEnabled = false;
        if(_match == null)
            return isEnabled;

        // Only the first bracket is checked. This needs non-null tournament details and a
        // non-empty brackets list, otherwise the call throws.
        Tournament tournament = TennisDataManager.getInstance().getTournamentDetails().brackets.get(0);

        if(tournament != null
                && tournament.gamingConfig != null
                && tournament.gamingConfig.getStreakGaming() != null
                && tournament.gamingConfig.getStreakGaming().getEnabled()
                && _match.gamingConfig != null
                && _match.gamingConfig.getStreakGaming() != null
                && _match.gamingConfig.getStreakGaming().getEnabled()
                && _match.status != null
                && _match.status.isInProgress() ){
            isEnabled = true;
        }
        return isEnabled;
    }


    /**
     * Fixed screen key sent with the ticket and Hawk-Eye analytics events.
     */
    public String getAnalyticsKey(){
        return "Match cell";
    }

    /**
     * Selects which header branch setupMatchHeader applies.
     */
    public enum MatchView {
        LIVE, COMPLETED, SCHEDULED, ORDER_OF_PLAY, ON_DECK
    }
}
