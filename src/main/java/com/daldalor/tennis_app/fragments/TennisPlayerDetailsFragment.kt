/*
 * Shows one player's profile in a dialog: name, rank, photo, flag, personal and career stats, and
 * cards for a live match, upcoming matches and up to five finished ones. newInstance stores the
 * player id and chevron flag as arguments, which onCreate reads before registering on MainBus.
 * Each onResume takes any player held by TennisDataManager, may start a match fetch, and requests
 * the player from TennisService. PlayerFetched stores the player and runs refreshUi, while
 * MatchesFetched redraws only the three match sections from TennisDataManager. The bus
 * registration is dropped in onDestroy.
 */
package com.daldalor.tennis_app.fragments

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager
import daldalor.analyticsengine.analytics.models.AnalyticEventType
import daldalor.core.org.apache.commons.StringUtils

import com.daldalor.fan_engine.FanEngine
import com.daldalor.fan_engine.activities.BaseTabbarActivity
import com.daldalor.fan_engine.api.models.Sponsor
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.fan_engine.utilities.DateUtils
import com.daldalor.fan_engine.utilities.ImageHelper
import com.daldalor.fan_engine.utilities.MainBus
import com.daldalor.fan_engine.utilities.UiUtils
import com.daldalor.tennis_app.R
import com.daldalor.tennis_app.api.events.TennisEvents
import com.daldalor.tennis_app.api.models.TennisPlayer
import com.daldalor.tennis_app.api.models.TennisPlayerDetails
import com.daldalor.tennis_app.api.models.TennisPlayerStats
import com.daldalor.tennis_app.databinding.CellMatchScheduleBinding
import com.daldalor.tennis_app.databinding.CellMatchScoresBinding
import com.daldalor.tennis_app.databinding.FragmentTennisPlayerDetailsBinding
import com.daldalor.tennis_app.managers.TennisDataManager
import com.daldalor.tennis_app.services.TennisService
import com.daldalor.tennis_app.utils.TennisUtils
import com.daldalor.tennis_app.views.MatchCellView
import com.daldalor.tennis_app.views.TeamCellView
import com.squareup.otto.Subscribe

import java.util.Date

/**
 * Argument keys written by newInstance and read back in onCreate.
 */
private const val PLAYER_ID= "PLAYER_ID"
private const val SHOW_CHEVRON ="SHOW_CHEVRON"


class TennisPlayerDetailsFragment : DialogFragment() {

    /**
     * Set only from arguments; every player and match lookup in TennisDataManager and
     * TennisService uses it.
     */
    private var playerId: String? = null
    /**
     * Either the copy taken from TennisDataManager in onResume or the one delivered by
     * PlayerFetched; refreshUi needs it non-null.
     */
    private var player: TennisPlayer? = null
    private var details: TennisPlayerDetails? = null
    private var stats: TennisPlayerStats? = null
    private lateinit var layout: FragmentTennisPlayerDetailsBinding

    private var showChevronInMatchCard = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme)

        arguments?.let {
            playerId = it.getString(PLAYER_ID)
            showChevronInMatchCard = it.getBoolean(SHOW_CHEVRON)
        }

        // Registered in onCreate rather than onResume, so events keep arriving while the fragment
        // is stopped, up to onDestroy.
        MainBus.getBus().register(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_tennis_player_details, container, false)

        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation

        layout.closeButton.setOnClickListener { dismiss() }

        layout.apply {
            followDescTextView.text = AppStringManager.getString("tennis.players.follow.explanation")
            labelTextView.text = AppStringManager.getString("tennis.players.details.label")
            completedMatchesTitle.text = AppStringManager.getString("tennis.matches.player.completed")
            nextMatchTitle.text = AppStringManager.getString("tennis.matches.player.next")
        }
        // The page view is queued only when a context is attached, though the event itself is
        // built with the FanEngine context.
        context?.let {
            val event = AnalyticEventBuilder(FanEngine.getContext()).buildPageViewEvent("Player details")
            AnalyticsDataManager.getInstance().addToQueueIfCan(event, this, this, AnalyticEventType.PageView.key)
        }
        return layout.root
    }

    override fun onResume() {
        super.onResume()
        // Only a player already held by TennisDataManager counts here. When there is none,
        // loadPlayer returns false and only the player request is made.
        player = TennisDataManager.getInstance().getPlayerById(playerId)
        loadPlayer()
        // The player is requested on every resume even when one is held; the result arrives
        // through onPlayerFetched, which redraws the screen.
        TennisService.getInstance().getPlayer(playerId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // dismiss commits a fragment transaction, which is not allowed once state is saved, so it
        // is skipped in that case.
        if (!isStateSaved) dismiss()
        MainBus.getBus().unregister(this)
    }

    fun refreshUi() {
        // details and stats may be null; the rows built below then show "-" for their values.
        details = player?.details
        stats = player?.stats

        UiUtils.setupSponsor(layout.sponsorLayout, Sponsor.SponsorType.PLAYER_DETAILS_TOP)

        val playerName = player!!.fullName
        layout.followView.setup(playerId, playerName)
        layout.playerDetailsTitle.text = playerName
        layout.nameTextView.text = playerName
        // A rank of zero or below shows "-", e.g. rank 0 gives "-" while rank 12 gives "12".
        val rank = if (player!!.rank <= 0) "-" else player!!.rank.toString()
        layout.rankTextView.text = AppStringManager.getString("tennis.players.current.rank.label", rank)

        val initials = player!!.initials
        val textColor = Color.parseColor("#ffffff")
        val strokeColor = ContextCompat.getColor(FanEngine.getContext(), R.color.colorPrimary)
        val strokeWidth = 20
        val circleScalePercentage = 130
        val textScalePercentage = 120
        ImageHelper.loadRoundImageInitials(
                context, player!!.photo, layout.playerLayout.playerImageView,
                0, false, initials, true, circleScalePercentage,
                textScalePercentage, strokeWidth, textColor, strokeColor)

        // The flag text is filled only on API 23 and up; below that the view is INVISIBLE, which
        // keeps its space in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val flag = TennisUtils.getFlag(player!!.country)
            layout.playerLayout.flagTextView.text = flag
            layout.playerLayout.flagTextView.visibility = View.VISIBLE
        }
        else {
            layout.playerLayout.flagTextView.visibility = View.INVISIBLE
        }

        // Both stat containers are emptied first because refreshUi runs on every PlayerFetched;
        // otherwise each fetch would append another set of rows.
        layout.playerDetailLayout.removeAllViews()
        layout.playerCareerDetailLayout.removeAllViews()


        // When details is null, details?.age.toString() gives the text "null", which
        // addPlayerDetail shows as "-".
        addPlayerDetail(AppStringManager.getString("tennis.players.stat.age"), details?.age.toString(),
                AppStringManager.getString("tennis.players.stat.plays"), details?.getPlayHand(context))

        addPlayerDetail(AppStringManager.getString("tennis.players.stat.height"), details?.height,
                AppStringManager.getString("tennis.players.stat.birthplace"), details?.birthCity)

        // An empty right label with the marker "empty" keeps the right cell visible but blank.
        addPlayerDetail(AppStringManager.getString("tennis.players.stat.residence"), details?.residence, "", "empty")

        addPlayerCareerDetail(AppStringManager.getString("tennis.players.stat.turned.pro"), details?.proYear,
                AppStringManager.getString("tennis.players.stat.ytd.wl"), stats?.ytdWinlosses)

        // Concatenating with "" turns a null stats into "null", shown as "-", and a count such as
        // 3 into "3".
        addPlayerCareerDetail(AppStringManager.getString("tennis.players.stat.ytd.titles"), "" + stats?.ytdTitles,
                AppStringManager.getString("tennis.players.stat.career.titles"), "" + stats?.careerTitles)

        addPlayerCareerDetail(AppStringManager.getString("tennis.players.stat.career.prize"), stats?.careerPrizeMoney, "", "empty")

        showLiveMatch()
        showNextMatch()
        showCompletedMatches()

    }

    /**
     * Returns false and does nothing more when no player is held. Otherwise it requests the
     * current tournament's matches unless no tournament id is known or TennisService is already
     * loading them. The result comes back through onMatchesFetched.
     */
    private fun loadPlayer(): Boolean {
        if (player == null) {
            Log.d("loadPlayer: ", "no player! $playerId")
            return false
        }
        Log.d("loadPlayer: ", player.toString())
        val tennisDataManager = TennisDataManager.getInstance()
        val tourneyId = tennisDataManager.tournamentId
        if (tourneyId != null && !TennisService.getInstance().isLoadingMatches) {
            TennisService.getInstance().getMatches(tourneyId)
        }
        return true
    }

    /**
     * Inflates one two-cell row and appends it to the personal details container;
     * addPlayerCareerDetail does the same for the career container.
     */
    private fun addPlayerDetail(leftLabel: String?, leftValue: String?, rightLabel: String?, rightValue: String?) {
        val view = layoutInflater.inflate(R.layout.include_player_detail_row, null, false)
        val leftCell = view.findViewById<View>(R.id.leftCell)
        addPlayerDetail(leftCell, leftLabel, leftValue)
        val rightCell = view.findViewById<View>(R.id.rightCell)
        addPlayerDetail(rightCell, rightLabel, rightValue)
        layout.playerDetailLayout.addView(view)
    }

    private fun addPlayerDetail(cell: View, label: String?, value: String?) {
        val labelView = cell.findViewById<TextView>(R.id.labelTextView)
        val valueView = cell.findViewById<TextView>(R.id.valueTextView)

        // A null label makes both label and value INVISIBLE, keeping their space, and leaves their
        // text as inflated.
        labelView.visibility = if (label != null) View.VISIBLE else View.INVISIBLE
        valueView.visibility = if (label != null) View.VISIBLE else View.INVISIBLE
        if (label != null) {
            labelView.text = label
            // null, "" and "null" in any case show "-", the marker "empty" shows nothing, and any
            // other value is shown as is. The marker is matched by reference, which holds because
            // callers pass the same string literal.
            valueView.text = if (value == null || StringUtils.isEmpty(value) || "null".equals(value, ignoreCase = true))
                "-"
            else
                if ("empty" === value) "" else value
        }
    }

    private fun addPlayerCareerDetail(leftLabel: String?, leftValue: String?, rightLabel: String?, rightValue: String?) {
        val view = layoutInflater.inflate(R.layout.include_player_detail_row, null, false)
        val leftCell = view.findViewById<View>(R.id.leftCell)
        addPlayerDetail(leftCell, leftLabel, leftValue)
        val rightCell = view.findViewById<View>(R.id.rightCell)
        addPlayerDetail(rightCell, rightLabel, rightValue)
        layout.playerCareerDetailLayout.addView(view)
    }

    /**
     * A null id is ignored; the host activity must be a BaseTabbarActivity, through which the
     * match details fragment is added.
     */
    private fun matchViewClicked(matchId: String?) {
        matchId?.let {
            Log.d("matchViewClicked", "clicked")
            var activity = getActivity() as BaseTabbarActivity?
            val fragment = MatchDetailsFragment.newInstance(matchId)
            activity!!.addFragment(fragment, true)
        }
    }

    private fun showLiveMatch() {
        var showLive = false
        // Only the first in-progress match in the list is shown, since the loop breaks after
        // setting it up.
        val matches = TennisDataManager.getInstance().getMatchesByPlayerId(playerId)
        if (matches != null && !matches.isEmpty()) {
            for (match in matches) {
                if (match.status != null && match.status.isInProgress) {
                    layout.liveMatchView.setUpMatch(match, MatchCellView.MatchView.LIVE, TeamCellView.ViewType.TYPE_DETAIL, false, null)
                    // With the chevron flag the arrow shows and a tap on the card opens that
                    // match's details; without it the arrow is hidden and not clickable.
                    if(showChevronInMatchCard) {
                        layout.liveMatchView.findViewById<ImageView>(R.id.arrowImage).visibility = View.VISIBLE
                        layout.liveMatchView.findViewById<ImageView>(R.id.arrowImage).isClickable = true
                        layout.liveMatchView.setOnClickListener { v -> matchViewClicked(match.id) }
                    }
                    else {
                        layout.liveMatchView.findViewById<ImageView>(R.id.arrowImage).visibility = View.GONE
                        layout.liveMatchView.findViewById<ImageView>(R.id.arrowImage).isClickable = false
                    }
                    TennisUtils.addLongClickMatchHandler(layout.liveMatchView, match)
                    showLive = true
                    break
                }
            }
        }
        // fixAppBarHeight gets true when the live card keeps its visibility and false when it
        // flips.
        val wasShowingLive = layout.liveMatchView.visibility == View.VISIBLE
        layout.liveMatchViewLayout.visibility = if (showLive) View.VISIBLE else View.GONE
        layout.liveMatchView.visibility = if (showLive) View.VISIBLE else View.GONE
        UiUtils.fixAppBarHeight(layout.appBarLayout, wasShowingLive == showLive)
    }

    private fun showNextMatch() {
        var showNext = false
        // Cleared first because this runs after each PlayerFetched and MatchesFetched event.
        layout.nextMatchLayout.removeAllViews()
        val matches = TennisDataManager.getInstance().getMatchesByPlayerId(playerId)
        if (matches != null && !matches.isEmpty()) {
            for (match in matches) {
                // Every match starting after the current time gets its own card, in the order of
                // the list from TennisDataManager.
                if (match.startsAt != null && match.startsAt.after(Date())) {
                    val scheduleBinding = DataBindingUtil.inflate<CellMatchScheduleBinding>(layoutInflater, R.layout.cell_match_schedule, layout.nextMatchLayout, false)
                    scheduleBinding.matchLayout.findViewById<View>(com.daldalor.tennis_app.volvo.R.id.arrowImage).visibility = View.GONE
                    scheduleBinding.courtHeader.visibility = View.VISIBLE
                    scheduleBinding.courtHeader.text = match.court.name
                    scheduleBinding.matchCellView.setUpMatch(match, MatchCellView.MatchView.SCHEDULED, TeamCellView.ViewType.TYPE_DETAIL, false, null)
                    showNext = true
                    layout.nextMatchLayout.addView(scheduleBinding.root)
                }
            }
        }
        layout.nextMatchLayout.visibility = if (showNext) View.VISIBLE else View.GONE
        layout.nextMatchTitle.visibility = if (showNext) View.VISIBLE else View.GONE
        // bottomMatchesLayout is only ever made visible in this class, so once shown it stays
        // shown.
        if (showNext) layout.bottomMatchesLayout.visibility = View.VISIBLE
    }

    private fun showCompletedMatches() {
        var showComplete = false
        layout.completedMatchesLayout.removeAllViews()
        val matches = TennisDataManager.getInstance().getMatchesByPlayerId(playerId)
        if (matches != null && !matches.isEmpty()) {
            // The counter rises before the check, so the sixth finished match ends the loop and at
            // most five cards are shown.
            val showNum = 5
            var showMatchNo = 0
            for (match in matches) {
                if (match.status != null && match.status.isFinished) {
                    showMatchNo++
                    if (showMatchNo > showNum) {
                        break
                    }
                    val scoresBinding = DataBindingUtil.inflate<CellMatchScoresBinding>(layoutInflater, R.layout.cell_match_scores, layout.completedMatchesLayout, false)
                    scoresBinding.matchLayout.findViewById<View>(com.daldalor.tennis_app.volvo.R.id.arrowImage).visibility = View.GONE
                    // A card shows the date and time when the start is known, and otherwise the
                    // round name.
                    if (match.startsAt != null) {
                        val timeString = DateUtils.getDateString(match.startsAt, null) + " - " + DateUtils.getTime(match.startsAt)
                        scoresBinding.matchCellView.timeText = timeString
                    } else {
                        scoresBinding.matchCellView.timeText = match.round.name
                    }
                    scoresBinding.matchCellView.setUpMatch(match, MatchCellView.MatchView.COMPLETED, TeamCellView.ViewType.TYPE_DETAIL, false, null)
                    TennisUtils.addLongClickMatchHandler(scoresBinding.matchCellView, match)
                    showComplete = true
                    layout.completedMatchesLayout.addView(scoresBinding.root)
                }
            }
        }
        layout.completedMatchesTitle.visibility = if (showComplete) View.VISIBLE else View.GONE
        layout.completedMatchesLayout.visibility = if (showComplete) View.VISIBLE else View.GONE
        if (showComplete) layout.bottomMatchesLayout.visibility = View.VISIBLE
    }

    @Subscribe
    fun onPlayerFetched(event: TennisEvents.PlayerFetched) {
        Log.d("onPlayerFetched: ", "ran! " + event.player)
        // A null player leaves the current player and UI unchanged.
        if (event.player == null) {
            Log.d("onPlayerFetched: ", "error fetching player details!")
            return
        }
        player = event.player
        refreshUi()
    }

    @Subscribe
    fun onMatchesFetched(event: TennisEvents.MatchesFetched) {
        Log.d("onMatchesFetched: ", "ran " + event.matches)
        // only do work if matches exist
        if (event.matches != null && event.matches.size > 0) {
            // The three sections read matches from TennisDataManager, not from the event.
            showLiveMatch()
            showNextMatch()
            showCompletedMatches()
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment TennisPlayerDetailsFragment.
         */
        fun newInstance(playerId: String?, showChevron : Boolean): TennisPlayerDetailsFragment {
            // Arguments go in a Bundle so they come back when the fragment is recreated; onCreate
            // reads them.
            val fragment = TennisPlayerDetailsFragment()
            val args = Bundle()
            args.putString(PLAYER_ID, playerId)
            args.putBoolean(SHOW_CHEVRON, showChevron)
            fragment.arguments = args
            return fragment
        }
    }
}
