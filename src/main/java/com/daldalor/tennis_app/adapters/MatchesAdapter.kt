/*
 * Lists matches as score cells grouped under court headings and can show the user's daily picks in
 * each cell. setLiveScoreData supplies the matches. setUserPicksMap turns pick responses into a
 * map from match id to guess. enableDisplayDailyPicks decides whether cells show those picks, and
 * binding passes both to MatchCellView.setUpMatch. Each cell's layout is chosen from the match
 * status: scheduled, live or completed. Taps go to clickHandler, and long presses are wired by
 * TennisUtils.
 */
package com.daldalor.tennis_app.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import daldalor.core.org.apache.commons.StringUtils

import com.daldalor.fan_engine.FanEngine
import com.daldalor.tennis_app.R
import com.daldalor.tennis_app.api.models.DailyPicksGetResponse
import com.daldalor.tennis_app.api.models.Match
import com.daldalor.tennis_app.api.models.MatchEnums
import com.daldalor.tennis_app.databinding.CellMatchScoresBinding
import com.daldalor.tennis_app.utils.TennisUtils
import com.daldalor.tennis_app.views.MatchCellView
import com.daldalor.tennis_app.views.TeamCellView

import java.util.Date

class MatchesAdapter(private val context: Context) : RecyclerView.Adapter<ViewHolder>() {
    class LiveScoreData {
        var date: Date? = null
        var matchList: List<Match>? = null
    }

    private var matchList: List<Match>? = null
    /**
     * This is the only view type. getItemViewType returns it for every position.
     */
    private val TYPE_MATCH = 1
    /**
     * Changing this flag does not redraw anything. It takes effect on the next bind, for example
     * after setLiveScoreData or setUserPicksMap.
     */
    private var displayDailyPicks: Boolean = false
    private var userPicksMap:  HashMap<String, String> = HashMap()
    /**
     * Stable ids come from getItemId, so RecyclerView keeps each view tied to its match across
     * full data refreshes.
     */
    init {
        setHasStableIds(true)
    }
    fun setLiveScoreData(liveScoreData: List<Match>?) {
        matchList = liveScoreData
        notifyDataSetChanged()
    }

    fun enableDisplayDailyPicks(displayDailyPicks: Boolean) {
        this.displayDailyPicks = displayDailyPicks
    }
    fun setUserPicksMap(userPicksList: List<DailyPicksGetResponse>) {

        // The map is cleared first so that picks missing from the new list are dropped. If two
        // responses share a match id, the later guess wins.
        userPicksMap.clear()
        for (dailyGuess in userPicksList) {
            userPicksMap[dailyGuess.matchId] = dailyGuess.guess
        }
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return realItemCount
    }

    val realItemCount: Int
        get() = if (matchList == null) {
            0
        } else matchList!!.size

    override fun getItemViewType(position: Int): Int {
        return TYPE_MATCH
    }

    override fun getItemId(position: Int): Long {
        val match = getMatchByAbsolutePosition(position)
        // The id is the match id string's hashCode widened to Long. Matches without an id, and
        // positions out of range, all get -1.
        return if (match?.id != null) match.id.hashCode().toLong() else -1
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val viewHolder: ViewHolder
        when (viewType) {
            TYPE_MATCH -> {
                val binding =
                    DataBindingUtil.inflate<CellMatchScoresBinding>(
                        inflater, R.layout.cell_match_scores, viewGroup, false
                    )
                viewHolder = MatchViewHolder(binding)
            }
            else -> {
                // An unknown view type is logged but still gets a match cell, so onBindViewHolder
                // never receives any other holder class.
                Log.w("onCreateViewHolder:", viewType.toString())
                val binding =
                    DataBindingUtil.inflate<CellMatchScoresBinding>(
                        inflater, R.layout.cell_match_scores, viewGroup, false
                    )
                viewHolder = MatchViewHolder(binding)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        val viewType = getItemViewType(position)
        when (viewType) {
            TYPE_MATCH -> setupMatch(
                viewHolder as MatchViewHolder,
                getMatchByAbsolutePosition(position),
                position
            )
            else -> Log.w("onBindViewHolder: {}", viewType.toString())
        }
    }

    private fun getMatchByAbsolutePosition(position: Int): Match? {
        return if (position < 0 || position >= matchList!!.size) {
            null
        } else matchList!![position]
    }

    private fun setupMatch(vh: MatchViewHolder, match: Match?, position: Int) {
        // Only the match directly above is compared. A court that comes back after a different
        // court therefore gets a second header.
        val previousMatch = if (position > 0) getMatchByAbsolutePosition(
            position - 1
        ) else null
        // The court header is shown when the court differs from the previous match's court
        val isSameCourtLast = previousMatch == null || !StringUtils.equalsIgnoreCase(
            match!!.courtName, previousMatch.courtName
        )
        vh.layout.courtHeader.visibility = if (isSameCourtLast) View.VISIBLE else View.GONE
        if (match == null) return
        if (isSameCourtLast) {
            val engineContext = FanEngine.getContext()!!
            // Looks up a bundled font by name through the engine's context. getIdentifier returns
            // 0 when no such font exists, and the header then keeps its current typeface.
            val courtHeaderFontDrawableId = engineContext.resources.getIdentifier(
                "tednext_bold", "font", engineContext.packageName
            )
            val courtHeaderFont =
                if (courtHeaderFontDrawableId == 0) vh.layout.courtHeader.typeface else ResourcesCompat.getFont(
                    FanEngine.getContext()!!, courtHeaderFontDrawableId
                )
            vh.layout.courtHeader.typeface = courtHeaderFont
            vh.layout.courtHeader.text = match.courtName
        }
        // A scheduled match, and any status that is neither in progress nor finished, uses the
        // scheduled layout and also shows who follows the match. Live and completed cells skip
        // setMatchFollowedBy.
        if (match.status === MatchEnums.MatchStatus.SCHEDULED) {
            vh.layout.matchCellView.setUpMatch(
                match, MatchCellView.MatchView.SCHEDULED,
                TeamCellView.ViewType.TYPE_SCORES_COMPLETED, displayDailyPicks, userPicksMap
            )
            vh.layout.matchCellView.setMatchFollowedBy(match)
        } else if (match.status.isInProgress) {
            vh.layout.matchCellView.setUpMatch(
                match, MatchCellView.MatchView.LIVE,
                TeamCellView.ViewType.TYPE_SCORES_LIVE, displayDailyPicks, userPicksMap
            )
        } else if (match.status.isFinished) {
            vh.layout.matchCellView.setUpMatch(
                match, MatchCellView.MatchView.COMPLETED,
                TeamCellView.ViewType.TYPE_SCORES_COMPLETED, displayDailyPicks, userPicksMap
            )
        } else {
            vh.layout.matchCellView.setUpMatch(
                match, MatchCellView.MatchView.SCHEDULED,
                TeamCellView.ViewType.TYPE_SCORES_COMPLETED, displayDailyPicks, userPicksMap
            )
            vh.layout.matchCellView.setMatchFollowedBy(match)
        }
        // clickHandler is read when the tap happens, so assigning it after binding still takes
        // effect.
        vh.layout.matchLayout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if (clickHandler != null) {
                    clickHandler!!.onMatchClicked(match)
                }
            }
        })
        TennisUtils.addLongClickMatchHandler(vh.layout.matchLayout, match)
    }

    /**
     * When this is null, taps on a match do nothing. Long presses are still handled through
     * TennisUtils.
     */
    var clickHandler: MatchClickHandler? = null

    interface MatchClickHandler {
        fun onMatchClicked(match: Match?)
    }

    inner class MatchViewHolder(val layout: CellMatchScoresBinding) : ViewHolder(layout.root)
}
