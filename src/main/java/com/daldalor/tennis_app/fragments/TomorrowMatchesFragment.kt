/*
 * Lists tomorrow's tennis matches, optionally narrowed by a location and gender passed in the
 * fragment arguments. onCreateView sets up the list and computes tomorrow's date. onViewCreated
 * then reads the arguments, filters a copy of the data manager's matches into the adapter, and
 * sets the day title. Filtering also fills the qualifier and main-draw day sets, so
 * setMatchDayTitle must run after getAllMatchesForDate. Tapping a match opens its details on the
 * tab bar activity.
 */
package com.daldalor.tennis_app.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import daldalor.core.org.apache.commons.StringUtils
import com.daldalor.fan_engine.activities.BaseTabbarActivity
import com.daldalor.fan_engine.fragments.BaseFragment
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.fan_engine.utilities.DateUtils
import com.daldalor.tennis_app.R
import com.daldalor.tennis_app.adapters.MatchesAdapter
import com.daldalor.tennis_app.api.models.Match
import com.daldalor.tennis_app.api.models.MatchEnums.Gender
import com.daldalor.tennis_app.databinding.FragmentMatchesListBinding
import com.daldalor.tennis_app.managers.TennisDataManager
import java.util.Date
import java.util.Locale

class TomorrowMatchesFragment : BaseFragment() {
    lateinit var layout: FragmentMatchesListBinding
    lateinit var adapter: MatchesAdapter
    private var location = ""
    private var gender = Gender.ALL
    private var date: Date? = null
    /**
     * Distinct day dates of qualifier matches, filled while filtering. mutableSetOf keeps
     * insertion order, so a day's number follows the order days first appear in the match list,
     * not a date sort.
     */
    private val qualifierDateList = mutableSetOf<Date>()
    private val tournamentDateList = mutableSetOf<Date>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_matches_list, container, false)

        val mLayoutManager = LinearLayoutManager(context)
        layout.recyclerView.layoutManager = mLayoutManager
        adapter = MatchesAdapter(context!!)
        layout.recyclerView.adapter = adapter

        adapter.clickHandler = object : MatchesAdapter.MatchClickHandler {
            override fun onMatchClicked(match: Match?) {
                handleMatchClicked(match!!)
            }
        }
        // Must be set here, before onViewCreated reads it with date!!. It gets the same
        // zeroOutDate step as the day sets, so it can be matched against them.
        date = DateUtils.zeroOutDate(DateUtils.addDays(Date(), 1))
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleArguments()
        setMatchDayTitle()
    }

    private fun handleArguments() {
        if (arguments != null) {
            val location = arguments?.getString("location")
            val gender = arguments?.getString("gender")
            if (gender != null && StringUtils.isNotBlank(gender)) {
                // valueOf throws if the uppercased text is not a Gender constant name; newInstance
                // stores gender.name, so values written there, such as "ALL", read back cleanly.
                this.gender = Gender.valueOf(gender.uppercase(Locale.getDefault()))
            }
            if (location != null && StringUtils.isNotBlank(location)) {
                this.location = location
            }
        }
        // Gets null when the manager has no match copy, and passes it to the adapter unchanged.
        var data = getAllMatchesForDate(date!!)
        adapter.setLiveScoreData(data)
    }

    private fun getAllMatchesForDate(day: Date): MutableList<Match>? {
        val manager = TennisDataManager.getInstance()
        // Returning early here leaves both day sets empty, so no day title is shown.
        val matches = manager.getMatchesCopy() ?: return null
        val results: MutableList<Match> = ArrayList()
        matches.forEach { match ->
            if (match.location == location || location.isBlank()) {
                if (match.type.gender == gender || gender == Gender.ALL) {
                    if (match?.startsAt != null && DateUtils.isSameDay(match.startsAt, day)) {
                        results.add(match)
                    }
                }
            }
            // Collect the distinct days of the qualifier and main draw schedules
            match.startsAt?.let {
                // Days are collected from every match with a start time, whatever the location and
                // gender filters, so day numbering covers the whole schedule.
                if (match.type.isQualifier) {
                    qualifierDateList.add(DateUtils.zeroOutDate(match.startsAt))
                } else {
                    tournamentDateList.add(DateUtils.zeroOutDate(match.startsAt))
                }
            }
        }
        // Sorts by court order, then start time, then order; two matches with the same court order
        // are ordered by start time.
        return results.sortedWith(
            compareBy(Match::getCourtOrder, Match::startsAt, Match::order)
        ).toMutableList()
    }

    /**
     * Main-draw days are checked first. If tomorrow was the third distinct main-draw day seen, the
     * label gets index 3 and its month and day. Otherwise the qualifier days are searched the same
     * way.
     */
    private fun setMatchDayTitle() {
        var date = ""
        var index: Int = -1
        var isTournament = false
        tournamentDateList.forEach { tournamentDate ->
            if (DateUtils.isSameDay(this.date, tournamentDate)) {
                date = DateUtils.getMonthAndDay(tournamentDate)
                index = tournamentDateList.indexOf(tournamentDate).plus(1)
                isTournament = true
            }
        }
        if (!isTournament) {
            qualifierDateList.forEach { qualifierDate ->
                if (DateUtils.isSameDay(this.date, qualifierDate)) {
                    date = DateUtils.getMonthAndDay(qualifierDate)
                    index = qualifierDateList.indexOf(qualifierDate).plus(1)
                }
            }
        }

        // Tomorrow matches no collected day, so the indicator text is left unchanged.
        if (index == -1 || date.isBlank()) return

        if (isTournament) {
            layout.dayIndicator.text = AppStringManager.getString("tennis.day.label.tournamentDay.schedule", index, date)
        } else {
            layout.dayIndicator.text = AppStringManager.getString("tennis.day.label.qualifierDay.schedule", index, date)
        }
    }


    private fun handleMatchClicked(match: Match) {
        Log.d("handleMatchClicked: {}", match.toString())
        // The cast throws if the host activity is not a BaseTabbarActivity.
        with((activity as BaseTabbarActivity)) {
            addFragment(MatchDetailsFragment.newInstance(match.id), true)
        }
    }

    override fun getAnalyticsKey(): String {
        return "Tomorrow  Matches"
    }

    companion object {
        /**
         * Only a non-blank location and a non-null gender are stored; a missing key leaves that
         * filter off in handleArguments.
         */
        fun newInstance(location: String?, gender: Gender?) = TomorrowMatchesFragment()
                .apply {
                    val args = Bundle()
                    if (location != null && location.isNotBlank()) {
                        args.putString("location", location)
                    }
                    if (gender != null) {
                        args.putString("gender", gender.name)
                    }
                    arguments = args
                }
    }
}
