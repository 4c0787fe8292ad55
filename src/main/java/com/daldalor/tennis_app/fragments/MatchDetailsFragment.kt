/*
 * Shows a head-to-head screen for one tennis match whose id comes from the fragment arguments: the
 * match header, a collapsible stats tracker, side-by-side player details, up to five previous
 * meetings, a button that opens the draws dialog and an optional pick-percentage bar. onResume
 * reads the cached match from TennisDataManager, asks TennisService for fresh match and player
 * data and calls refreshUi, which clears and rebuilds the three row containers. The Otto
 * subscribers call refreshUi again as match and player results arrive, and onDailyPicksOddsFetched
 * sizes the percentage bar from the odds that refreshUi requested. The fragment borrows buttons
 * from the host BaseTabbarActivity toolbar while it is shown, and hands them back in onDestroyView
 * and onDetach.
 */
package com.daldalor.tennis_app.fragments

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.FileProvider
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil

import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager
import daldalor.analyticsengine.analytics.models.AnalyticEventType
import daldalor.core.org.apache.commons.StringUtils

import com.daldalor.fan_engine.activities.BaseTabbarActivity
import com.daldalor.fan_engine.api.models.Sponsor
import com.daldalor.fan_engine.fragments.BaseFragment
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.fan_engine.utilities.BitmapUtils
import com.daldalor.fan_engine.utilities.DateUtils
import com.daldalor.fan_engine.utilities.UiUtils
import com.daldalor.fan_engine.utilities.Utils
import com.daldalor.tennis_app.R
import com.daldalor.tennis_app.TennisConstants
import com.daldalor.tennis_app.api.events.DailyPicksEvents
import com.daldalor.tennis_app.api.events.TennisEvents
import com.daldalor.tennis_app.api.models.BracketOdds
import com.daldalor.tennis_app.api.models.Match
import com.daldalor.tennis_app.api.models.MatchEnums
import com.daldalor.tennis_app.api.models.TennisPlayer
import com.daldalor.tennis_app.api.models.TennisPoints
import com.daldalor.tennis_app.api.models.TennisTeam
import com.daldalor.tennis_app.databinding.CellMatchScoresBinding
import com.daldalor.tennis_app.databinding.FragmentMatchDetailsBinding
import com.daldalor.tennis_app.managers.TennisDataManager
import com.daldalor.tennis_app.services.DailyPicksService
import com.daldalor.tennis_app.services.TennisService
import com.daldalor.tennis_app.utils.TennisUtils
import com.daldalor.tennis_app.views.MatchCellView
import com.daldalor.tennis_app.views.TeamCellView
import com.squareup.otto.Subscribe

import java.io.File
import java.util.Date
import java.util.HashMap

private const val MATCH_ID = "matchId"

/**
 * Create instances through newInstance so that onCreate can read the match id; match is lateinit
 * and first set in onResume, so refreshUi and the event handlers rely on onResume having run
 * before them.
 */
class MatchDetailsFragment : BaseFragment() {
    /**
     * Key for the cache lookup, the service requests, the event filter in onMatchFetched and the
     * odds request; it stays null when no arguments were supplied.
     */
    private var matchId: String? = null
    /**
     * Set from the cache in onResume and replaced by onMatchFetched; reading it before onResume
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var match: Match

    /**
     * Whether the stats tracker is expanded: reset from the match status in onResume and flipped
     * by handleStatsTrackerClicked.
     */
    private var isShowingStatsTracker = false
    lateinit var layout: FragmentMatchDetailsBinding

    /**
     * The toolbar views below belong to the activity, not to this layout, so visibility and
     * listeners set on them outlive this fragment unless they are reset.
     */
    private var toolbarTextView: TextView? = null
    private lateinit var closeButton: ImageView
    private lateinit var alertButton: RelativeLayout
    private lateinit var actionOrderButton: ImageView
    private lateinit var rewardsButton: ImageView
    private lateinit var share: ImageView

    /**
     * Recomputed from the tournament details on every refreshUi.
     */
    private var isDailyPicksEnabled = false

    /**
     * elapsedRealtime of the last accepted tap on the draws button; starting at 0 lets the first
     * tap through, since elapsedRealtime counts from boot.
     */
    private var lastClickTime: Long = 0
    /**
     * Down arrow size in dp, 12 wide by 8 high; the collapsed right arrow uses the same two
     * numbers swapped.
     */
    private val DOWN_ARROW_WIDTH = 12
    private val DOWN_ARROW_HEIGHT = 8

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing arguments leave matchId null.
            matchId = it.getString(ARG_MATCH_ID)
        }
    }

    override fun onCreateView(

        inflater: LayoutInflater, container: ViewGroup?,

        savedInstanceState: Bundle?

    ): View? {

        // attachToRoot is false because the fragment manager attaches the returned root itself.
        layout =

            DataBindingUtil.inflate(inflater, R.layout.fragment_match_details, container, false)

        // Registered once per view creation; the handler toggles the tracker without rebuilding
        // its rows.
        layout.statsTrackerToggle.setOnClickListener { handleStatsTrackerClicked() }



        // Header labels

        layout.vsTextView.text = AppStringManager.getString("tennis.players.vs.label")

        layout.followDescTextView.text = AppStringManager.getString("tennis.players.follow.explanation")

        layout.statsTrackerTextView.text = AppStringManager.getString("tennis.players.stats.tracker.label")

        layout.labelTextView.text = AppStringManager.getString("tennis.players.details.label")

        // The cast throws ClassCastException if the host is not a BaseTabbarActivity; the toolbar
        // views are captured here so onResume and the teardown methods can use them.
        val activity = (activity as BaseTabbarActivity)

        closeButton = activity.layout.toolbar.toolbarBackButton

        actionOrderButton = activity.layout.toolbar.actionOrder

        alertButton = activity.layout.toolbar.alertInboxLayout

        rewardsButton = activity.layout.toolbar.actionReward

        share = activity.layout.toolbar.articleShare

        return layout.root

    }

    override fun onResume() {
        super.onResume()
        // While resumed, only back and share are shown; back forwards to the activity's back
        // handling, and order, alerts and rewards are hidden.
        closeButton.visibility = View.VISIBLE
        closeButton.setOnClickListener { activity?.onBackPressed() }
        actionOrderButton.visibility = View.GONE
        alertButton.visibility = View.GONE
        rewardsButton.visibility = View.GONE
        share.visibility = View.VISIBLE
        share.setOnClickListener { shareScreenshot() }

        // The cached match lets the screen draw at once; the request on the next line delivers a
        // fresher copy through onMatchFetched.
        match = TennisDataManager.getInstance().getMatchById(matchId)
        TennisService.getInstance().getMatch(matchId)
        // Each player request that returns triggers onPlayerFetched and a full refreshUi, so a
        // doubles match can redraw up to four times for players plus once for the match.
        loadPlayerDetails(match.team1)
        loadPlayerDetails(match.team2)

        // The tracker opens expanded for matches that are in progress or finished, and collapsed
        // otherwise, including when the status is null.
        if (match.status != null && (match.status.isInProgress || match.status.isFinished)) {

            isShowingStatsTracker = true
            UiUtils.expand(layout.trackerStatsLayout)

        } else {

            isShowingStatsTracker = false
            UiUtils.collapse(layout.trackerStatsLayout)

        }
        // Only the image changes here; the arrow's width and height are swapped only in
        // handleStatsTrackerClicked.
        layout.trackerArrowImage.setImageResource(if (isShowingStatsTracker) R.drawable.arrow_down else R.drawable.arrow_right)


        refreshUi()

        // The sponsor is only set up when BaseFragment reports this fragment as selected.
        if (isSelected) {
            UiUtils.setupSponsor(layout.sponsorLayout, Sponsor.SponsorType.H2H_TOP)
        }

    }

    /**
     * Hands the toolbar back: back is hidden, and rewards, order and alerts return only where
     * TennisConstants leaves those features enabled.
     */
    override fun onDetach() {
        super.onDetach()
        if (closeButtonInitialized()) {
            closeButton.visibility = View.GONE
        }
        if (!TennisConstants.isRewardsDisabled()) {
            actionOrderButton.visibility = View.VISIBLE
            rewardsButton.visibility = View.VISIBLE
        }
        if (!TennisConstants.isAlertInboxDisabled()) {
            alertButton.visibility = View.VISIBLE
        }
    }

    /**
     * Runs the same restore as onDetach because a fragment's view can be destroyed while the
     * fragment stays attached, for example on the back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The share button is in the activity toolbar, so it is hidden again when this fragment's
        // view goes away.
        share.visibility = View.GONE
        if (closeButtonInitialized()) {
            closeButton.visibility = View.GONE
        }
        if (!TennisConstants.isRewardsDisabled()) {
            actionOrderButton.visibility = View.VISIBLE
            rewardsButton.visibility = View.VISIBLE
        }
        if (!TennisConstants.isAlertInboxDisabled()) {
            alertButton.visibility = View.VISIBLE
        }
    }

    /**
     * Checks the lateinit so teardown does not throw when onCreateView never assigned the button.
     */
    private fun closeButtonInitialized(): Boolean {
        return this::closeButton.isInitialized
    }

    /**
     * Rebuilds the whole screen from match; it runs on every resume and fetch, so the containers
     * are emptied first, otherwise each call would append a second copy of every row.
     */
    override fun refreshUi() {
        super.refreshUi()
        toolbarTextView = (activity as BaseTabbarActivity).layout.toolbar.toolbarTextView
        toolbarTextView!!.text = AppStringManager.getString("tennis.players.head.to.head.title")
        showMatch()
        layout.playerDetailLayout.removeAllViews()
        layout.trackerStatsLayout.removeAllViews()
        layout.faceoffsLayout.removeAllViews()

        // A match with no type is treated as singles here and in showMatch.
        val isSingles = if (match.type != null) match.type.isSingles else true

        val team1 = match.team1
        val team2 = match.team2
        val validTeam1 = TennisUtils.isTeamValid(team1, isSingles)
        val validTeam2 = TennisUtils.isTeamValid(team2, isSingles)
        // The follow explanation appears only for singles matches in which at least one team
        // passes TennisUtils.isTeamValid.
        val isValidMatch = validTeam1 || validTeam2

        layout.followDescTextView.visibility =
            if (isSingles && isValidMatch) View.VISIBLE else View.GONE
        layout.team1ProfileView.setUpTeamCell(team1, isSingles, false)
        layout.team2ProfileView.setUpTeamCell(team2, isSingles, false)

        // Stats tracker
        val stats = match.stats
        // Rows are appended in call order, so the order of these calls is the order on screen; a
        // null TennisPoints shows "-" on both sides.
        addStatsDetail(
            AppStringManager.getString("tennis.players.stat.tracker.aces"),
            stats.aces
        )
        addStatsDetail(
            AppStringManager.getString("tennis.players.stat.tracker.double.faults"),
            stats.doubleFaults
        )
        addStatsDetail(
            AppStringManager.getString("tennis.players.stat.tracker.1st.serve"),
            stats.firstServePercentage
        )
        addStatsDetail(
            AppStringManager.getString("tennis.players.stat.tracker.1st.serve.points"),
            stats.firstServePointsWon
        )
        addStatsDetail(
            AppStringManager.getString("tennis.players.stat.tracker.break.points.saved"),
            stats.breakPointsSaved
        )
        addStatsDetail(
            AppStringManager.getString("tennis.players.stat.tracker.service.games.played"),
            stats.serviceGamesPlayed
        )

        // Separates the serve stats above from the return stats below inside the same tracker
        // container.
        addReturnStatsDividerRow()
        addStatsDetail(AppStringManager.getString("tennis.players.stat.tracker.1st.return.points"), stats.firstReturnPointsWon)
        addStatsDetail(AppStringManager.getString("tennis.players.stat.tracker.2nd.return.points"), stats.secondReturnPointsWon)
        addStatsDetail(AppStringManager.getString("tennis.players.stat.tracker.break.points"), stats.breakPointsWon)
        addStatsDetail(AppStringManager.getString("tennis.players.stat.tracker.return.games.played"), stats.returnGamesPlayed)


        // Player details
        val teamPlayer1 = match.team1.player1
        // The player2 entries are the partners in doubles; for singles, mergeValues shows only the
        // first value of each side, so these do not appear.
        val teamPlayer2 = match.team1.player2
        val teamPlayer3 = match.team2.player1
        val teamPlayer4 = match.team2.player2
        // getPlayer swaps in the fuller record from TennisDataManager when one has been fetched.
        val player1 = getPlayer(teamPlayer1)
        val player2 = getPlayer(teamPlayer2)
        val player3 = getPlayer(teamPlayer3)
        val player4 = getPlayer(teamPlayer4)

        // The safe calls give null for any missing player, and defaultValue later turns that into
        // "-".
        val details1 = player1?.details
        val details2 = player2?.details
        val details3 = player3?.details
        val details4 = player4?.details

        val pstats1 = player1?.stats
        val pstats2 = player2?.stats
        val pstats3 = player3?.stats
        val pstats4 = player4?.stats

        // Each call adds one row: the label in the middle, team1's players on the left and team2's
        // on the right.
        addPlayerDetail(
            AppStringManager.getString("tennis.players.stat.age"),
            details1?.age,
            details2?.age,
            details3?.age,
            details4?.age,
            isSingles
        )
        addPlayerDetail(
            AppStringManager.getString("tennis.players.stat.height"),
            details1?.height,
            details2?.height,
            details3?.height,
            details4?.height,
            isSingles
        )
        addPlayerDetail(
            AppStringManager.getString("tennis.players.stat.birthplace"),
            details1?.birthCity,
            details2?.birthCity,
            details3?.birthCity,
            details4?.birthCity,
            isSingles
        )
        addPlayerDetail(
            AppStringManager.getString("tennis.players.stat.residence"),
            details1?.residence,
            details2?.residence,
            details3?.residence,
            details4?.residence,
            isSingles
        )
        addPlayerDetail(
            AppStringManager.getString("tennis.players.stat.plays"),
            details1?.getPlayHand(context),
            details2?.getPlayHand(context),
            details3?.getPlayHand(context),
            details4?.getPlayHand(context),
            isSingles
        )
        addPlayerDetail(
            AppStringManager.getString("tennis.players.stat.turned.pro"),
            details1?.proYear,
            details2?.proYear,
            details3?.proYear,
            details4?.proYear,
            isSingles
        )
        addPlayerDetail(
            AppStringManager.getString("tennis.players.stat.ytd.wl"),
            pstats1?.ytdWinlosses,
            pstats2?.ytdWinlosses,
            pstats3?.ytdWinlosses,
            pstats4?.ytdWinlosses,
            isSingles
        )
        addPlayerDetail(
            AppStringManager.getString("tennis.players.stat.ytd.titles"),
            pstats1?.ytdTitles,
            pstats2?.ytdTitles,
            pstats3?.ytdTitles,
            pstats4?.ytdTitles,
            isSingles
        )
        addPlayerDetail(
            AppStringManager.getString("tennis.players.stat.career.titles"),
            pstats1?.careerTitles,
            pstats2?.careerTitles,
            pstats3?.careerTitles,
            pstats4?.careerTitles,
            isSingles
        )
        addPlayerDetail(
            AppStringManager.getString("tennis.players.stat.career.prize"),
            pstats1?.careerPrizeMoney,
            pstats2?.careerPrizeMoney,
            pstats3?.careerPrizeMoney,
            pstats4?.careerPrizeMoney,
            isSingles
        )

        // Faceoffs
        setupFaceoffs()

        // Draws view
        layout.viewInDrawsTextView.text = AppStringManager.getString("tennis.players.head.to.head.draws.title")
        // Taps within 1000 ms of the last accepted tap are ignored: a tap at 5000 ms is accepted,
        // one at 5600 ms is dropped, one at 6100 ms is accepted.
        layout.viewInDrawsButtonLayout.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()

            // Passes the match id when it is non-null and not blank, and "" otherwise.
            val id = matchId?.let { if (it.isNotBlank()) matchId else "" } ?: ""

            // A match with no type opens the draws at ALL; fragmentManager!! throws if the
            // fragment is no longer attached.
            DrawsDialogFragment.newInstance(id, match.type ?: MatchEnums.MatchType.ALL).show(fragmentManager!!, "fragment_draws_dialog")

            val extraData = HashMap<String, String>()
            // String?.toString gives "null" for a null matchId, so the event always carries a
            // value.
            extraData["match_id"] = matchId.toString()
            val event = AnalyticEventBuilder(context!!).buildGenericEvent(
                AnalyticEventType.Button,
                "tennis.match.view.draws",
                "Tennis Draws",
                null,
                extraData
            )
            AnalyticsDataManager.getInstance().addToEventsQueue(event)
        }

        // Missing tournament details count as daily picks being disabled.
        isDailyPicksEnabled = TennisDataManager.getInstance().tournamentDetails?.isDailyPicksEnabled ?: false
        if (isDailyPicksEnabled) {
            layout.picksPercentages.pickPercentagesLayout.visibility = View.VISIBLE
            layout.picksPercentages.pickPercentagesTitle.text =
                    AppStringManager.getString("tennis.h2h.pick.percentage.title")

            // The result arrives in onDailyPicksOddsFetched; the !! throws if matchId is null.
            DailyPicksService.getOdds(matchId!!)
        } else {
            layout.picksPercentages.pickPercentagesLayout.visibility = View.GONE
        }
    }

    /////////////////////
    //// Match table
    /////////////////////

    private fun showMatch() {
        // INVISIBLE hides the header cell's arrow but keeps its space, unlike GONE, which the
        // faceoff cells use.
        val arrowImage = layout.matchView.findViewById<View>(com.daldalor.tennis_app.volvo.R.id.arrowImage)
        arrowImage.visibility = View.INVISIBLE

        // Same in-progress-or-finished rule that onResume uses for the tracker; scheduled matches
        // show no header cell or court name.
        val showStats =
            match.status != null && (match.status.isInProgress || match.status.isFinished)

        layout.matchView.visibility = if (showStats) View.VISIBLE else View.GONE
        layout.courtNameOrder.visibility = if (showStats) View.VISIBLE else View.GONE
        // A null court leaves the court text unchanged.
        if (match.court != null) {
            layout.courtNameOrder.text = match.court.name;
        }
        if (showStats) {
            layout.matchView.setUpMatch(
                match,
                MatchCellView.MatchView.LIVE,
                TeamCellView.ViewType.TYPE_DETAIL,
                false,
                null
            )
            TennisUtils.addLongClickMatchHandler(layout.matchView, match)

            // Hardcoded height for API 20 and below
            if (Build.VERSION.SDK_INT <= 20) {
                // dp are converted with the display density: at density 2.0, singles gets 138 × 2
                // = 276 px and doubles 168 × 2 = 336 px.
                val layoutParams = layout.matchView.layoutParams

                if (match.type == null || match.type.isSingles) {
                    // singles
                    layoutParams.height = TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 138f, resources.displayMetrics)
                        .toInt()
                } else {
                    // doubles
                    layoutParams.height = TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 168f, resources.displayMetrics)
                        .toInt()
                }

                layout.matchView.layoutParams = layoutParams
            }
        }
    }

    /////////////////////
    //// Player details
    /////////////////////

    private fun getPlayer(player: TennisPlayer?): TennisPlayer? {
        // A null player or one with an empty id comes back unchanged; otherwise the cached record
        // is used, falling back to the given object when the cache has none.
        if (player == null || StringUtils.isEmpty(player.id)) {
            return player
        }

        val p = TennisDataManager.getInstance().getPlayerById(player.id)
        return p ?: player
    }

    private fun addPlayerDetail(
        label: String, leftValue1: String?, leftValue2: String?,
        rightValue1: String?, rightValue2: String?, isSingles: Boolean
    ) {

        // The row is inflated without a parent and attached to playerDetailLayout at the end.
        val view =
            layoutInflater.inflate(R.layout.include_match_detail_row, null, false)
        val leftView = view.findViewById<TextView>(R.id.leftView)
        val rightView = view.findViewById<TextView>(R.id.rightView)
        val labelView = view.findViewById<TextView>(R.id.labelTextView)
        labelView.text = label
        // Each side holds one value for singles and two stacked values for doubles.
        leftView.text = mergeValues(leftValue1, leftValue2, isSingles)
        rightView.text = mergeValues(rightValue1, rightValue2, isSingles)
        layout.playerDetailLayout.addView(view)
    }

    ////////////////
    //// Stats
    ////////////////

    private fun addStatsDetail(label: String, tp: TennisPoints?) {
        // TennisPoints overload: converts a nullable pair into two display strings, "-" for each
        // missing side, and forwards them to the String overload.
        if (tp == null) {
            addStatsDetail(label, defaultValue(""), defaultValue(""))
        } else {
            addStatsDetail(label, defaultValue(tp.team1), defaultValue(tp.team2))
        }
    }

    /**
     * Appended at the current end of trackerStatsLayout, so its place depends on when refreshUi
     * calls it.
     */
    private fun addReturnStatsDividerRow() {
        val view = layoutInflater.inflate(R.layout.include_divider_row, null, false)
        val textView = view.findViewById<TextView>(R.id.textView)
        textView.text = AppStringManager.getString("tennis.players.stat.tracker.return.stats.heading")
        layout.trackerStatsLayout.addView(view)
    }

    /**
     * String overload: shows the values as given, so callers pass them through defaultValue first.
     */
    private fun addStatsDetail(label: String, leftValue: String?, rightValue: String?) {
        val view = layoutInflater.inflate(R.layout.include_match_detail_row, null, false)
        val leftView = view.findViewById<TextView>(R.id.leftView)
        val rightView = view.findViewById<TextView>(R.id.rightView)
        val labelView = view.findViewById<TextView>(R.id.labelTextView)
        labelView.text = label
        leftView.text = leftValue
        rightView.text = rightValue
        layout.trackerStatsLayout.addView(view)
    }

    /**
     * Example: ("28", null) gives "28" for singles and "28\n-" for doubles.
     */
    private fun mergeValues(value1: String?, value2: String?, isSingles: Boolean): String {
        return if (isSingles) {
            defaultValue(value1)
        } else {
            defaultValue(value1) + "\n" + defaultValue(value2)
        }
    }


    /**
     * A null or empty value becomes "-".
     */
    private fun defaultValue(value: String?): String {
        return StringUtils.defaultIfEmpty(value, "-")
    }

    /**
     * Flips the tracker, animates it open or shut through UiUtils, then swaps the arrow between a
     * 12×8 dp down arrow when open and an 8×12 dp right arrow when closed.
     */
    private fun handleStatsTrackerClicked() {
        isShowingStatsTracker = !isShowingStatsTracker
        if (isShowingStatsTracker) {
            UiUtils.expand(layout.trackerStatsLayout)
        } else {
            UiUtils.collapse(layout.trackerStatsLayout)
        }

        layout.trackerArrowImage.setImageResource(if (isShowingStatsTracker) R.drawable.arrow_down else R.drawable.arrow_right)
        var layoutParams = layout.trackerArrowImage.layoutParams
        if (isShowingStatsTracker) {
            layoutParams.width = Utils.dpToPx(context, DOWN_ARROW_WIDTH)
            layoutParams.height = Utils.dpToPx(context, DOWN_ARROW_HEIGHT)
        } else {
            layoutParams.width = Utils.dpToPx(context, DOWN_ARROW_HEIGHT)
            layoutParams.height = Utils.dpToPx(context, DOWN_ARROW_WIDTH)
        }
    }


    ////////////////
    //// Faceoffs
    ////////////////

    private fun setupFaceoffs() {
        // A null or empty list hides the whole section and adds no rows.
        if (match.faceoffs == null || match.faceoffs.isEmpty()) {
            layout.faceoffsLayout.visibility = View.GONE
            return
        }

        layout.faceoffsLayout.visibility = View.VISIBLE
        layout.faceoffsTextView.text =
            AppStringManager.getString("tennis.players.previous.matches")

        // Show at most 5 previous matches
        var i = 0
        // The counter is incremented before the test: the first five faceoffs see i = 1 to 5 and
        // are drawn, the sixth makes i = 6 and ends the loop.
        for (faceoff in match.faceoffs) {
            if (++i > 5) {
                break
            }
            // The parent is passed only so the row gets layout params from faceoffsLayout;
            // attachToRoot is false and the row is added at the end of the loop body.
            val binding: CellMatchScoresBinding = DataBindingUtil.inflate(layoutInflater, R.layout.cell_match_scores, layout.faceoffsLayout, false)
            // The time line shows the faceoff date as year/month/day, followed by " - " and the
            // tournament name when a tournament is present.
            var date = DateUtils.getDateString(faceoff.datetime, "yyyy/MM/dd")
            if (faceoff.tournament != null) {
                date += " - ${faceoff.tournament.name}"
            }
            binding.matchCellView.timeText = date

            // Each faceoff cell has its status text and arrow removed; these cells are drawn in
            // the COMPLETED style.
            val statusTextView = binding.matchCellView.findViewById<View>(R.id.matchStatusTextView)
            statusTextView.visibility = View.GONE
            val arrowImage = binding.matchCellView.findViewById<View>(com.daldalor.tennis_app.volvo.R.id.arrowImage)
            arrowImage.visibility = View.GONE

            // The converted match is used both for drawing the cell and for its long-click
            // handler.
            val fixedMatch = faceoff.convertToMatch(match)

            binding.matchCellView.setUpMatch(
                fixedMatch,
                MatchCellView.MatchView.COMPLETED,
                TeamCellView.ViewType.TYPE_FACEOFF,
                false,
                null
            )
            TennisUtils.addLongClickMatchHandler(binding.matchCellView, fixedMatch)

            layout.faceoffsLayout.addView(binding.root)
        }
    }

    /////////////////////////////
    //// Players data
    /////////////////////////////

    private fun loadPlayerDetails(team: TennisTeam?) {

        // Requests each player of the team that has a non-empty id; a null team or player is
        // skipped, and results come back through onPlayerFetched.
        if (team == null) {
            return
        }
        if (team.player1 != null && !StringUtils.isEmpty(team.player1.id)) {
            TennisService.getInstance().getPlayer(team.player1.id)
        }

        if (team.player2 != null && !StringUtils.isEmpty(team.player2.id)) {
            TennisService.getInstance().getPlayer(team.player2.id)
        }
    }

    @Subscribe
    fun onMatchFetched(event: TennisEvents.MatchFetched) {
        // Null matches and live updates are ignored, so this screen updates only from full
        // fetches.
        if (event.match == null || event.isLiveUpdate) {
            return
        }
        // Only the event whose id equals this fragment's matchId replaces match and triggers a
        // rebuild.
        if (StringUtils.equals(matchId, event.matchId)) {
            match = event.match
            refreshUi()
        }
    }

    @Subscribe
    fun onPlayerFetched(event: TennisEvents.PlayerFetched) {
        // Any non-null player triggers a rebuild, whichever match the player belongs to.
        if (event.player == null) {
            return
        }
        refreshUi()
    }

    @Subscribe
    fun onDailyPicksOddsFetched(fetchedOddsFetchedEvent: DailyPicksEvents.DailyPicksOddsFetched?) {
        if (fetchedOddsFetchedEvent == null) {
            return
        }

        // A null event or null list changes nothing; an empty list hides the bar.
        val oddsFetched = fetchedOddsFetchedEvent.oddsFetched ?: return

        if (oddsFetched.size == 0) {
            layout.picksPercentages.pickPercentagesLayout.visibility = View.GONE
        } else {
            layout.picksPercentages.pickPercentagesLayout.visibility = View.VISIBLE
            layout.picksPercentages.percents.visibility = View.VISIBLE
            layout.picksPercentages.waiting.visibility = View.GONE

            // Each entry's share is odds / total, and both sides are set from it. Example: team1
            // odds 1 and team2 odds 2 give total 3; team1 gets f = 0.333, so "33%" and "66%" after
            // toInt truncation, with weights 0.333 and 0.667. A total of 0 gives f = 0, so the
            // guessed side shows 0% and the other 100%.
            val total = getTotalOddsList(oddsFetched)
            oddsFetched.forEach { o ->
                val f = if (total > 0) (o.odds.toFloat() / total) else 0f
                val lParamsLeft = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, f)
                val lParamsRight = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f - f)
                // Entries with a guess other than "team1" or "team2" are skipped; when both
                // appear, each sets both sides, so the last one decides.
                when (o.guess) {
                    "team1" -> {
                        layout.picksPercentages.team1.text = "${(f * 100).toInt()}" + "%"
                        layout.picksPercentages.team1.layoutParams = lParamsLeft
                        layout.picksPercentages.team2.layoutParams = lParamsRight
                        layout.picksPercentages.team2.text = "${((1 - f) * 100).toInt()}" + "%"
                    }
                    "team2" -> {
                        layout.picksPercentages.team2.text = "${(f * 100).toInt()}" + "%"
                        layout.picksPercentages.team2.layoutParams = lParamsLeft
                        layout.picksPercentages.team1.layoutParams = lParamsRight
                        layout.picksPercentages.team1.text = "${((1 - f) * 100).toInt()}" + "%"
                    }
                }
            }
        }
    }

    /**
     * Sum of every entry's odds, the denominator for the percentages.
     */
    private fun getTotalOddsList(odds: List<BracketOdds>): Int {
        var total = 0
        odds.forEach { total += it.odds }
        return total
    }

    /**
     * Builds one tall image of the whole screen in two passes: first it sums the child heights,
     * counting a NestedScrollView as the full height of its content, then draws each child onto
     * its own bitmap over a #FAFAFA fill and stacks it below the previous one. Example: a 56 px
     * child and a scroll view with 1200 px of content give a 1256 px bitmap, the second drawn at
     * top 56. Any exception, such as createBitmap rejecting a zero height, is printed and nothing
     * is shared.
     */
    private fun shareScreenshot() {
        val v = layout.root as CoordinatorLayout

        try {
            var h = 0
            for (i in 0 until v.childCount) {
                var child = v.getChildAt(i)
                child = if (child is NestedScrollView) {
                    child.getChildAt(0)
                } else {
                    child
                }
                h += child.height
            }

            val bitmap = Bitmap.createBitmap(v.width, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            var y = 0
            for (i in 0 until v.childCount) {
                val child = v.getChildAt(i)
                // A scroll view contributes the full height of its content
                val childHeight = if (child is NestedScrollView) {
                    child.getChildAt(0).height
                } else {
                    child.height
                }
                // y is the running bottom edge, so top = y - childHeight places each child right
                // under the one before.
                y += childHeight
                val cacheBitmap = Bitmap.createBitmap(child.width, childHeight, Bitmap.Config.ARGB_8888)
                val c = Canvas(cacheBitmap)
                c.drawColor(Color.parseColor("#FAFAFA"))
                if (child is NestedScrollView) {
                    child.getChildAt(0).draw(c)
                } else {
                    child.draw(c)
                }
                val left = 0f
                val top = (y - childHeight).toFloat()
                val paint = Paint()
                paint.isAntiAlias = true
                paint.isFilterBitmap = true
                paint.isDither = true
                canvas.drawBitmap(cacheBitmap, left, top, paint)
            }

            // The file name is the current time in milliseconds.
            val imageFile = BitmapUtils.saveBitmapToFile(context, bitmap, Date().time.toString() + "")
            openScreenshot(imageFile)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the saved image to a chooser of share targets as a FileProvider content Uri, with read
     * permission granted to the receiving app.
     */
    private fun openScreenshot(imageFile: File) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "image/jpeg"
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // getUriForFile throws IllegalArgumentException unless the authority matches a provider
        // declared in the manifest and the file lies in one of its configured paths.
        shareIntent.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(
                context!!.applicationContext,
                "com.daldalor.tennis_app.volvo.provider",
                imageFile
            )
        )

        startActivity(shareIntent)
    }

    companion object {
        private const val ARG_MATCH_ID = "matchId"

        /**
         * Stores the match id under ARG_MATCH_ID, the key onCreate reads back.
         */
        @JvmStatic
        fun newInstance(matchId: String) =
            MatchDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_MATCH_ID, matchId)
                }
            }
    }
}
