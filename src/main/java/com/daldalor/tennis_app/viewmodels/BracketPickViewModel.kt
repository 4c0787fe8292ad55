/*
 * Builds the list of scheduled matches shown for one selected match day, using the data manager's
 * match copy. loadMatchList groups scheduled matches that have a start time into a TreeMap keyed
 * by matchDay, then rebuilds matchListByDate and dateList from it. loadOnScreenMatchList then
 * filters and sorts the selected day's matches and posts them together with matchesExist.
 * Construction runs only the grouping step, so the on-screen list stays unset until refreshData is
 * called. setSelectedDate only moves the index and does not repost the list.
 */
package com.daldalor.tennis_app.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.daldalor.tennis_app.api.models.Match
import com.daldalor.tennis_app.api.models.MatchEnums
import com.daldalor.tennis_app.managers.TennisDataManager

import java.util.ArrayList
import java.util.Date
import java.util.TreeMap

class BracketPickViewModel : ViewModel() {
    private val selectedDate = MutableLiveData<Date>()
    var dateList: MutableList<Date> = ArrayList()
    var matchesExist = MutableLiveData<Boolean>()
    private var matchListByDate: List<LiveScoreData> = ArrayList()
    private val mutableOnScreenMatchList by lazy { MutableLiveData<List<Match>?>() }
    private var selectedDateIndex = 0

    val onScreenMatchList: LiveData<List<Match>?>
        get() = mutableOnScreenMatchList

    init {
        loadMatchList()
    }

    fun refreshData() {
        loadMatchList()
        loadOnScreenMatchList()
    }

    private fun loadOnScreenMatchList() {
        if (matchListByDate.isNotEmpty()) {
            // Keeps the index valid when a reload yields fewer days; for example, index 4 with 3
            // days becomes 2.
            selectedDateIndex = selectedDateIndex.coerceIn(0, matchListByDate.size - 1)
            val matchList = getMatchesByParameters()
            mutableOnScreenMatchList.postValue(matchList)
            matchesExist.postValue(true)
        } else {
            mutableOnScreenMatchList.postValue(null)
            matchesExist.postValue(false)
        }
    }

    private fun getMatchesByParameters(): List<Match> {
        // A null match list counts as empty, and only SCHEDULED matches pass.
        val matchList: List<Match> = matchListByDate[selectedDateIndex].matchList.orEmpty().filter {
            it.status == MatchEnums.MatchStatus.SCHEDULED
        }
        val match = ArrayList<Match>()
        match.addAll(matchList)
        // Sorts by start time, with order breaking ties; Kotlin's compareBy places null keys
        // first.
        return match.sortedWith(compareBy({ it.startsAt }, { it.order }))
            .toMutableList()
    }

    private fun loadMatchList() {
        val matchesRepository = TennisDataManager.getInstance().matchesCopy
        val matchList = matchesRepository?.toMutableList()
        // Scheduled matches grouped by match day
        val matchesByDate = TreeMap<String, MutableList<Match>>()
        dateList.clear()
        matchListByDate = ArrayList()
        // If the match copy is null, nothing runs and both lists stay empty.
        matchList?.forEach {
            if (it.startsAt != null && it.status == MatchEnums.MatchStatus.SCHEDULED) {
                val matchDate = it.matchDay
                var matchesDateList = matchesByDate[matchDate]
                if (matchesDateList == null) {
                    matchesDateList = ArrayList()
                    matchesByDate[matchDate] = matchesDateList
                }
                if (it.status == null) {
                    it.status = MatchEnums.MatchStatus.SCHEDULED
                }
                matchesDateList.add(it)
                if (matchesByDate.isNotEmpty()) {
                    matchesExist.postValue(true)
                }

                // The per-day list is rebuilt after every added match, so the last pass leaves one
                // entry per matchDay key, in the TreeMap's string order of keys.
                val data: MutableList<LiveScoreData> = ArrayList()
                for ((_, listMatch) in matchesByDate) {
                    val detail = LiveScoreData()
                    detail.matchList = listMatch.sortedWith(compareBy { it.startsAt }).toMutableList()
                    if (listMatch.isNotEmpty()) {
                        // The date comes from the first match added for that day, not from the
                        // sorted copy.
                        detail.date = listMatch[0].startsAt
                    }
                    data.add(detail)
                }

                dateList.clear()
                // The non-null assertion holds because each group only exists once a match with a
                // non-null startsAt has been added to it.
                data.forEach { dateList.add(it.date!!) }
                dateList.sortWith(compareBy { it.time })
                matchListByDate = data
            }
        }
    }


    /**
     * A null date, or a date not in dateList (compared by Date equality), leaves the selection
     * unchanged.
     */
    fun setSelectedDate(date:Date?) {
        if (date != null) {
            val index = dateList.indexOf(date)
            if (index >= 0) {
                selectedDateIndex = index
                // Setting value directly requires the main thread, unlike postValue.
                selectedDate.value = dateList[selectedDateIndex]
                selectedDate.postValue(selectedDate.value)
            }
        }
    }

    /**
     * One match day's group: its date and that day's matches sorted by start time.
     */
    class LiveScoreData {
        var date: Date? = null
        var matchList: List<Match>? = null
    }
}
