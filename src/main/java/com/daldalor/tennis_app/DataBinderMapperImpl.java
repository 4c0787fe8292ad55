/*
 * Resolves layout resource ids and root-view tags to data-binding classes for the 76 layouts of
 * this app module. A static SparseIntArray turns each R.layout id into a dense local constant from
 * 1 to 76. getDataBinder switches on that constant, checks the root view's tag string and builds
 * the matching binding implementation, or returns null for ids it does not hold. getLayoutId goes
 * the other way, from tag string to R.layout id, through a HashMap built lazily in a nested holder
 * class. collectDependencies hands back two further mappers for layouts outside this module, and
 * convertBrIdToString names binding variable ids.
 */
package com.daldalor.tennis_app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.daldalor.tennis_app.databinding.ActivityEventInfoBindingImpl;
import com.daldalor.tennis_app.databinding.ActivityMatchDetailBindingImpl;
import com.daldalor.tennis_app.databinding.ActivityOnboardingBindingImpl;
import com.daldalor.tennis_app.databinding.ActivityOnboardingNotificationsBindingImpl;
import com.daldalor.tennis_app.databinding.ActivityPlayerPortalHomeBindingImpl;
import com.daldalor.tennis_app.databinding.ActivityPlayerPortalPracticeBindingImpl;
import com.daldalor.tennis_app.databinding.ActivityPlayerPortalTransportationBindingImpl;
import com.daldalor.tennis_app.databinding.ActivityStreakBindingImpl;
import com.daldalor.tennis_app.databinding.ActivityStreakTwoBindingImpl;
import com.daldalor.tennis_app.databinding.ActivityTennisFollowingPlayerBindingImpl;
import com.daldalor.tennis_app.databinding.ActivityTennisTabBarBindingImpl;
import com.daldalor.tennis_app.databinding.ActivityTicketmasterBrowseBindingImpl;
import com.daldalor.tennis_app.databinding.ActivityUpgradesBrowseBindingImpl;
import com.daldalor.tennis_app.databinding.ActivityVideoFeedBindingImpl;
import com.daldalor.tennis_app.databinding.BracketPickCardConfirmationLayoutBindingImpl;
import com.daldalor.tennis_app.databinding.BracketPickCardFragmentBindingImpl;
import com.daldalor.tennis_app.databinding.CardBracketPickPlayersDoublesBindingImpl;
import com.daldalor.tennis_app.databinding.CardBracketPickPlayersSinglesBindingImpl;
import com.daldalor.tennis_app.databinding.CardStreakPlayerChoiceBindingImpl;
import com.daldalor.tennis_app.databinding.CardStreakPlayersDoublesBindingImpl;
import com.daldalor.tennis_app.databinding.CardStreakPlayersSinglesBindingImpl;
import com.daldalor.tennis_app.databinding.CardStreakPointDetailsBindingImpl;
import com.daldalor.tennis_app.databinding.CardStreakPointFeedbackBindingImpl;
import com.daldalor.tennis_app.databinding.CardStreakProgressBarBindingImpl;
import com.daldalor.tennis_app.databinding.CellMatchPracticeBindingImpl;
import com.daldalor.tennis_app.databinding.CellMatchScheduleBindingImpl;
import com.daldalor.tennis_app.databinding.CellMatchScoresBindingImpl;
import com.daldalor.tennis_app.databinding.CellTeamProfileBindingImpl;
import com.daldalor.tennis_app.databinding.CellTennisFollowPlayerBindingImpl;
import com.daldalor.tennis_app.databinding.CellTennisFollowPlayerOnboardingBindingImpl;
import com.daldalor.tennis_app.databinding.CellTennisNotificationOnboardingBindingImpl;
import com.daldalor.tennis_app.databinding.CellTennisPlayerBindingImpl;
import com.daldalor.tennis_app.databinding.CellTicketmasterBrowseBindingImpl;
import com.daldalor.tennis_app.databinding.CellTicketmasterEventBindingImpl;
import com.daldalor.tennis_app.databinding.CellTicketmasterLoginBindingImpl;
import com.daldalor.tennis_app.databinding.CellVideosBindingImpl;
import com.daldalor.tennis_app.databinding.FragmentDailyPicksBindingImpl;
import com.daldalor.tennis_app.databinding.FragmentDailyPicksSubmitSuccessDialogBindingImpl;
import com.daldalor.tennis_app.databinding.FragmentDrawsBindingImpl;
import com.daldalor.tennis_app.databinding.FragmentDrawsDialogBindingImpl;
import com.daldalor.tennis_app.databinding.FragmentDrawsLegendDialogBindingImpl;
import com.daldalor.tennis_app.databinding.FragmentDrawsTabBindingImpl;
import com.daldalor.tennis_app.databinding.FragmentLiveScoresBindingImpl;
import com.daldalor.tennis_app.databinding.FragmentMatchDetailsBindingImpl;
import com.daldalor.tennis_app.databinding.FragmentMatchesBindingImpl;
import com.daldalor.tennis_app.databinding.FragmentMatchesListBindingImpl;
import com.daldalor.tennis_app.databinding.FragmentOrderPlayBindingImpl;
import com.daldalor.tennis_app.databinding.FragmentPlayerVsPlayerBindingImpl;
import com.daldalor.tennis_app.databinding.FragmentPlayersBindingImpl;
import com.daldalor.tennis_app.databinding.FragmentPracticeBindingImpl;
import com.daldalor.tennis_app.databinding.FragmentStreakStatusCardBindingImpl;
import com.daldalor.tennis_app.databinding.FragmentTennisNewsBindingImpl;
import com.daldalor.tennis_app.databinding.FragmentTennisPlayerDetailsBindingImpl;
import com.daldalor.tennis_app.databinding.FragmentTennisTabsBindingImpl;
import com.daldalor.tennis_app.databinding.FragmentTennisTournamentBindingImpl;
import com.daldalor.tennis_app.databinding.FragmentTicketmasterBindingImpl;
import com.daldalor.tennis_app.databinding.FragmentTicketmasterBrowseBindingImpl;
import com.daldalor.tennis_app.databinding.FragmentTicketmasterMyTicketsBindingImpl;
import com.daldalor.tennis_app.databinding.HawkeyeLayoutBindingImpl;
import com.daldalor.tennis_app.databinding.IncludeDropDownFieldBindingImpl;
import com.daldalor.tennis_app.databinding.IncludeMatchPeekBindingImpl;
import com.daldalor.tennis_app.databinding.IncludeTennisPlayerProfileBindingImpl;
import com.daldalor.tennis_app.databinding.LayoutBracketPickButtonsBindingImpl;
import com.daldalor.tennis_app.databinding.LayoutCardBracketPickPlayer1BindingImpl;
import com.daldalor.tennis_app.databinding.LayoutCardBracketPickPlayer2BindingImpl;
import com.daldalor.tennis_app.databinding.LayoutCardStreakPlayer1BindingImpl;
import com.daldalor.tennis_app.databinding.LayoutCardStreakPlayer2BindingImpl;
import com.daldalor.tennis_app.databinding.LayoutCloseDialogBracketPickBindingImpl;
import com.daldalor.tennis_app.databinding.LayoutFollowButtonBindingImpl;
import com.daldalor.tennis_app.databinding.LayoutGameZoneOptionsBindingImpl;
import com.daldalor.tennis_app.databinding.LayoutLobbyCardBindingImpl;
import com.daldalor.tennis_app.databinding.LayoutMatchCellViewBindingImpl;
import com.daldalor.tennis_app.databinding.LayoutTeamCellViewBindingImpl;
import com.daldalor.tennis_app.databinding.PicksPercentagesLayoutBindingImpl;
import com.daldalor.tennis_app.databinding.RecyclerViewBindingImpl;
import com.daldalor.tennis_app.databinding.StreakPlayersCardFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every table here is static and is only written while its class initializes; nothing in this
 * class writes to it afterwards. An instance therefore carries no state of its own, and any number
 * of them behave the same. Keeping the layout list consistent takes four matching edits per
 * layout: a LAYOUT_ constant, a put into INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view
 * getDataBinder, and a tag entry in InnerLayoutIdLookup. Missing any one of them makes the two
 * lookup directions disagree about that layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it does
   * not hold. getDataBinder reads any result above 0 as a layout of this module. A constant equal
   * to 0 would therefore be indistinguishable from a miss, and its layout would silently fall
   * through to the null return.
   */
  private static final int LAYOUT_ACTIVITYEVENTINFO = 1;

  private static final int LAYOUT_ACTIVITYMATCHDETAIL = 2;

  private static final int LAYOUT_ACTIVITYONBOARDING = 3;

  private static final int LAYOUT_ACTIVITYONBOARDINGNOTIFICATIONS = 4;

  private static final int LAYOUT_ACTIVITYPLAYERPORTALHOME = 5;

  private static final int LAYOUT_ACTIVITYPLAYERPORTALPRACTICE = 6;

  private static final int LAYOUT_ACTIVITYPLAYERPORTALTRANSPORTATION = 7;

  /**
   * Worked trace: the static block stores R.layout.activity_streak against 8. A call
   * getDataBinder(component, view, R.layout.activity_streak) therefore switches to the case for 8.
   * With a root tag of "layout/activity_streak_0" it returns a new ActivityStreakBindingImpl; with
   * any other non-null tag it throws IllegalArgumentException.
   */
  private static final int LAYOUT_ACTIVITYSTREAK = 8;

  private static final int LAYOUT_ACTIVITYSTREAKTWO = 9;

  private static final int LAYOUT_ACTIVITYTENNISFOLLOWINGPLAYER = 10;

  private static final int LAYOUT_ACTIVITYTENNISTABBAR = 11;

  private static final int LAYOUT_ACTIVITYTICKETMASTERBROWSE = 12;

  private static final int LAYOUT_ACTIVITYUPGRADESBROWSE = 13;

  private static final int LAYOUT_ACTIVITYVIDEOFEED = 14;

  /**
   * The values follow the alphabetical order of the layout names and leave no gaps, but the code
   * relies only on each being unique and above 0. Two constants sharing a value would give two
   * case labels with the same value, which Java rejects at compile time. That catches a duplicate
   * number early. A layout left out of the static block, by contrast, still compiles and simply
   * takes the null return.
   */
  private static final int LAYOUT_BRACKETPICKCARDCONFIRMATIONLAYOUT = 15;

  private static final int LAYOUT_BRACKETPICKCARDFRAGMENT = 16;

  private static final int LAYOUT_CARDBRACKETPICKPLAYERSDOUBLES = 17;

  private static final int LAYOUT_CARDBRACKETPICKPLAYERSSINGLES = 18;

  private static final int LAYOUT_CARDSTREAKPLAYERCHOICE = 19;

  private static final int LAYOUT_CARDSTREAKPLAYERSDOUBLES = 20;

  private static final int LAYOUT_CARDSTREAKPLAYERSSINGLES = 21;

  private static final int LAYOUT_CARDSTREAKPOINTDETAILS = 22;

  private static final int LAYOUT_CARDSTREAKPOINTFEEDBACK = 23;

  private static final int LAYOUT_CARDSTREAKPROGRESSBAR = 24;

  private static final int LAYOUT_CELLMATCHPRACTICE = 25;

  private static final int LAYOUT_CELLMATCHSCHEDULE = 26;

  private static final int LAYOUT_CELLMATCHSCORES = 27;

  private static final int LAYOUT_CELLTEAMPROFILE = 28;

  private static final int LAYOUT_CELLTENNISFOLLOWPLAYER = 29;

  private static final int LAYOUT_CELLTENNISFOLLOWPLAYERONBOARDING = 30;

  private static final int LAYOUT_CELLTENNISNOTIFICATIONONBOARDING = 31;

  private static final int LAYOUT_CELLTENNISPLAYER = 32;

  private static final int LAYOUT_CELLTICKETMASTERBROWSE = 33;

  private static final int LAYOUT_CELLTICKETMASTEREVENT = 34;

  private static final int LAYOUT_CELLTICKETMASTERLOGIN = 35;

  private static final int LAYOUT_CELLVIDEOS = 36;

  private static final int LAYOUT_FRAGMENTDAILYPICKS = 37;

  private static final int LAYOUT_FRAGMENTDAILYPICKSSUBMITSUCCESSDIALOG = 38;

  private static final int LAYOUT_FRAGMENTDRAWS = 39;

  private static final int LAYOUT_FRAGMENTDRAWSDIALOG = 40;

  private static final int LAYOUT_FRAGMENTDRAWSLEGENDDIALOG = 41;

  private static final int LAYOUT_FRAGMENTDRAWSTAB = 42;

  private static final int LAYOUT_FRAGMENTLIVESCORES = 43;

  private static final int LAYOUT_FRAGMENTMATCHDETAILS = 44;

  private static final int LAYOUT_FRAGMENTMATCHES = 45;

  private static final int LAYOUT_FRAGMENTMATCHESLIST = 46;

  private static final int LAYOUT_FRAGMENTORDERPLAY = 47;

  private static final int LAYOUT_FRAGMENTPLAYERVSPLAYER = 48;

  private static final int LAYOUT_FRAGMENTPLAYERS = 49;

  private static final int LAYOUT_FRAGMENTPRACTICE = 50;

  private static final int LAYOUT_FRAGMENTSTREAKSTATUSCARD = 51;

  private static final int LAYOUT_FRAGMENTTENNISNEWS = 52;

  private static final int LAYOUT_FRAGMENTTENNISPLAYERDETAILS = 53;

  private static final int LAYOUT_FRAGMENTTENNISTABS = 54;

  private static final int LAYOUT_FRAGMENTTENNISTOURNAMENT = 55;

  private static final int LAYOUT_FRAGMENTTICKETMASTER = 56;

  private static final int LAYOUT_FRAGMENTTICKETMASTERBROWSE = 57;

  private static final int LAYOUT_FRAGMENTTICKETMASTERMYTICKETS = 58;

  private static final int LAYOUT_HAWKEYELAYOUT = 59;

  private static final int LAYOUT_INCLUDEDROPDOWNFIELD = 60;

  private static final int LAYOUT_INCLUDEMATCHPEEK = 61;

  private static final int LAYOUT_INCLUDETENNISPLAYERPROFILE = 62;

  private static final int LAYOUT_LAYOUTBRACKETPICKBUTTONS = 63;

  /**
   * The player 1 and player 2 card layouts are separate resources with separate constants and
   * binding classes. Their tags differ only in the digit before the _0 suffix, so a root view from
   * one layout fails the tag test in the other's case.
   */
  private static final int LAYOUT_LAYOUTCARDBRACKETPICKPLAYER1 = 64;

  private static final int LAYOUT_LAYOUTCARDBRACKETPICKPLAYER2 = 65;

  private static final int LAYOUT_LAYOUTCARDSTREAKPLAYER1 = 66;

  private static final int LAYOUT_LAYOUTCARDSTREAKPLAYER2 = 67;

  private static final int LAYOUT_LAYOUTCLOSEDIALOGBRACKETPICK = 68;

  private static final int LAYOUT_LAYOUTFOLLOWBUTTON = 69;

  private static final int LAYOUT_LAYOUTGAMEZONEOPTIONS = 70;

  private static final int LAYOUT_LAYOUTLOBBYCARD = 71;

  private static final int LAYOUT_LAYOUTMATCHCELLVIEW = 72;

  private static final int LAYOUT_LAYOUTTEAMCELLVIEW = 73;

  private static final int LAYOUT_PICKSPERCENTAGESLAYOUT = 74;

  private static final int LAYOUT_RECYCLERVIEW = 75;

  /**
   * The highest value, 76, equals the number of entries put into INTERNAL_LAYOUT_ID_LOOKUP, the
   * number of case labels in getDataBinder, and the initial size given to both lookup tables.
   */
  private static final int LAYOUT_STREAKPLAYERSCARDFRAGMENT = 76;

  /**
   * Keys are this module's R.layout ids and values are the LAYOUT_ constants above. SparseIntArray
   * keeps its keys in a sorted array, finds them by binary search and stores ints without boxing.
   * A lookup among 76 keys needs about seven comparisons, since 2^7 = 128. The starting capacity
   * of 76 holds every entry without regrowing the arrays.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(76);

  static {
    // This static block runs once, when the class is initialized, so the table is full before any
    // getDataBinder call can read it. A second put for the same key would overwrite the first
    // value. A layout id left out here makes get return 0, which sends getDataBinder to its null
    // return rather than to a case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.activity_event_info, LAYOUT_ACTIVITYEVENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.activity_match_detail, LAYOUT_ACTIVITYMATCHDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.activity_onboarding_notifications, LAYOUT_ACTIVITYONBOARDINGNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.activity_player_portal_home, LAYOUT_ACTIVITYPLAYERPORTALHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.activity_player_portal_practice, LAYOUT_ACTIVITYPLAYERPORTALPRACTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.activity_player_portal_transportation, LAYOUT_ACTIVITYPLAYERPORTALTRANSPORTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.activity_streak, LAYOUT_ACTIVITYSTREAK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.activity_streak_two, LAYOUT_ACTIVITYSTREAKTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.activity_tennis_following_player, LAYOUT_ACTIVITYTENNISFOLLOWINGPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.activity_tennis_tab_bar, LAYOUT_ACTIVITYTENNISTABBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.activity_ticketmaster_browse, LAYOUT_ACTIVITYTICKETMASTERBROWSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.activity_upgrades_browse, LAYOUT_ACTIVITYUPGRADESBROWSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.activity_video_feed, LAYOUT_ACTIVITYVIDEOFEED);
    // The mapping is keyed by R.layout field values, not by name strings. Renaming a layout file
    // changes the R field name, so this line then fails at compile time rather than misbehaving at
    // run time. The tag literals in getDataBinder and InnerLayoutIdLookup are plain strings,
    // though, and would still need to be edited by hand.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.bracket_pick_card_confirmation_layout, LAYOUT_BRACKETPICKCARDCONFIRMATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.bracket_pick_card_fragment, LAYOUT_BRACKETPICKCARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.card_bracket_pick_players_doubles, LAYOUT_CARDBRACKETPICKPLAYERSDOUBLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.card_bracket_pick_players_singles, LAYOUT_CARDBRACKETPICKPLAYERSSINGLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.card_streak_player_choice, LAYOUT_CARDSTREAKPLAYERCHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.card_streak_players_doubles, LAYOUT_CARDSTREAKPLAYERSDOUBLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.card_streak_players_singles, LAYOUT_CARDSTREAKPLAYERSSINGLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.card_streak_point_details, LAYOUT_CARDSTREAKPOINTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.card_streak_point_feedback, LAYOUT_CARDSTREAKPOINTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.card_streak_progress_bar, LAYOUT_CARDSTREAKPROGRESSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.cell_match_practice, LAYOUT_CELLMATCHPRACTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.cell_match_schedule, LAYOUT_CELLMATCHSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.cell_match_scores, LAYOUT_CELLMATCHSCORES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.cell_team_profile, LAYOUT_CELLTEAMPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.cell_tennis_follow_player, LAYOUT_CELLTENNISFOLLOWPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.cell_tennis_follow_player_onboarding, LAYOUT_CELLTENNISFOLLOWPLAYERONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.cell_tennis_notification_onboarding, LAYOUT_CELLTENNISNOTIFICATIONONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.cell_tennis_player, LAYOUT_CELLTENNISPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.cell_ticketmaster_browse, LAYOUT_CELLTICKETMASTERBROWSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.cell_ticketmaster_event, LAYOUT_CELLTICKETMASTEREVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.cell_ticketmaster_login, LAYOUT_CELLTICKETMASTERLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.cell_videos, LAYOUT_CELLVIDEOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.fragment_daily_picks, LAYOUT_FRAGMENTDAILYPICKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.fragment_daily_picks_submit_success_dialog, LAYOUT_FRAGMENTDAILYPICKSSUBMITSUCCESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.fragment_draws, LAYOUT_FRAGMENTDRAWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.fragment_draws_dialog, LAYOUT_FRAGMENTDRAWSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.fragment_draws_legend_dialog, LAYOUT_FRAGMENTDRAWSLEGENDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.fragment_draws_tab, LAYOUT_FRAGMENTDRAWSTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.fragment_live_scores, LAYOUT_FRAGMENTLIVESCORES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.fragment_match_details, LAYOUT_FRAGMENTMATCHDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.fragment_matches, LAYOUT_FRAGMENTMATCHES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.fragment_matches_list, LAYOUT_FRAGMENTMATCHESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.fragment_order_play, LAYOUT_FRAGMENTORDERPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.fragment_player_vs_player, LAYOUT_FRAGMENTPLAYERVSPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.fragment_players, LAYOUT_FRAGMENTPLAYERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.fragment_practice, LAYOUT_FRAGMENTPRACTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.fragment_streak_status_card, LAYOUT_FRAGMENTSTREAKSTATUSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.fragment_tennis_news, LAYOUT_FRAGMENTTENNISNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.fragment_tennis_player_details, LAYOUT_FRAGMENTTENNISPLAYERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.fragment_tennis_tabs, LAYOUT_FRAGMENTTENNISTABS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.fragment_tennis_tournament, LAYOUT_FRAGMENTTENNISTOURNAMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.fragment_ticketmaster, LAYOUT_FRAGMENTTICKETMASTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.fragment_ticketmaster_browse, LAYOUT_FRAGMENTTICKETMASTERBROWSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.fragment_ticketmaster_my_tickets, LAYOUT_FRAGMENTTICKETMASTERMYTICKETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.hawkeye_layout, LAYOUT_HAWKEYELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.include_drop_down_field, LAYOUT_INCLUDEDROPDOWNFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.include_match_peek, LAYOUT_INCLUDEMATCHPEEK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.include_tennis_player_profile, LAYOUT_INCLUDETENNISPLAYERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.layout_bracket_pick_buttons, LAYOUT_LAYOUTBRACKETPICKBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.layout_card_bracket_pick_player_1, LAYOUT_LAYOUTCARDBRACKETPICKPLAYER1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.layout_card_bracket_pick_player_2, LAYOUT_LAYOUTCARDBRACKETPICKPLAYER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.layout_card_streak_player_1, LAYOUT_LAYOUTCARDSTREAKPLAYER1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.layout_card_streak_player_2, LAYOUT_LAYOUTCARDSTREAKPLAYER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.layout_close_dialog_bracket_pick, LAYOUT_LAYOUTCLOSEDIALOGBRACKETPICK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.layout_follow_button, LAYOUT_LAYOUTFOLLOWBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.layout_game_zone_options, LAYOUT_LAYOUTGAMEZONEOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.layout_lobby_card, LAYOUT_LAYOUTLOBBYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.layout_match_cell_view, LAYOUT_LAYOUTMATCHCELLVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.layout_team_cell_view, LAYOUT_LAYOUTTEAMCELLVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.picks_percentages_layout, LAYOUT_PICKSPERCENTAGESLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.recycler_view, LAYOUT_RECYCLERVIEW);
    // Last put. When the block ends, all 76 ids are present, matching the 76 case labels in
    // getDataBinder and the 76 tag keys in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.daldalor.tennis_app.R.layout.streak_players_card_fragment, LAYOUT_STREAKPLAYERSCARDFRAGMENT);
  }

  /**
   * Builds the binding for a layout with a single root view. The R.layout id is first narrowed to
   * a local constant. A value of 0 means the id is not one of this module's layouts, and the
   * method returns null so a caller that combines mappers can ask the next one. For a known id,
   * the root view must carry a tag, and that tag must be exactly "layout/<name>_0" for the same
   * layout. Otherwise an exception is thrown instead of a binding being built on the wrong view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get without a default argument returns 0 for an absent key, and no LAYOUT_
    // constant uses 0. The "> 0" test below is therefore the membership check for this module.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and shared by every case. It is typed as Object, and each case calls
      // equals on the string literal, not on the tag. A tag of some other type, or a string naming
      // a different layout, just fails the test, and no cast is attempted.
      final Object tag = view.getTag();
      // A missing tag is reported with a plain RuntimeException. That keeps it distinct from the
      // IllegalArgumentException for a tag that is present but wrong. Either way no binding object
      // is constructed.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case holds one literal tag and one constructor call, and it either returns or throws.
      // A value could leave the switch without a match only if it were stored in the lookup
      // without a case. Every constant the static block stores has a case, so this does not
      // happen.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEVENTINFO: {
          // Only the _0 suffix is accepted. A view whose tag names this same layout with a
          // different suffix, such as "layout/activity_event_info_1", reaches the throw below just
          // as a tag for an unrelated layout would.
          if ("layout/activity_event_info_0".equals(tag)) {
            // The component is passed unchanged to the binding constructor. This method neither
            // checks it for null nor keeps a reference to it, so its handling is entirely up to
            // the binding class.
            return new ActivityEventInfoBindingImpl(component, view);
          }
          // The message quotes the layout name and the tag received. For example, a view tagged
          // "layout/activity_match_detail_0" passed with R.layout.activity_event_info gives "The
          // tag for activity_event_info is invalid. Received: layout/activity_match_detail_0".
          throw new IllegalArgumentException("The tag for activity_event_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMATCHDETAIL: {
          if ("layout/activity_match_detail_0".equals(tag)) {
            return new ActivityMatchDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_match_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONBOARDING: {
          if ("layout/activity_onboarding_0".equals(tag)) {
            return new ActivityOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
        }
        // The tags of activity_onboarding and activity_onboarding_notifications share a prefix,
        // but equals compares the whole string. A view tagged for one layout therefore never
        // passes the other's check, even though the first tag's text, minus its _0, begins the
        // second tag.
        case  LAYOUT_ACTIVITYONBOARDINGNOTIFICATIONS: {
          if ("layout/activity_onboarding_notifications_0".equals(tag)) {
            return new ActivityOnboardingNotificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_onboarding_notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYERPORTALHOME: {
          if ("layout/activity_player_portal_home_0".equals(tag)) {
            return new ActivityPlayerPortalHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player_portal_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYERPORTALPRACTICE: {
          if ("layout/activity_player_portal_practice_0".equals(tag)) {
            return new ActivityPlayerPortalPracticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player_portal_practice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYERPORTALTRANSPORTATION: {
          if ("layout/activity_player_portal_transportation_0".equals(tag)) {
            return new ActivityPlayerPortalTransportationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player_portal_transportation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTREAK: {
          if ("layout/activity_streak_0".equals(tag)) {
            return new ActivityStreakBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_streak is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTREAKTWO: {
          if ("layout/activity_streak_two_0".equals(tag)) {
            // The layout was already chosen from the numeric id, so this test only confirms that
            // the view really is the root of activity_streak_two. Passing an activity_streak view
            // together with this id throws; it does not fall back to the other layout's binding.
            return new ActivityStreakTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_streak_two is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTENNISFOLLOWINGPLAYER: {
          if ("layout/activity_tennis_following_player_0".equals(tag)) {
            return new ActivityTennisFollowingPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tennis_following_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTENNISTABBAR: {
          if ("layout/activity_tennis_tab_bar_0".equals(tag)) {
            return new ActivityTennisTabBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tennis_tab_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTICKETMASTERBROWSE: {
          if ("layout/activity_ticketmaster_browse_0".equals(tag)) {
            return new ActivityTicketmasterBrowseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ticketmaster_browse is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPGRADESBROWSE: {
          if ("layout/activity_upgrades_browse_0".equals(tag)) {
            return new ActivityUpgradesBrowseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_upgrades_browse is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOFEED: {
          if ("layout/activity_video_feed_0".equals(tag)) {
            return new ActivityVideoFeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_feed is invalid. Received: " + tag);
        }
        // The leading "layout/" in each tag is the resource type prefix. The word layout at the
        // end of bracket_pick_card_confirmation_layout is part of the resource name itself. Both
        // must stay in the literal for the match to succeed.
        case  LAYOUT_BRACKETPICKCARDCONFIRMATIONLAYOUT: {
          if ("layout/bracket_pick_card_confirmation_layout_0".equals(tag)) {
            return new BracketPickCardConfirmationLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bracket_pick_card_confirmation_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BRACKETPICKCARDFRAGMENT: {
          if ("layout/bracket_pick_card_fragment_0".equals(tag)) {
            return new BracketPickCardFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bracket_pick_card_fragment is invalid. Received: " + tag);
        }
        // Doubles and singles versions of the bracket pick card are separate layouts, each with
        // its own constant, tag and binding class. Nothing in this method derives one from the
        // other, so choosing between them happens in the caller through the layout id it passes.
        case  LAYOUT_CARDBRACKETPICKPLAYERSDOUBLES: {
          if ("layout/card_bracket_pick_players_doubles_0".equals(tag)) {
            return new CardBracketPickPlayersDoublesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_bracket_pick_players_doubles is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDBRACKETPICKPLAYERSSINGLES: {
          if ("layout/card_bracket_pick_players_singles_0".equals(tag)) {
            return new CardBracketPickPlayersSinglesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_bracket_pick_players_singles is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDSTREAKPLAYERCHOICE: {
          if ("layout/card_streak_player_choice_0".equals(tag)) {
            return new CardStreakPlayerChoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_streak_player_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDSTREAKPLAYERSDOUBLES: {
          if ("layout/card_streak_players_doubles_0".equals(tag)) {
            return new CardStreakPlayersDoublesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_streak_players_doubles is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDSTREAKPLAYERSSINGLES: {
          if ("layout/card_streak_players_singles_0".equals(tag)) {
            return new CardStreakPlayersSinglesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_streak_players_singles is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDSTREAKPOINTDETAILS: {
          if ("layout/card_streak_point_details_0".equals(tag)) {
            return new CardStreakPointDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_streak_point_details is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDSTREAKPOINTFEEDBACK: {
          if ("layout/card_streak_point_feedback_0".equals(tag)) {
            return new CardStreakPointFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_streak_point_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDSTREAKPROGRESSBAR: {
          if ("layout/card_streak_progress_bar_0".equals(tag)) {
            return new CardStreakProgressBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_streak_progress_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLMATCHPRACTICE: {
          if ("layout/cell_match_practice_0".equals(tag)) {
            return new CellMatchPracticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_match_practice is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLMATCHSCHEDULE: {
          if ("layout/cell_match_schedule_0".equals(tag)) {
            return new CellMatchScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_match_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLMATCHSCORES: {
          if ("layout/cell_match_scores_0".equals(tag)) {
            return new CellMatchScoresBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_match_scores is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLTEAMPROFILE: {
          if ("layout/cell_team_profile_0".equals(tag)) {
            return new CellTeamProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_team_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLTENNISFOLLOWPLAYER: {
          if ("layout/cell_tennis_follow_player_0".equals(tag)) {
            return new CellTennisFollowPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_tennis_follow_player is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLTENNISFOLLOWPLAYERONBOARDING: {
          if ("layout/cell_tennis_follow_player_onboarding_0".equals(tag)) {
            return new CellTennisFollowPlayerOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_tennis_follow_player_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLTENNISNOTIFICATIONONBOARDING: {
          if ("layout/cell_tennis_notification_onboarding_0".equals(tag)) {
            return new CellTennisNotificationOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_tennis_notification_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLTENNISPLAYER: {
          if ("layout/cell_tennis_player_0".equals(tag)) {
            return new CellTennisPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_tennis_player is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLTICKETMASTERBROWSE: {
          if ("layout/cell_ticketmaster_browse_0".equals(tag)) {
            return new CellTicketmasterBrowseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_ticketmaster_browse is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLTICKETMASTEREVENT: {
          if ("layout/cell_ticketmaster_event_0".equals(tag)) {
            return new CellTicketmasterEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_ticketmaster_event is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLTICKETMASTERLOGIN: {
          if ("layout/cell_ticketmaster_login_0".equals(tag)) {
            return new CellTicketmasterLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_ticketmaster_login is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLVIDEOS: {
          if ("layout/cell_videos_0".equals(tag)) {
            return new CellVideosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_videos is invalid. Received: " + tag);
        }
        // fragment_daily_picks and fragment_daily_picks_submit_success_dialog are matched by
        // separate constants and whole-string tags. The shorter name being a prefix of the longer
        // has no effect on dispatch.
        case  LAYOUT_FRAGMENTDAILYPICKS: {
          if ("layout/fragment_daily_picks_0".equals(tag)) {
            return new FragmentDailyPicksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_daily_picks is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDAILYPICKSSUBMITSUCCESSDIALOG: {
          if ("layout/fragment_daily_picks_submit_success_dialog_0".equals(tag)) {
            return new FragmentDailyPicksSubmitSuccessDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_daily_picks_submit_success_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRAWS: {
          if ("layout/fragment_draws_0".equals(tag)) {
            return new FragmentDrawsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_draws is invalid. Received: " + tag);
        }
        // Dialog layouts go through the same single-view path as screens and list cells. The
        // method's only inputs are the layout id, the root view and its tag, and it never looks at
        // what container the view is placed in.
        case  LAYOUT_FRAGMENTDRAWSDIALOG: {
          if ("layout/fragment_draws_dialog_0".equals(tag)) {
            return new FragmentDrawsDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_draws_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRAWSLEGENDDIALOG: {
          if ("layout/fragment_draws_legend_dialog_0".equals(tag)) {
            return new FragmentDrawsLegendDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_draws_legend_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRAWSTAB: {
          if ("layout/fragment_draws_tab_0".equals(tag)) {
            return new FragmentDrawsTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_draws_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVESCORES: {
          if ("layout/fragment_live_scores_0".equals(tag)) {
            return new FragmentLiveScoresBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_scores is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMATCHDETAILS: {
          if ("layout/fragment_match_details_0".equals(tag)) {
            return new FragmentMatchDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_match_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMATCHES: {
          if ("layout/fragment_matches_0".equals(tag)) {
            return new FragmentMatchesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_matches is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMATCHESLIST: {
          if ("layout/fragment_matches_list_0".equals(tag)) {
            return new FragmentMatchesListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_matches_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERPLAY: {
          if ("layout/fragment_order_play_0".equals(tag)) {
            return new FragmentOrderPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_play is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYERVSPLAYER: {
          if ("layout/fragment_player_vs_player_0".equals(tag)) {
            return new FragmentPlayerVsPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player_vs_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYERS: {
          if ("layout/fragment_players_0".equals(tag)) {
            return new FragmentPlayersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_players is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRACTICE: {
          if ("layout/fragment_practice_0".equals(tag)) {
            return new FragmentPracticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_practice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTREAKSTATUSCARD: {
          if ("layout/fragment_streak_status_card_0".equals(tag)) {
            return new FragmentStreakStatusCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_streak_status_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTENNISNEWS: {
          if ("layout/fragment_tennis_news_0".equals(tag)) {
            return new FragmentTennisNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tennis_news is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTENNISPLAYERDETAILS: {
          if ("layout/fragment_tennis_player_details_0".equals(tag)) {
            return new FragmentTennisPlayerDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tennis_player_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTENNISTABS: {
          if ("layout/fragment_tennis_tabs_0".equals(tag)) {
            return new FragmentTennisTabsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tennis_tabs is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTENNISTOURNAMENT: {
          if ("layout/fragment_tennis_tournament_0".equals(tag)) {
            return new FragmentTennisTournamentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tennis_tournament is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTICKETMASTER: {
          if ("layout/fragment_ticketmaster_0".equals(tag)) {
            return new FragmentTicketmasterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ticketmaster is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTICKETMASTERBROWSE: {
          if ("layout/fragment_ticketmaster_browse_0".equals(tag)) {
            return new FragmentTicketmasterBrowseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ticketmaster_browse is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTICKETMASTERMYTICKETS: {
          if ("layout/fragment_ticketmaster_my_tickets_0".equals(tag)) {
            return new FragmentTicketmasterMyTicketsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ticketmaster_my_tickets is invalid. Received: " + tag);
        }
        case  LAYOUT_HAWKEYELAYOUT: {
          if ("layout/hawkeye_layout_0".equals(tag)) {
            return new HawkeyeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hawkeye_layout is invalid. Received: " + tag);
        }
        // Layouts whose names start with include_ are handled the same way as every other case
        // here. Binding one of them through this path requires its own root view with its own _0
        // tag.
        case  LAYOUT_INCLUDEDROPDOWNFIELD: {
          if ("layout/include_drop_down_field_0".equals(tag)) {
            return new IncludeDropDownFieldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_drop_down_field is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEMATCHPEEK: {
          if ("layout/include_match_peek_0".equals(tag)) {
            return new IncludeMatchPeekBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_match_peek is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETENNISPLAYERPROFILE: {
          if ("layout/include_tennis_player_profile_0".equals(tag)) {
            return new IncludeTennisPlayerProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_tennis_player_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBRACKETPICKBUTTONS: {
          if ("layout/layout_bracket_pick_buttons_0".equals(tag)) {
            return new LayoutBracketPickButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bracket_pick_buttons is invalid. Received: " + tag);
        }
        // The layout name already ends in _1, so the full tag ends in "_1_0". The _1 belongs to
        // the name, and the trailing _0 is the suffix every case checks. Dropping either part
        // makes this comparison fail.
        case  LAYOUT_LAYOUTCARDBRACKETPICKPLAYER1: {
          if ("layout/layout_card_bracket_pick_player_1_0".equals(tag)) {
            return new LayoutCardBracketPickPlayer1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_card_bracket_pick_player_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCARDBRACKETPICKPLAYER2: {
          if ("layout/layout_card_bracket_pick_player_2_0".equals(tag)) {
            return new LayoutCardBracketPickPlayer2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_card_bracket_pick_player_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCARDSTREAKPLAYER1: {
          if ("layout/layout_card_streak_player_1_0".equals(tag)) {
            return new LayoutCardStreakPlayer1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_card_streak_player_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCARDSTREAKPLAYER2: {
          if ("layout/layout_card_streak_player_2_0".equals(tag)) {
            return new LayoutCardStreakPlayer2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_card_streak_player_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCLOSEDIALOGBRACKETPICK: {
          if ("layout/layout_close_dialog_bracket_pick_0".equals(tag)) {
            return new LayoutCloseDialogBracketPickBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_close_dialog_bracket_pick is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFOLLOWBUTTON: {
          if ("layout/layout_follow_button_0".equals(tag)) {
            return new LayoutFollowButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_follow_button is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGAMEZONEOPTIONS: {
          if ("layout/layout_game_zone_options_0".equals(tag)) {
            return new LayoutGameZoneOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_game_zone_options is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOBBYCARD: {
          if ("layout/layout_lobby_card_0".equals(tag)) {
            return new LayoutLobbyCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_lobby_card is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMATCHCELLVIEW: {
          if ("layout/layout_match_cell_view_0".equals(tag)) {
            return new LayoutMatchCellViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_match_cell_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTEAMCELLVIEW: {
          if ("layout/layout_team_cell_view_0".equals(tag)) {
            return new LayoutTeamCellViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_team_cell_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PICKSPERCENTAGESLAYOUT: {
          if ("layout/picks_percentages_layout_0".equals(tag)) {
            return new PicksPercentagesLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for picks_percentages_layout is invalid. Received: " + tag);
        }
        // recycler_view is an ordinary layout here, with its own constant, tag and binding class.
        // Its name gives it no special treatment in this method.
        case  LAYOUT_RECYCLERVIEW: {
          if ("layout/recycler_view_0".equals(tag)) {
            return new RecyclerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view is invalid. Received: " + tag);
        }
        // Last case. After the switch closes, control reaches the shared null return only when
        // localizedLayoutId was 0. Every positive value stored in the lookup has a case above that
        // either returns or throws.
        case  LAYOUT_STREAKPLAYERSCARDFRAGMENT: {
          if ("layout/streak_players_card_fragment_0".equals(tag)) {
            return new StreakPlayersCardFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for streak_players_card_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids that are not in INTERNAL_LAYOUT_ID_LOOKUP. Returning null instead of
    // throwing lets a caller that merges mappers move on to the mappers from collectDependencies,
    // including the other module's mapper.
    return null;
  }

  /**
   * Overload for layouts that inflate to several root views; only the first view's tag is read. A
   * null or empty array returns null before any lookup. A known id whose first view has no tag
   * still throws. Any other input that gets past the tag check ends in null, because the switch
   * below has no case labels.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check must come first. views.length would throw on a null array, and views[0] would
    // throw on an empty one.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup and the same 0-means-absent rule as in the single-view overload. An id that is
    // not held here skips straight to the null return without reading any tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is examined. Tags on the remaining views in the array are not
      // checked by this method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    // With no case in the switch, every input that passes the checks above arrives here. As a
    // result, none of this module's 76 layouts is bound through this overload.
    return null;
  }

  /**
   * Maps a root tag string back to its R.layout id, the reverse of the check in getDataBinder. For
   * example, "layout/fragment_draws_0" gives R.layout.fragment_draws. A null tag, a tag without
   * the _0 suffix, or a tag for another module's layout gives 0, which Android never uses as a
   * resource id, so the caller can read it as "no match".
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap would accept a null key and return null, which the code below would also turn into
    // 0. The early return gives the same answer without touching the nested class.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys loads that nested class and runs its static
    // block. The 76-entry map is therefore built on the first getLayoutId call, not when this
    // outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test has to come before unboxing. Returning tmpVal directly as an int would throw
    // NullPointerException for any unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name. The table holds only id 0, named "_all". So 0 gives
   * "_all" and every other id gives null, which is what SparseArray.get returns for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Reading InnerBrLookup.sKeys here initializes that holder class on the first call. The result
    // is returned as is, with no default substituted for a missing id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers this one relies on for layouts it does not hold itself. A new list and new
   * mapper instances are created on every call, so a caller can keep or change the list without
   * affecting later calls. The capacity of 2 matches the two entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The data binding library's base adapters mapper goes first. This method states no other rule
    // about order, and the caller decides how the list is searched.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper for the layouts of the com.daldalor.fan_engine module. Layout ids from that module get
    // 0 from this class's lookup, so getDataBinder returns null for them here.
    result.add(new com.daldalor.fan_engine.DataBinderMapperImpl());
    // Each call returns exactly these two mappers, in this order. This class itself does not
    // appear in the list.
    return result;
  }

  /**
   * Holder for the id-to-name table used by convertBrIdToString. As a nested static class, it is
   * initialized on the first use of sKeys, not when DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity is 2 although only one entry is put. SparseArray grows on demand, so this
     * number sets only the starting array size and does not limit the contents.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is the only entry, so convertBrIdToString has a name for no other id.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the reverse table used by getLayoutId. Its keys must match, character for
   * character, the literals compared in getDataBinder. A tag accepted there but missing here, or
   * the other way round, would make the two directions disagree about the same view.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 76 makes HashMap round up to a table of 128 buckets. With the default
     * load factor of 0.75, it resizes only after 96 entries, so all 76 puts fit without a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(76);

    static {
      // Each key has the form "layout/" + layout name + "_0", and each value is the R.layout id
      // for that name. For example, "layout/activity_event_info_0" maps to
      // R.layout.activity_event_info, the same id that INTERNAL_LAYOUT_ID_LOOKUP maps to local
      // number 1.
      sKeys.put("layout/activity_event_info_0", com.daldalor.tennis_app.R.layout.activity_event_info);
      sKeys.put("layout/activity_match_detail_0", com.daldalor.tennis_app.R.layout.activity_match_detail);
      sKeys.put("layout/activity_onboarding_0", com.daldalor.tennis_app.R.layout.activity_onboarding);
      sKeys.put("layout/activity_onboarding_notifications_0", com.daldalor.tennis_app.R.layout.activity_onboarding_notifications);
      sKeys.put("layout/activity_player_portal_home_0", com.daldalor.tennis_app.R.layout.activity_player_portal_home);
      sKeys.put("layout/activity_player_portal_practice_0", com.daldalor.tennis_app.R.layout.activity_player_portal_practice);
      sKeys.put("layout/activity_player_portal_transportation_0", com.daldalor.tennis_app.R.layout.activity_player_portal_transportation);
      sKeys.put("layout/activity_streak_0", com.daldalor.tennis_app.R.layout.activity_streak);
      sKeys.put("layout/activity_streak_two_0", com.daldalor.tennis_app.R.layout.activity_streak_two);
      sKeys.put("layout/activity_tennis_following_player_0", com.daldalor.tennis_app.R.layout.activity_tennis_following_player);
      sKeys.put("layout/activity_tennis_tab_bar_0", com.daldalor.tennis_app.R.layout.activity_tennis_tab_bar);
      sKeys.put("layout/activity_ticketmaster_browse_0", com.daldalor.tennis_app.R.layout.activity_ticketmaster_browse);
      sKeys.put("layout/activity_upgrades_browse_0", com.daldalor.tennis_app.R.layout.activity_upgrades_browse);
      sKeys.put("layout/activity_video_feed_0", com.daldalor.tennis_app.R.layout.activity_video_feed);
      sKeys.put("layout/bracket_pick_card_confirmation_layout_0", com.daldalor.tennis_app.R.layout.bracket_pick_card_confirmation_layout);
      sKeys.put("layout/bracket_pick_card_fragment_0", com.daldalor.tennis_app.R.layout.bracket_pick_card_fragment);
      sKeys.put("layout/card_bracket_pick_players_doubles_0", com.daldalor.tennis_app.R.layout.card_bracket_pick_players_doubles);
      sKeys.put("layout/card_bracket_pick_players_singles_0", com.daldalor.tennis_app.R.layout.card_bracket_pick_players_singles);
      sKeys.put("layout/card_streak_player_choice_0", com.daldalor.tennis_app.R.layout.card_streak_player_choice);
      sKeys.put("layout/card_streak_players_doubles_0", com.daldalor.tennis_app.R.layout.card_streak_players_doubles);
      sKeys.put("layout/card_streak_players_singles_0", com.daldalor.tennis_app.R.layout.card_streak_players_singles);
      sKeys.put("layout/card_streak_point_details_0", com.daldalor.tennis_app.R.layout.card_streak_point_details);
      sKeys.put("layout/card_streak_point_feedback_0", com.daldalor.tennis_app.R.layout.card_streak_point_feedback);
      sKeys.put("layout/card_streak_progress_bar_0", com.daldalor.tennis_app.R.layout.card_streak_progress_bar);
      sKeys.put("layout/cell_match_practice_0", com.daldalor.tennis_app.R.layout.cell_match_practice);
      sKeys.put("layout/cell_match_schedule_0", com.daldalor.tennis_app.R.layout.cell_match_schedule);
      sKeys.put("layout/cell_match_scores_0", com.daldalor.tennis_app.R.layout.cell_match_scores);
      sKeys.put("layout/cell_team_profile_0", com.daldalor.tennis_app.R.layout.cell_team_profile);
      sKeys.put("layout/cell_tennis_follow_player_0", com.daldalor.tennis_app.R.layout.cell_tennis_follow_player);
      sKeys.put("layout/cell_tennis_follow_player_onboarding_0", com.daldalor.tennis_app.R.layout.cell_tennis_follow_player_onboarding);
      sKeys.put("layout/cell_tennis_notification_onboarding_0", com.daldalor.tennis_app.R.layout.cell_tennis_notification_onboarding);
      sKeys.put("layout/cell_tennis_player_0", com.daldalor.tennis_app.R.layout.cell_tennis_player);
      sKeys.put("layout/cell_ticketmaster_browse_0", com.daldalor.tennis_app.R.layout.cell_ticketmaster_browse);
      sKeys.put("layout/cell_ticketmaster_event_0", com.daldalor.tennis_app.R.layout.cell_ticketmaster_event);
      sKeys.put("layout/cell_ticketmaster_login_0", com.daldalor.tennis_app.R.layout.cell_ticketmaster_login);
      sKeys.put("layout/cell_videos_0", com.daldalor.tennis_app.R.layout.cell_videos);
      // Keys are looked up by exact string equality, so near-identical names such as
      // fragment_daily_picks and fragment_daily_picks_submit_success_dialog remain separate
      // entries. Neither shadows the other in getLayoutId.
      sKeys.put("layout/fragment_daily_picks_0", com.daldalor.tennis_app.R.layout.fragment_daily_picks);
      sKeys.put("layout/fragment_daily_picks_submit_success_dialog_0", com.daldalor.tennis_app.R.layout.fragment_daily_picks_submit_success_dialog);
      sKeys.put("layout/fragment_draws_0", com.daldalor.tennis_app.R.layout.fragment_draws);
      sKeys.put("layout/fragment_draws_dialog_0", com.daldalor.tennis_app.R.layout.fragment_draws_dialog);
      sKeys.put("layout/fragment_draws_legend_dialog_0", com.daldalor.tennis_app.R.layout.fragment_draws_legend_dialog);
      sKeys.put("layout/fragment_draws_tab_0", com.daldalor.tennis_app.R.layout.fragment_draws_tab);
      sKeys.put("layout/fragment_live_scores_0", com.daldalor.tennis_app.R.layout.fragment_live_scores);
      sKeys.put("layout/fragment_match_details_0", com.daldalor.tennis_app.R.layout.fragment_match_details);
      sKeys.put("layout/fragment_matches_0", com.daldalor.tennis_app.R.layout.fragment_matches);
      sKeys.put("layout/fragment_matches_list_0", com.daldalor.tennis_app.R.layout.fragment_matches_list);
      sKeys.put("layout/fragment_order_play_0", com.daldalor.tennis_app.R.layout.fragment_order_play);
      sKeys.put("layout/fragment_player_vs_player_0", com.daldalor.tennis_app.R.layout.fragment_player_vs_player);
      sKeys.put("layout/fragment_players_0", com.daldalor.tennis_app.R.layout.fragment_players);
      sKeys.put("layout/fragment_practice_0", com.daldalor.tennis_app.R.layout.fragment_practice);
      sKeys.put("layout/fragment_streak_status_card_0", com.daldalor.tennis_app.R.layout.fragment_streak_status_card);
      sKeys.put("layout/fragment_tennis_news_0", com.daldalor.tennis_app.R.layout.fragment_tennis_news);
      sKeys.put("layout/fragment_tennis_player_details_0", com.daldalor.tennis_app.R.layout.fragment_tennis_player_details);
      sKeys.put("layout/fragment_tennis_tabs_0", com.daldalor.tennis_app.R.layout.fragment_tennis_tabs);
      sKeys.put("layout/fragment_tennis_tournament_0", com.daldalor.tennis_app.R.layout.fragment_tennis_tournament);
      sKeys.put("layout/fragment_ticketmaster_0", com.daldalor.tennis_app.R.layout.fragment_ticketmaster);
      sKeys.put("layout/fragment_ticketmaster_browse_0", com.daldalor.tennis_app.R.layout.fragment_ticketmaster_browse);
      sKeys.put("layout/fragment_ticketmaster_my_tickets_0", com.daldalor.tennis_app.R.layout.fragment_ticketmaster_my_tickets);
      sKeys.put("layout/hawkeye_layout_0", com.daldalor.tennis_app.R.layout.hawkeye_layout);
      sKeys.put("layout/include_drop_down_field_0", com.daldalor.tennis_app.R.layout.include_drop_down_field);
      sKeys.put("layout/include_match_peek_0", com.daldalor.tennis_app.R.layout.include_match_peek);
      sKeys.put("layout/include_tennis_player_profile_0", com.daldalor.tennis_app.R.layout.include_tennis_player_profile);
      sKeys.put("layout/layout_bracket_pick_buttons_0", com.daldalor.tennis_app.R.layout.layout_bracket_pick_buttons);
      // Layout names that end in a digit still get the _0 suffix added, so this key ends in
      // "_1_0". Trimming it to "_1" would make getLayoutId return 0 for the real tag while
      // getDataBinder still accepted that tag.
      sKeys.put("layout/layout_card_bracket_pick_player_1_0", com.daldalor.tennis_app.R.layout.layout_card_bracket_pick_player_1);
      sKeys.put("layout/layout_card_bracket_pick_player_2_0", com.daldalor.tennis_app.R.layout.layout_card_bracket_pick_player_2);
      sKeys.put("layout/layout_card_streak_player_1_0", com.daldalor.tennis_app.R.layout.layout_card_streak_player_1);
      sKeys.put("layout/layout_card_streak_player_2_0", com.daldalor.tennis_app.R.layout.layout_card_streak_player_2);
      sKeys.put("layout/layout_close_dialog_bracket_pick_0", com.daldalor.tennis_app.R.layout.layout_close_dialog_bracket_pick);
      sKeys.put("layout/layout_follow_button_0", com.daldalor.tennis_app.R.layout.layout_follow_button);
      sKeys.put("layout/layout_game_zone_options_0", com.daldalor.tennis_app.R.layout.layout_game_zone_options);
      sKeys.put("layout/layout_lobby_card_0", com.daldalor.tennis_app.R.layout.layout_lobby_card);
      sKeys.put("layout/layout_match_cell_view_0", com.daldalor.tennis_app.R.layout.layout_match_cell_view);
      sKeys.put("layout/layout_team_cell_view_0", com.daldalor.tennis_app.R.layout.layout_team_cell_view);
      sKeys.put("layout/picks_percentages_layout_0", com.daldalor.tennis_app.R.layout.picks_percentages_layout);
      sKeys.put("layout/recycler_view_0", com.daldalor.tennis_app.R.layout.recycler_view);
      // Last entry, bringing the map to 76 keys, one for each case in getDataBinder. A duplicate
      // key anywhere in this block would replace the earlier value and leave the map one entry
      // short.
      sKeys.put("layout/streak_players_card_fragment_0", com.daldalor.tennis_app.R.layout.streak_players_card_fragment);
    }
  }
}
