/*
 * Groups the match list held by TennisDataManager into days, lets the screen step between those
 * days, filters the chosen day by location, subtype, gender and a live/all status, and publishes
 * the results through LiveData. Data flows from reloadMatchList, which builds dateList and
 * matchListByDate, through loadOnScreenMatchList and matchesByParameters, to getMatchDayTitle and
 * checkForTomorrowMatches. selectedDateIndex indexes both lists, so grouping must run before any
 * filtering. Most setters use postValue, so their values reach .value only on a later main-thread
 * pass, while plain fields change at once. A separate path builds the daily picks list of
 * scheduled matches.
 */
package com.daldalor.tennis_app.viewmodels

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.fan_engine.utilities.DateUtils
import com.daldalor.tennis_app.adapters.MatchesAdapter
import com.daldalor.tennis_app.api.models.DailyPicksGetResponse
import com.daldalor.tennis_app.api.models.Match
import com.daldalor.tennis_app.api.models.MatchEnums
import com.daldalor.tennis_app.managers.TennisDataManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TreeMap

class MatchesViewModel(val state: SavedStateHandle) : ViewModel() {

    /**
     * Starts at 0, so the first day counts as selected until a date is chosen; it indexes both
     * dateList and matchListByDate.
     */
    private var selectedDateIndex = 0
    /**
     * One-based number of the day after the selected tournament day, set by getMatchDayTitle and,
     * for qualifier days, by setTomorrowButton; -1 until then.
     */
    private var tomorrowIndex = -1
    val locationSelected: MutableLiveData<String> = MutableLiveData()
    val subTypeSelected: MutableLiveData<MatchEnums.SubType> = MutableLiveData()
    var showSubTypeSelector: MutableLiveData<Boolean> = MutableLiveData()
    var showGenderSelector: MutableLiveData<Boolean> = MutableLiveData()
    val locationSet: MutableLiveData<Set<String>> = MutableLiveData()
    val genderSelected: MutableLiveData<MatchEnums.Gender> = MutableLiveData()
    /**
     * Plain mirror of statusSelected that changes at once, so isLiveSelected and isAllSelected see
     * a new status before the posted LiveData value arrives.
     */
    private var currentStatus: MatchEnums.Status? = null
    lateinit var dateFormat: SimpleDateFormat
    /**
     * True until autoSelectDate first runs, so the date is picked automatically once at start-up
     * and afterwards only while the live status is chosen.
     */
    private var triggerAutoSelectDate = true
    var isCurrentMatchDateToday = false
    private var matchType: MatchEnums.MatchType? = null
    val selectedDate: MutableLiveData<Date?> = MutableLiveData()
    var dateList: MutableList<Date> = ArrayList()
    /**
     * Normalised days of qualifier matches and of other matches, kept in the order first met in
     * the match copy; their 1-based positions become the day numbers in titles and in the tomorrow
     * button.
     */
    private val qualifierDateList: LinkedHashSet<Date> = LinkedHashSet()
    private val tournamentDateList: LinkedHashSet<Date> = LinkedHashSet()
    var tomorrowDate: Date? = null
    var isEarliestMatchDate = false
    var isLatestMatchDate = false
    val statusSelected: MutableLiveData<MatchEnums.Status> = MutableLiveData()
    var matchesExist: MutableLiveData<Boolean> = MutableLiveData()
    var isScheduledMatchAvailable: Boolean = false
    var areTomorrowMatchesQualifier: Boolean = false
    val liveMatchesExist: MutableLiveData<Boolean> = MutableLiveData()
    val liveMatchesExistOnSelectedDay: MutableLiveData<Boolean> = MutableLiveData()
    var tomorrowBtnText: String? = null

    val isLoggedIn = MutableLiveData<Boolean>()
    fun getIsLoggedIn(): LiveData<Boolean> = isLoggedIn
    /**
     * Setting value changes it at once, which LiveData allows only on the main thread, and the
     * posted copy delivers the same value again on a later main-thread pass.
     */
    fun setIsLoggedIn(isLoggedIn: Boolean) {
        this.isLoggedIn.value = isLoggedIn
        this.isLoggedIn.postValue(isLoggedIn)
    }
    var isDailyPicksEnabled = false
    var isStreaksGamingEnabled = false

    private val scheduledMatchList: ArrayList<Match> = ArrayList()
    /**
     * Rebuilds the list from the current match copy on every call and returns the same instance,
     * so a list held by a caller is cleared and refilled by the next call.
     */
    fun getScheduledMatchList(): ArrayList<Match> {
        loadDailyPicksMatchList()
        return scheduledMatchList
    }

    val tomorrowMatchesExist: MutableLiveData<Boolean> = MutableLiveData()
    val onScreenMatchList: MutableLiveData<List<Match>?> = MutableLiveData()
    val onScreenMatchDayTitle: MutableLiveData<String> = MutableLiveData()
    private var matchListByDate: MutableList<MatchesAdapter.LiveScoreData> = ArrayList()
    fun getMatchesExist(): LiveData<Boolean> {
        return matchesExist
    }

    fun getLiveMatchesExist(): LiveData<Boolean> {
        return liveMatchesExist
    }

    fun getLiveMatchesExistOnSelectedDay(): LiveData<Boolean> {
        return liveMatchesExistOnSelectedDay
    }

    fun getTomorrowMatchesExist(): LiveData<Boolean> {
        return tomorrowMatchesExist
    }

    /**
     * ALL sets only the gender and leaves the chosen subtype as it is; any other type sets both
     * from the type. Both are posted, so filters see them only after the main thread applies them.
     */
    fun setMatchType(type: MatchEnums.MatchType) {
        matchType = type
        if (type != MatchEnums.MatchType.ALL) {
            setGenderSelected(type.gender)
            setSubTypeSelected(type.subType)
        } else {
            setGenderSelected(type.gender)
        }
    }

    fun getSelectedDate(): LiveData<Date?> {
        return selectedDate
    }

    /**
     * Steps one day back or forward and stops at either end without changing anything; nothing
     * happens on an empty list. The flags are recomputed after the move, e.g. with five days at
     * index 1, moving back gives index 0 and isEarliestMatchDate true.
     */
    fun moveSelectedDate(isForward: Boolean) {
        if (dateList.isNotEmpty()) {
            isEarliestMatchDate = selectedDateIndex == 1
            isLatestMatchDate = selectedDateIndex == dateList.size - 2
            if ((selectedDateIndex == 0 && !isForward) || (selectedDateIndex == dateList.size - 1 && isForward)) {
                return
            } else {
                selectedDateIndex = if (isForward) selectedDateIndex + 1 else selectedDateIndex - 1
                selectedDate.value = dateList[selectedDateIndex]
                selectedDate.postValue(selectedDate.value)
                isEarliestMatchDate = selectedDateIndex == 0
                isLatestMatchDate = selectedDateIndex == dateList.size - 1
            }
        }
    }

    /**
     * The date must be an element of dateList (an equal Date, not just the same day), since its
     * position becomes the index. The value is set at once so autoSelectDate can read it straight
     * after; null leaves everything unchanged.
     */
    fun setSelectedDate(date: Date?) {
        if (date != null) {
            selectedDateIndex = dateList.indexOf(date)
            selectedDate.value = dateList[selectedDateIndex]
            selectedDate.postValue(selectedDate.value)
            isEarliestMatchDate = selectedDateIndex == 0
            isLatestMatchDate = selectedDateIndex == dateList.size - 1
        }
    }

    fun getOnScreenMatchDayTitle(): LiveData<String> {
        return onScreenMatchDayTitle
    }

    fun getOnScreenMatchList(): LiveData<List<Match>?> {
        return onScreenMatchList
    }

    /**
     * Does nothing when the manager has no match copy. Otherwise matches without a start time are
     * skipped and the rest grouped by matchDay in a TreeMap, so groups follow the sort order of
     * the matchDay strings, while the location, subtype and gender sets and both date lists are
     * rebuilt.
     */
    private fun reloadMatchList() {
        val tempList = TennisDataManager.getInstance().matchesCopy?.toMutableList()
        tempList?.let { matchList ->
            val matchMap = TreeMap<String, MutableList<Match>>()
            val genderSet = LinkedHashSet<MatchEnums.Gender>()
            val locationSet = LinkedHashSet<String>()
            val subTypeSet = LinkedHashSet<MatchEnums.SubType>()
            qualifierDateList.clear()
            tournamentDateList.clear()
            // postValue keeps only the latest value before the main thread applies it, so a later
            // true from the loop replaces this false.
            liveMatchesExist.postValue(false)
            for (match in matchList) {
                if (match.startsAt == null){
                    continue
                }

                val group = match.matchDay
                var matches: MutableList<Match>?
                if (matchMap[group].also { matches = it } == null) {
                    matches = ArrayList()
                    matchMap[group] = matches
                }
                if (match.status?.isInProgress == true) {
                    // Reset to false before the loop; set to true here when any match is in
                    // progress.
                    liveMatchesExist.postValue(true)
                }
                // The in-progress check above runs before this default, so a missing status counts
                // as not live; from here on the match sorts and filters as scheduled.
                if (match.status == null) {
                    match.status = MatchEnums.MatchStatus.SCHEDULED
                }
                matches?.add(match)
                match.location?.let {
                    // Blank locations are dropped and the rest trimmed, so " Court A" and "Court
                    // A" count as one.
                    if (it.isNotBlank()) locationSet.add(it.trim())
                }
                subTypeSet.add(match.type.subType)
                genderSet.add(match.type.gender)

                // Start times are normalised with DateUtils.zeroOutDate first, so matches of one
                // day add a single set entry as long as the normalised Dates are equal.
                if (match.type.isQualifier) {
                    qualifierDateList.add(DateUtils.zeroOutDate(match.startsAt!!))
                } else {
                    tournamentDateList.add(DateUtils.zeroOutDate(match.startsAt!!))
                }
            }
            if (locationSet.isNotEmpty()) {
                // A new set is posted only with at least two locations; with fewer, the previously
                // posted set stays in place.
                if (locationSet.size >= 2) {
                    this.locationSet.postValue(locationSet.toSortedSet())
                }
            }
            // to force show
            showSubTypeSelector.postValue(true)
            // The locationSet posted just above has not been applied yet, so the newly built set
            // is checked first and the previously applied set only when it is kept. The gender
            // selector shows only with more than one gender and an empty location set.
            showGenderSelector.postValue(genderSet.size > 1 && locationSet.size < 2 && this.locationSet.value!!.isEmpty())
            // Only true is posted here; loadOnScreenMatchList posts false when there are no
            // groups.
            if (matchMap.isNotEmpty()) {
                matchesExist.postValue(true)
            }
            val scoreDataList: List<MatchesAdapter.LiveScoreData> = ArrayList()
            for ((_, matchList) in matchMap) {
                val liveScoreData = MatchesAdapter.LiveScoreData()
                // Within a day, matches sort by court order, then status, then order.
                val sortedMatches = matchList.sortedWith(
                    compareBy(
                        { it.courtOrder },
                        { it.status },
                        { it.order })
                ).toMutableList()
                liveScoreData.matchList = sortedMatches
                if (sortedMatches.isNotEmpty()) {
                    // The group's date is the start time of the first match in the unsorted group,
                    // that is, the first one met in the match copy.
                    liveScoreData.date = matchList[0].startsAt
                }
                (scoreDataList as MutableList<MatchesAdapter.LiveScoreData>).add(liveScoreData)
            }
            dateList.clear()
            for (liveScoreData in scoreDataList) {
                dateList.add(liveScoreData.date!!)
            }
            // dateList is sorted by start time while matchListByDate keeps the TreeMap key order,
            // and selectedDateIndex is used on both.
            dateList.sortBy { it.time }
            matchListByDate = scoreDataList.toMutableList()
        }
    }

    /**
     * Posts the filtered matches of the selected day, or null when there are no groups or the
     * index is -1, and mirrors into matchesExist whether any group exists.
     */
    private fun loadOnScreenMatchList() {
        if (matchListByDate.isNotEmpty() && selectedDateIndex != -1) {
            onScreenMatchList.postValue(matchesByParameters)
        } else {
            onScreenMatchList.postValue(null)
        }
        if (matchListByDate.isEmpty()) {
            matchesExist.postValue(false)
        } else {
            matchesExist.postValue(true)
        }
    }

    /**
     * Recomputed on each read. Besides returning the filtered day, it posts
     * liveMatchesExistOnSelectedDay and writes a scheduled title into each kept Match object, so
     * every read changes shared match data.
     */
    private val matchesByParameters: List<Match>
        get() {
            val matches = matchListByDate[selectedDateIndex].matchList
            // filter by location, subtype, gender
            val filteredMatchList: MutableList<Match> = ArrayList()
            matches?.let {
                for (match in it) {
                    // Posts false for each non-live match and true on the first playing, on-court,
                    // warm-up or suspended match, then stops; since the last post wins, the result
                    // is true when any of these is present. An empty day posts nothing.
                    if ((match.status.name == MatchEnums.MatchStatus.PLAYING.name) ||
                        (match.status.name == MatchEnums.MatchStatus.ON_COURT.name) ||
                        (match.status.name == MatchEnums.MatchStatus.WARMUP.name) ||
                        (match.status.name == MatchEnums.MatchStatus.SUSPENDED.name)
                    ) {
                        liveMatchesExistOnSelectedDay.postValue(true)
                        break
                    } else {
                        liveMatchesExistOnSelectedDay.postValue(false)
                    }
                }
                for (match in it) {
                    // A blank selected location matches every location; otherwise the match
                    // location must equal it exactly.
                    if (match.location == locationSelected.value
                                || locationSelected.value.isNullOrBlank()) {
                        if ((match.type.subType == subTypeSelected.value ||
                                    subTypeSelected.value == MatchEnums.SubType.ALL) &&
                            (match.type.gender == genderSelected.value ||
                                    genderSelected.value == MatchEnums.Gender.ALL)
                        ) {
                            // With LIVE only in-progress matches pass, with ALL every match
                            // passes, and with any other status none are added.
                            if (isLiveSelected() && match.status?.isInProgress == true) {
                                filteredMatchList.add(match)
                            } else if (isAllSelected()) {
                                filteredMatchList.add(match)
                            }
                        }
                    }
                }
            }

            // Sorted without status so the titles below follow court order and order of play.
            val sortedList = filteredMatchList.sortedWith(
                compareBy(
                    { it.courtOrder },
                    { it.order })).toMutableList()

            // Titles are built only under ALL. Example: the previous match starts at 11:00 and
            // this one at 13:00, so the caption is the "not before" text plus the time; a follower
            // starting at the same time on the same court keeps the "followed by" text.
            if (isAllSelected()) {
                for ((i, sortedMatch) in sortedList.withIndex()) {
                    if (i == 0) {
                        sortedMatch.setScheduledTitle(
                            DateUtils.getTimeString(sortedMatch.startsAt!!))
                    } else {
                        val prevMatch = sortedList[i - 1]
                        var caption = AppStringManager.getString("tennis.oop.followed.by")
                        // Suspended wins over every other caption. A match with order 1 or less
                        // gets its time even when it starts with the previous match, and the "not
                        // before" prefix is added only when it starts strictly later; a same-time
                        // match on another court gets DateUtils.getTime instead.
                        if (sortedMatch.status == MatchEnums.MatchStatus.SUSPENDED) {
                            caption = AppStringManager.getString("match.status.suspended")
                        } else if (sortedMatch.order <= 1 || sortedMatch.startsAt!!.after(
                                prevMatch.startsAt
                            )
                        ) {
                            caption = DateUtils.getTimeString(sortedMatch.startsAt!!)
                            if (sortedMatch.startsAt!!.after(prevMatch.startsAt)) {
                                caption =
                                    AppStringManager.getString("tennis.oop.not.before") + " " + caption
                            }
                        } else if (sortedMatch.court.id != prevMatch.court.id) {
                            // different court
                            caption = DateUtils.getTime(sortedMatch.startsAt!!)
                        }
                        sortedMatch.setScheduledTitle(caption)
                    }
                }
            }

            // Re-sorted with status between court order and order for display, after the titles
            // were set on the order-of-play sequence.
            return sortedList.sortedWith(
                compareBy(
                    { it.courtOrder },
                    { it.status },
                    { it.order })).toMutableList()
        }


    /**
     * Tournament days are checked first and qualifier days only when none matches; the day number
     * is the 1-based position of the date in its list, e.g. the third tournament date gives day 3
     * and tomorrowIndex 4. With no selected date or no match, an empty title is posted. Also sets
     * isCurrentMatchDateToday.
     */
    private fun getMatchDayTitle() {
        val calendar = Calendar.getInstance()
        val currentDate = calendar.time
        var dayTitle = ""
        var tab = ""
        var tournamentDayFound = false
        var tournamentTabDayFound = -1
        var qualifierTabDayFound = -1
        for (tmd in tournamentDateList) {
            if (selectedDate.value != null && DateUtils.isSameDay(
                    selectedDate.value!!,
                    tmd
                )
            ) {
                tournamentDayFound = true
                isCurrentMatchDateToday = DateUtils.isSameDay(tmd, currentDate)
                tab = DateUtils.getMonthAndDay(tmd)
                tournamentTabDayFound = tournamentDateList.indexOf(tmd) + 1
                // Only the tournament branch sets tomorrowIndex; for qualifier days
                // setTomorrowButton computes it itself.
                tomorrowIndex = tournamentTabDayFound + 1
            }
        }

        if (!tournamentDayFound) {
            for (q in qualifierDateList) {
                if (selectedDate.value != null && DateUtils.isSameDay(selectedDate.value!!, q)) {
                    isCurrentMatchDateToday = DateUtils.isSameDay(q, currentDate)
                    tab = DateUtils.getMonthAndDay(q)
                    qualifierTabDayFound = qualifierDateList.indexOf(q) + 1
                }
            }
        }

        if (tab.isNotBlank()) {
            if (tournamentDayFound && tournamentTabDayFound != -1) dayTitle =
                AppStringManager.getString("tennis.day.label.tournamentDay", tournamentTabDayFound, tab)
                    .toString()
            else if (!tournamentDayFound && qualifierTabDayFound != -1) dayTitle =
                AppStringManager.getString("tennis.day.label.qualifierDay", qualifierTabDayFound, tab)
                    .toString()

            onScreenMatchDayTitle.postValue(dayTitle)
        } else {
            onScreenMatchDayTitle.postValue("")
        }

        // Runs on every title refresh, so tomorrowMatchesExist follows each change of day or
        // filter.
        checkForTomorrowMatches()
    }

    /**
     * Reads tomorrowMatchesExist.value, which counts a post from checkForTomorrowMatches only once
     * applied. For qualifiers the number is tomorrowDate's position in qualifierDateList plus one,
     * or 0 if it is absent; otherwise tomorrowIndex from getMatchDayTitle is used. With no
     * tomorrow matches the text stays unchanged.
     */
    fun setTomorrowButton() {
        if (tomorrowMatchesExist.value == true) {
            tomorrowBtnText = if (areTomorrowMatchesQualifier) {
                tomorrowIndex = qualifierDateList.indexOf(tomorrowDate) + 1
                AppStringManager.getString(
                    "tennis.day.short.label.qualifierDay",
                    tomorrowIndex
                )
            } else {
                AppStringManager.getString(
                    "tennis.day.short.label.tournamentDay",
                    tomorrowIndex
                )
            }
        }
    }

    /**
     * Full refresh: regroups the match copy, filters the selected day, then titles it;
     * refreshOnScreenData skips the regrouping and only applies changed filters or selection.
     */
    fun refreshData() {
        reloadMatchList()
        loadOnScreenMatchList()
        getMatchDayTitle()
    }

    fun refreshOnScreenData() {
        loadOnScreenMatchList()
        getMatchDayTitle()
    }

    /**
     * Works on the list instance posted by matchesByParameters, which is mutable, and reposts that
     * same instance so observers hear of the change; with no list it posts null.
     */
    fun removeMatch(match: Any) {
        onScreenMatchList.value?.let { (it as MutableCollection<Any>).remove(match) }
        onScreenMatchList.postValue(onScreenMatchList.value)
    }

    /**
     * Picks today's group, else the first day when it still lies ahead, else the last day when it
     * is over. Example: days Mon, Wed, Fri and today Thu match none of these, so the fallback
     * picks the day before the first future day, Wed.
     */
    fun autoSelectDate() {
        if (isLiveSelected() || triggerAutoSelectDate) {
            if (matchListByDate.isEmpty()) return
            val today = Date()
            for (i in matchListByDate.indices) {
                val matchList = matchListByDate[i].matchList
                val matchDate = matchList!![0].startsAt
                if (DateUtils.isSameDay(matchDate, today)) {
                    setSelectedDate(matchListByDate[i].date)
                    break
                } else if (i == 0 && matchDate!!.after(today)) {
                    // no matches today and the first day is still ahead: select the first day
                    setSelectedDate(matchListByDate[i].date)
                    break
                } else if (i == matchListByDate.size - 1 && matchDate!!.before(today)) {
                    // no matches today and the last day is already over: select the last day
                    setSelectedDate(matchListByDate[i].date)
                    break
                }
            }
            // setSelectedDate sets the value at once, so this check sees a selection made in the
            // loop above.
            if (selectedDate.value == null) { // if still null, select latest day before today
                for (i in matchListByDate.indices) {
                    val matchList = matchListByDate[i].matchList
                    if (matchList!![0].startsAt!!.after(today)) {
                        setSelectedDate(matchListByDate[i - 1].date)
                        break
                    }
                }
            }
            triggerAutoSelectDate = false // only trigger this function on start up
        }
    }

    /**
     * Only when the selected day is today and not the last day, checks whether the next group has
     * matches passing the location, subtype and gender filters; status is not applied. Example:
     * three days, today at index 1, next group of four qualifiers with two passing gives
     * areTomorrowMatchesQualifier true, tomorrowMatchesExist true and tomorrowDate from the first
     * passing match.
     */
    private fun checkForTomorrowMatches() {
        if (selectedDateIndex == dateList.size - 1 || dateList.size < 2) {
            tomorrowMatchesExist.postValue(false)
        } else {
            if (selectedDateIndex < dateList.size - 1) {
                val d = dateList[selectedDateIndex]
                val today = Date()
                if (DateUtils.isSameDay(d, today)) {
                    val matchList = matchListByDate[selectedDateIndex + 1].matchList

                    if (matchList == null) {
                        tomorrowMatchesExist.postValue(false)
                    } else {
                        var qualifierCount = 0
                        for (m in matchList) {
                            if (m.type.isQualifier) qualifierCount++
                        }
                        areTomorrowMatchesQualifier =
                            qualifierCount == matchList.size // only true if all tomorrow's matches are qualifiers
                        val filteredMatchList = matchList.filter {
                            it.location == locationSelected.value
                                    || locationSelected.value.isNullOrBlank()
                        }.filter {
                            (it.type.subType == subTypeSelected.value ||
                                    subTypeSelected.value == MatchEnums.SubType.ALL) &&
                                    (it.type.gender == genderSelected.value ||
                                            genderSelected.value == MatchEnums.Gender.ALL)
                        }
                        if (filteredMatchList.isNotEmpty()) {
                            tomorrowMatchesExist.postValue(true)
                            tomorrowDate = DateUtils.zeroOutDate(filteredMatchList[0].startsAt)
                        } else {
                            tomorrowMatchesExist.postValue(false)
                        }
                    }
                } else {
                    tomorrowMatchesExist.postValue(false)
                }
            } else {
                tomorrowMatchesExist.postValue(false)
            }
        }
    }

    /**
     * Both compare against currentStatus, which changes at once, rather than the posted
     * statusSelected.
     */
    fun isLiveSelected(): Boolean {
        return currentStatus == MatchEnums.Status.LIVE
    }

    fun isAllSelected(): Boolean {
        return currentStatus == MatchEnums.Status.ALL
    }

    fun getShowGenderSelector(): LiveData<Boolean> {
        return showGenderSelector
    }

    fun getShowSubTypeSelector(): LiveData<Boolean> {
        return showSubTypeSelector
    }

    fun getLocationSet(): LiveData<Set<String>> {
        return locationSet
    }

    /**
     * Setters post, so a refreshOnScreenData run before the main thread applies the value still
     * filters with the previous selection.
     */
    fun setLocationSelected(location: String) {
        locationSelected.postValue(location)
    }

    fun getLocationSelected(): LiveData<String> {
        return locationSelected
    }

    fun getSubTypeSelected(): LiveData<MatchEnums.SubType> {
        return subTypeSelected
    }

    fun setSubTypeSelected(subType: MatchEnums.SubType) {
        subTypeSelected.postValue(subType)
    }

    fun getGenderSelected(): LiveData<MatchEnums.Gender> {
        return genderSelected
    }

    fun setGenderSelected(gender: MatchEnums.Gender) {
        genderSelected.postValue(gender)
    }

    /**
     * currentStatus is set before autoSelectDate so it already sees LIVE; choosing LIVE re-runs
     * the date auto-selection each time.
     */
    fun setStatusSelected(tabEnum: MatchEnums.Status) {
        statusSelected.postValue(tabEnum)
        currentStatus = tabEnum
        if (tabEnum == MatchEnums.Status.LIVE) {
            autoSelectDate()
        }
    }

    fun getStatusSelected(): LiveData<MatchEnums.Status> {
        return statusSelected
    }

    /*
    DailyPicks functions
     */

    val dailyPicksPlayed = MutableLiveData<Boolean>()
    /**
     * The user's picks keyed by match id, filled by setUserPicksMap and read when counting matches
     * still open.
     */
    private val userPicksMap = HashMap<String, String>()
    private val scheduledMatchIdSet = LinkedHashSet<String>() // total number of scheduled game associated with daily picks

    /**
     * Logged-out users always count as having a match available. For a logged-in user who has
     * played, picks whose id is in scheduledMatchIdSet are counted: 5 scheduled ids with 3 picked
     * leaves 2, so the result is true. Needs isLoggedIn and dailyPicksPlayed to hold values, which
     * init supplies.
     */
    fun setIsScheduledMatchAvailable() {
        isScheduledMatchAvailable = if (isLoggedIn.value!!) {
            var userPickedMatchCounter = 0
            if (dailyPicksPlayed.value!!) {
                for (key in userPicksMap.keys) {
                    if (scheduledMatchIdSet.contains(key)) {
                        userPickedMatchCounter++
                    }
                }
                (scheduledMatchIdSet.size - userPickedMatchCounter) > 0 // if true: user has num_of_available_match != 0 to pick
            } else {
                scheduledMatchIdSet.size > 0 // new user hasn't picked anything yet
            }
        } else {
            true
        }
    }

    /**
     * Replaces all picks; with duplicate match ids the later guess wins.
     */
    fun setUserPicksMap(usersPicksList: List<DailyPicksGetResponse>) {
        userPicksMap.clear()
        for (userPick in usersPicksList) {
            userPicksMap[userPick.matchId] = userPick.guess
        }
    }

    fun getDailyPicksPlayed(): LiveData<Boolean> {
        return dailyPicksPlayed
    }

    /**
     * Posted, so loadDailyPicksMatchList and setIsScheduledMatchAvailable see the new value only
     * after the main thread applies it.
     */
    fun displayDailyPicks(hasPlayed: Boolean = false) {
        dailyPicksPlayed.postValue(hasPlayed)
    }

    /**
     * Defaults are set with value rather than posted, before reloadMatchList and
     * loadDailyPicksMatchList, because those read locationSet, dailyPicksPlayed and isLoggedIn
     * through !! and would fail on null.
     */
    init {
        selectedDate.value = null
        statusSelected.value = MatchEnums.Status.ALL
        currentStatus = MatchEnums.Status.ALL
        genderSelected.value = MatchEnums.Gender.ALL
        subTypeSelected.value = MatchEnums.SubType.ALL
        locationSelected.value = ""
        locationSet.value = LinkedHashSet()

        showGenderSelector.value = true
        showSubTypeSelector.value = true

        matchType = MatchEnums.MatchType.ALL

        matchesExist.value = false
        liveMatchesExist.value = false
        tomorrowMatchesExist.value = false

        // Game zone
        dailyPicksPlayed.value = false
        isLoggedIn.value = false
        setupGameZoneConfig()

        reloadMatchList()
        loadDailyPicksMatchList()
    }

    /**
     * Both flags fall back to false when the manager has no tournament details.
     */
    private fun setupGameZoneConfig(){
        isDailyPicksEnabled = TennisDataManager.getInstance().tournamentDetails?.isDailyPicksEnabled ?: false
        isStreaksGamingEnabled = TennisDataManager.getInstance().tournamentDetails?.isStreaksEnabled ?: false
        Log.d("MatchesViewModel", "dailypicks: setupGameZoneConfig(): isDailyPicksEnabled: $isDailyPicksEnabled isStreaksGamingEnabled: $isStreaksGamingEnabled")
    }

    /**
     * Every eligible match goes into scheduledMatchIdSet; scheduledMatchList gets the same matches
     * minus those already in userPicksMap when the user is logged in and has played. Eligible
     * means valid, daily picks enabled, not TBD, not a bye and status SCHEDULED.
     */
    private fun loadDailyPicksMatchList(){
        var matchList = TennisDataManager.getInstance().matchesCopy.toMutableList()

        scheduledMatchList.clear()
        scheduledMatchIdSet.clear()
        for (match in matchList) {
            // calculate total number of scheduled game on daily picks regardless of hasPlayed status
            if ( match.isValidData()
                && match.isDailyPicksEnabled
                && !match.isTBD
                && !match.isBye
                && match.status.name == MatchEnums.MatchStatus.SCHEDULED.name) {
                // Eligible matches must carry an id, since the set is keyed by it.
                scheduledMatchIdSet.add(match.id!!)
            }
            if (dailyPicksPlayed.value!! && isLoggedIn.value!!) {
                if (!userPicksMap.containsKey(match.id)) {
                    if (match.isValidData
                        && match.isDailyPicksEnabled
                        && !match.isTBD
                        && !match.isBye
                        && match.status.name == MatchEnums.MatchStatus.SCHEDULED.name) {
                        scheduledMatchList.add(match)
                    }
                }
            } else {
                if (match.isValidData
                        && match.isDailyPicksEnabled
                        && !match.isTBD
                        && !match.isBye
                        && match.status.name == MatchEnums.MatchStatus.SCHEDULED.name) {
                    scheduledMatchList.add(match)
                }
            }
        }
        Log.d("MatchesViewModel", "dailypicks: total num of scheduled match: ${scheduledMatchIdSet.size}")
        if (isLoggedIn.value!!) {
            Log.d("MatchesViewModel", "dailypicks: num of available matches to pick for the user: ${scheduledMatchList.size}")
            Log.d("MatchesViewModel","dailypicks: total num of matches picked by the user: ${userPicksMap.size}")
        }
    }
}
