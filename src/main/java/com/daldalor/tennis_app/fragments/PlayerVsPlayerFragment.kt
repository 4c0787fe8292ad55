/*
 * A dialog that compares two singles players, or two doubles teams, side by side in rows of
 * labelled values. Player ids go into the arguments bundle in newInstance and are read back in
 * onCreate. onResume asks TennisService to fetch each non-empty id. The fragment stays registered
 * on MainBus from onCreate to onDestroy, and each PlayerFetched event that carries a player
 * rebuilds the whole comparison from TennisDataManager via refreshUi. refreshUi reads layout, so
 * it needs onCreateView to have run first.
 */
package com.daldalor.tennis_app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import daldalor.core.org.apache.commons.StringUtils

import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.fan_engine.utilities.MainBus
import com.daldalor.tennis_app.R
import com.daldalor.tennis_app.api.events.TennisEvents
import com.daldalor.tennis_app.api.models.TennisPlayer
import com.daldalor.tennis_app.api.models.TennisPlayerDetails
import com.daldalor.tennis_app.api.models.TennisPlayerStats
import com.daldalor.tennis_app.databinding.FragmentPlayerVsPlayerBinding
import com.daldalor.tennis_app.managers.TennisDataManager
import com.daldalor.tennis_app.services.TennisService
import com.squareup.otto.Subscribe

/**
 * These bundle keys are written by newInstance and read by onCreate, so renaming one on only one
 * side silently loses that argument.
 */
private const val IS_SINGLES = "isSingle"

private const val PLAYER_1_ID = "player1Id"

private const val PLAYER_2_ID = "player2Id"

private const val PLAYER_3_ID = "player3Id"

private const val PLAYER_4_ID = "player4Id"

class PlayerVsPlayerFragment : DialogFragment() {

    companion object {
        /**
         * Null ids are stored as empty strings, so the !! on getString in onCreate holds for
         * bundles built here, and an empty id marks an unused slot. In doubles, players 1 and 2
         * form the left team and players 3 and 4 the right team.
         */
        fun newInstance(isSingle: Boolean, player1Id: String?, player2Id: String?, player3Id: String? = null, player4Id: String? = null): PlayerVsPlayerFragment {
            val fragment = PlayerVsPlayerFragment()
            val args = Bundle()
            args.putBoolean(IS_SINGLES, isSingle)
            args.putString(PLAYER_1_ID, player1Id ?: "")
            args.putString(PLAYER_2_ID, player2Id ?: "")
            args.putString(PLAYER_3_ID, player3Id ?: "")
            args.putString(PLAYER_4_ID, player4Id ?: "")
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onCreateView; onResume, refreshUi and onPlayerFetched all read it, and reading
     * it before the view is created throws UninitializedPropertyAccessException.
     */
    lateinit var layout: FragmentPlayerVsPlayerBinding
    private var isSingles = true
    private var player1Id = ""
    private var player2Id = ""
    private var player3Id = ""
    private var player4Id = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the defaults stay: singles with every id empty.
        arguments?.let {
            player1Id = it.getString(PLAYER_1_ID)!!
            player2Id = it.getString(PLAYER_2_ID)!!
            player3Id = it.getString(PLAYER_3_ID)!!
            player4Id = it.getString(PLAYER_4_ID)!!
            isSingles = it.getBoolean(IS_SINGLES)
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme)
        // Registration here is paired with the unregister in onDestroy, so fetch events are
        // delivered for the whole fragment lifetime.
        MainBus.getBus().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_player_vs_player, container, false)
        // The window is looked up through the nullable chain, so nothing is set when the fragment
        // runs without a dialog.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        layout.closeButton.setOnClickListener { dismiss() }
        layout.playerVsPlayerTitle.text = AppStringManager.getString("tennis.players.head.to.head.title")
        layout.vsTextView.text = AppStringManager.getString("tennis.players.vs.label")
        layout.followDescTextView.text = AppStringManager.getString("tennis.players.follow.explanation")
        return layout.root
    }

    override fun onResume() {
        super.onResume()
        // The spinner stays up until refreshUi hides it, either from a fetch event or from the
        // all-empty check below.
        layout.loadingView.visibility = View.VISIBLE
        // Fetches start on every resume; empty ids are skipped inside getPlayerDetails, and
        // results arrive later as bus events rather than return values.
        if (isSingles) {
            getPlayerDetails(player1Id)
            getPlayerDetails(player2Id)
        } else {
            getPlayerDetails(player1Id)
            getPlayerDetails(player2Id)
            getPlayerDetails(player3Id)
            getPlayerDetails(player4Id)
        }
        val ids = if (isSingles) listOf(player1Id, player2Id) else listOf(player1Id, player2Id, player3Id, player4Id)
        // When every id in use is empty, no fetch is made and no event will ever arrive, so the UI
        // is built directly. For example, singles with two empty ids draws every row as "-" and
        // hides the spinner.
        if (ids.all { StringUtils.isEmpty(it) }) {
            refreshUi()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MainBus.getBus().unregister(this)
    }

    fun refreshUi() {
        // refreshUi runs once per fetched-player event, so old rows must be cleared first. Without
        // this, a doubles dialog receiving four events would show four stacked copies of each row.
        layout.playerDetailLayout.removeAllViews()
        layout.followDescTextView.visibility = if (isSingles) View.VISIBLE else View.GONE
        // Slots 1 and 2 fill the left column, slots 3 and 4 the right one;
        // in singles the second player takes slot 3.
        var player1Detail: TennisPlayerDetails?
        var player2Detail: TennisPlayerDetails? = null
        var player3Detail: TennisPlayerDetails?
        var player4Detail: TennisPlayerDetails? = null
        var player1Stat: TennisPlayerStats?
        var player2Stat: TennisPlayerStats? = null
        var player3Stat: TennisPlayerStats?
        var player4Stat: TennisPlayerStats? = null

        // getPlayer reads the data manager, so players whose fetch has not finished come back null
        // and their cells show "-" until their own event triggers another rebuild. In singles,
        // slots 2 and 4 stay null and mergeValues ignores them.
        if (isSingles) {
            val player1 = getPlayer(player1Id)
            val player2 = getPlayer(player2Id)
            player1Detail = player1?.details
            player3Detail = player2?.details
            player1Stat = player1?.stats
            player3Stat = player2?.stats
            layout.team1ProfileView.setupSinglesTeamCell(player1)
            layout.team2ProfileView.setupSinglesTeamCell(player2)
        } else {
            val player1 = getPlayer(player1Id)
            val player2 = getPlayer(player2Id)
            val player3 = getPlayer(player3Id)
            val player4 = getPlayer(player4Id)
            player1Detail = player1?.details
            player2Detail = player2?.details
            player3Detail = player3?.details
            player4Detail = player4?.details
            player1Stat = player1?.stats
            player2Stat = player2?.stats
            player3Stat = player3?.stats
            player4Stat = player4?.stats
            layout.team1ProfileView.setupDoublesTeamCell(player1, player2)
            layout.team2ProfileView.setupDoublesTeamCell(player3, player4)
        }
        // Rows appear on screen in the order of these calls, each passing left-team values first
        // and right-team values second.
        addPlayerDetail(AppStringManager.getString("tennis.players.stat.age"),
            player1Detail?.age,
            player2Detail?.age,
            player3Detail?.age, player4Detail?.age, isSingles)
        addPlayerDetail(AppStringManager.getString("tennis.players.stat.height"),
            player1Detail?.height,
            player2Detail?.height,
            player3Detail?.height, player4Detail?.height, isSingles)
        addPlayerDetail(AppStringManager.getString("tennis.players.stat.birthplace"),
            player1Detail?.birthCity,
            player2Detail?.birthCity,
            player3Detail?.birthCity, player4Detail?.birthCity, isSingles)
        addPlayerDetail(AppStringManager.getString("tennis.players.stat.residence"),
            player1Detail?.residence,
            player2Detail?.residence,
            player3Detail?.residence, player4Detail?.residence, isSingles)
        addPlayerDetail(
            AppStringManager.getString("tennis.players.stat.plays"),
            player1Detail?.getPlayHand(context),
            player2Detail?.getPlayHand(context),
            player3Detail?.getPlayHand(context),
            player4Detail?.getPlayHand(context),
            isSingles
        )
        addPlayerDetail(AppStringManager.getString("tennis.players.stat.turned.pro"),
            player1Detail?.proYear,
            player2Detail?.proYear,
            player3Detail?.proYear, player4Detail?.proYear, isSingles
        )
        addPlayerDetail(
            AppStringManager.getString("tennis.players.stat.ytd.wl"),
            player1Stat?.ytdWinlosses,
            player2Stat?.ytdWinlosses,
            player3Stat?.ytdWinlosses,
            player4Stat?.ytdWinlosses,
            isSingles
        )
        addPlayerDetail(
            AppStringManager.getString("tennis.players.stat.ytd.titles"),
            player1Stat?.ytdTitles,
            player2Stat?.ytdTitles,
            player3Stat?.ytdTitles,
            player4Stat?.ytdTitles,
            isSingles
        )
        addPlayerDetail(
            AppStringManager.getString("tennis.players.stat.career.titles"),
            player1Stat?.careerTitles,
            player2Stat?.careerTitles,
            player3Stat?.careerTitles,
            player4Stat?.careerTitles,
            isSingles
        )
        addPlayerDetail(
            AppStringManager.getString("tennis.players.stat.career.prize"),
            player1Stat?.careerPrizeMoney,
            player2Stat?.careerPrizeMoney,
            player3Stat?.careerPrizeMoney,
            player4Stat?.careerPrizeMoney,
            isSingles
        )
        layout.loadingView.visibility = View.GONE
    }

    /**
     * Nothing is returned; the fetched player is delivered later through onPlayerFetched.
     */
    private fun getPlayerDetails(playerId: String) {
        if (!StringUtils.isEmpty(playerId)) {
            TennisService.getInstance().getPlayer(playerId)
        }
    }

    /**
     * Returns null for an id that is empty or not yet loaded, which callers treat as missing data.
     */
    private fun getPlayer(playerId: String): TennisPlayer? {
        return TennisDataManager.getInstance().getPlayerById(playerId)
    }

    /**
     * Builds one row: the label in the middle, team one's merged values on the left and team two's
     * on the right.
     */
    private fun addPlayerDetail(
        label: String,
        leftValue1: String?, leftValue2: String?, rightValue1: String?, rightValue2: String?,
        isSingles: Boolean
    ) {
        // Inflated with a null parent, so the row root's layout params from XML are not applied;
        // the row is attached afterwards by addView.
        val row: View = layoutInflater.inflate(R.layout.include_match_detail_row, null, false)

        val leftView: TextView = row.findViewById(R.id.leftView)
        val rightView: TextView = row.findViewById(R.id.rightView)

        var labelView: TextView = row.findViewById(R.id.labelTextView)
        labelView.text = label
        leftView.text = mergeValues(leftValue1, leftValue2, isSingles)
        rightView.text = mergeValues(rightValue1, rightValue2, isSingles)

        layout.playerDetailLayout.addView(row)
    }

    /**
     * Singles shows only the first value, while doubles stacks both partners on two lines. For
     * example, ("28", null) gives "28" in singles and "28\n-" in doubles.
     */
    private fun mergeValues(value1: String?, value2: String?, isSingles: Boolean): String {
        return if (isSingles) {
            defaultValue(value1)
        } else {
            defaultValue(value1) + "\n" + defaultValue(value2)
        }
    }

    private fun defaultValue(value: String?): String {
        // Both null and empty strings become "-", so a missing stat never leaves a blank cell.
        return StringUtils.defaultIfEmpty(value, "-")
    }

    @Subscribe
    fun onPlayerFetched(event: TennisEvents.PlayerFetched) {
        // Events without a player are ignored, but the event's id is not checked, so any fetched
        // player, including one outside this dialog, triggers a full rebuild.
        event.player ?: return
        refreshUi()
        layout.loadingView.visibility = View.GONE
    }
}
