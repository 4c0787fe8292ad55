/*
 * Shows one day of tournament matches in a list, with filters for status, gender or venue, and
 * match type, all held in an activity-scoped MatchesViewModel. User taps go through the select
 * methods: each restyles its toggle row, saves the choice in the view model's SavedStateHandle,
 * queues an analytics event and passes the value to the view model. LiveData observers registered
 * in onCreateView then refresh the on-screen data and hand the filtered list to MatchesAdapter.
 * Otto events re-filter or reload the list, and a game-zone FAB opens daily picks and leaderboard
 * actions. onCreateView must run first, because it creates the view model and the binding that
 * handleArguments and onResume use.
 */
package com.daldalor.tennis_app.fragments

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager
import daldalor.core.org.apache.commons.StringUtils

import com.daldalor.fan_engine.FanEngine
import com.daldalor.fan_engine.activities.BaseTabbarActivity
import com.daldalor.fan_engine.api.events.ScrollEvents
import com.daldalor.fan_engine.api.models.Sponsor
import com.daldalor.fan_engine.fragments.BaseFragment
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.fan_engine.managers.DataManager
import com.daldalor.fan_engine.managers.UserManager
import com.daldalor.fan_engine.utilities.DateUtils
import com.daldalor.fan_engine.utilities.UiUtils
import com.daldalor.fan_engine.views.SponsorWebView
import com.daldalor.tennis_app.R
import com.daldalor.tennis_app.activities.TennisTabBarActivity
import com.daldalor.tennis_app.adapters.MatchesAdapter
import com.daldalor.tennis_app.api.events.DailyPicksEvents
import com.daldalor.tennis_app.api.events.TennisEvents
import com.daldalor.tennis_app.api.models.Match
import com.daldalor.tennis_app.api.models.MatchEnums
import com.daldalor.tennis_app.api.models.MatchEnums.Gender
import com.daldalor.tennis_app.api.models.MatchEnums.Status
import com.daldalor.tennis_app.api.models.MatchEnums.SubType
import com.daldalor.tennis_app.databinding.FragmentMatchesBinding
import com.daldalor.tennis_app.fragments.daily_picks.DailyPicksFragment
import com.daldalor.tennis_app.managers.TennisDataManager
import com.daldalor.tennis_app.services.DailyPicksService
import com.daldalor.tennis_app.services.TennisService
import com.daldalor.tennis_app.utils.TennisUtils
import com.daldalor.tennis_app.viewmodels.MatchesViewModel
import com.squareup.otto.Subscribe

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class MatchesFragment : BaseFragment() {
    companion object {
        /**
         * Creates the fragment with an empty arguments bundle, so handleArguments finds no keys
         * and changes nothing.
         */
        fun newInstance() = MatchesFragment().apply {
            arguments = Bundle()
        }

        /**
         * Creates the fragment with caller arguments. handleArguments reads the optional "date",
         * "score" and "matchFilter" strings from them.
         */
        fun newInstance(args: Bundle?) = MatchesFragment().apply {
            arguments = args
        }
    }

    /**
     * Created in onCreateView. It is null before then, which is why most uses go through safe
     * calls.
     */
    private var adapter: MatchesAdapter? = null

    /**
     * Data-binding root for fragment_matches. Every view access goes through it, so no method that
     * touches layout may run before onCreateView has inflated it.
     */
    private lateinit var layout: FragmentMatchesBinding

    private var todayDate: Date? = null

    /**
     * Time of the last accepted daily-picks tap, in SystemClock.elapsedRealtime milliseconds. It
     * debounces the button.
     */
    private var lastClickTime = 0L

    private var matchesFragment: MatchesFragment? = null

    /**
     * Holds the number of pick entries in the latest daily-picks response.
     */
    private var totalMatchesPicked: Int = 0

    lateinit var viewModel: MatchesViewModel

    /**
     * While true, the first option of each toggle row is checked and bolded by default. onResume
     * clears it once any saved filter is restored, and refreshToggleUI only syncs the location
     * buttons after that.
     */
    private var selectFirstAsDefault = true

    private var isLiveMatchExists = false

    /**
     * Mirrors the view model's liveMatchesExistOnSelectedDay. Together with
     * isCurrentMatchDateToday, it decides whether the ALL/LIVE status toggle can be used.
     */
    private var isLiveMatchExistsOnSelectedDay = false

    /**
     * Copied from the view model each time a non-blank day title is observed. It controls the bold
     * day label and the status toggle.
     */
    private var isCurrentMatchDateToday = false

    /**
     * True while the game-zone menu is open. setupGameZoneFAB, showFabIn and showFabOut keep it in
     * step with what is shown.
     */
    private var isFabExpanded = false

    private var isDailyPicksEnabled = false

    private var isStreaksGamingEnabled = false

    /**
     * The two location labels used by the location toggle: index 0 is the first entry of the
     * location set and index 1 is the last. The location click listeners index into it directly,
     * so it must be filled by the locationSet observer before either button is tapped.
     */
    private var locationList: MutableList<String> = mutableListOf()

    /**
     * Applies deep-link style arguments to the view model: a selected day, a status filter and a
     * match type. Any key that is missing or blank is left alone.
     */
    private fun handleArguments() {
        if (arguments != null) {
            val date = arguments?.getString("date")
            val score = arguments?.getString("score")
            val matchFilter = arguments?.getString("matchFilter")

            if (StringUtils.isNotBlank(date)) {
                val d = try {
                    when {
                        // The date is accepted only in month-first "MM-dd-yy" form. For example,
                        // "07-04-24" gives a first field of 7, which is at most 12, so it parses
                        // as 4 July. "2024-07-04" gives 2024 and falls back to the current time,
                        // and a non-numeric first field throws and lands in the catch below.
                        date!!.split("-")[0].toInt() <= 12 -> SimpleDateFormat("MM-dd-yy").parse(date)
                        else -> Calendar.getInstance().time
                    }
                } catch (e : java.lang.Exception) {
                    Calendar.getInstance().time
                }

                if (d != null) {
                    // Only a day already in the view model's dateList can be chosen, matched by
                    // calendar day. When none matches, null is passed, and the selectedDate
                    // observer skips refreshing for null.
                    viewModel.setSelectedDate(viewModel.dateList.firstOrNull { DateUtils.isSameDay(it, d) })
                }
            }

            score?.let {
                // Matching is case-insensitive against the enum names. Any value other than LIVE
                // or ALL is ignored.
                when (score.toUpperCase()) {
                    Status.LIVE.name -> viewModel.setStatusSelected(Status.LIVE)
                    Status.ALL.name -> viewModel.setStatusSelected(Status.ALL)
                }
            }

            matchFilter?.let {
                viewModel.setMatchType(MatchEnums.getMatchTypeFromSerialized(it))
            }
        }
    }

    /**
     * Arguments are applied here, after onCreateView has created the view model and registered its
     * observers, so the new selections flow through those observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model is obtained from the activity's store, so every fragment of that activity
        // shares one instance. The factory gets this fragment as its saved-state owner and null
        // for the application.
        val savedStateHandleFactory = SavedStateViewModelFactory(null, this)
        this.activity?.let {
            viewModel = ViewModelProviders.of(it, savedStateHandleFactory).get(MatchesViewModel::class.java)
        } ?: run {
            // A fragment that is not attached to an activity cannot get the shared view model, so
            // creating its view fails outright.
            throw Exception("Invalid Activity")
        }

        this.matchesFragment = this

        var currentDate = Calendar.getInstance()
        todayDate = currentDate.time

        // Setup date formatter in viewModel, with the year stripped from the locale's long date pattern
        var simpleDateFormat = SimpleDateFormat.getDateInstance(DateFormat.LONG, this.context?.resources?.configuration?.locale) as SimpleDateFormat
        // Strips the year and the commas or separators around it from the locale's long date
        // pattern. For "MMMM d, y", the regex first removes ", " and then the trailing "y",
        // leaving "MMMM d".
        var datePattern = simpleDateFormat.toPattern().replace("\\W?[,Yy]+\\W?".toRegex(), "")
        viewModel.dateFormat = SimpleDateFormat(datePattern, this.context?.resources?.configuration?.locale)

        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_matches, container, false)

        layout.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = MatchesAdapter(context!!)
        layout.recyclerView.adapter = adapter

        // Turns off nested scrolling for the list, so it does not take part in a parent's nested
        // scrolling.
        layout.recyclerView.setNestedScrollingEnabled(false)

        // This listener only calls the base methods and logs new scroll states. It does not change
        // what is shown.
        layout.recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                Log.d("onScrollStateChanged", newState.toString())
            }

        })

        // The adapter passes back the tapped match, which is force-unwrapped, so a null match
        // would throw here.
        adapter?.clickHandler = object: MatchesAdapter.MatchClickHandler {
            override fun onMatchClicked(match: Match?) {
                handleMatchClicked(match!!)
            }
        }

        setupToggleUI()

        layout.dayIndicator.setOnClickListener(DayIndicatorClickListener(this))

        // Stepping back a day refreshes only the chevrons and status toggle. It also shows the
        // right chevron, since a day now exists after the selected one.
        layout.previousDayBtn.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                viewModel.moveSelectedDate(false)
                refreshToggleUI(true)
                layout.rightChevronLayout.visibility = View.VISIBLE
            }
        })

        // The tomorrow button and the right chevron both step forward one day. After that, a
        // previous day always exists, so the back button is shown.
        layout.tomorrowChevronLayout.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                viewModel.moveSelectedDate(true)
                refreshToggleUI(true)
                layout.previousDayBtn.visibility = View.VISIBLE

            }

        })

        // Same next day behaviour as the tomorrow button
        layout.rightChevronLayout.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                viewModel.moveSelectedDate(true)
                refreshToggleUI(true)
                layout.previousDayBtn.visibility = View.VISIBLE
            }
        })

        viewModel.run {
            tomorrowMatchesExist.observe(viewLifecycleOwner, Observer {
                if(it) {
                    setTomorrowButton()
                }
                // The plain right chevron is hidden at the last match date, and also while the
                // tomorrow button is shown, so the two forward controls never appear together.
                layout.rightChevronLayout.visibility = if(viewModel.isLatestMatchDate || it) View.INVISIBLE else View.VISIBLE
                layout.tomorrowChevronLayout.visibility = if(it) View.VISIBLE else View.GONE
                // A null tomorrowBtnText shows as an empty label rather than the text "null".
                layout.tomorrowText.text = tomorrowBtnText ?: ""
            })

            dailyPicksPlayed.observe(viewLifecycleOwner, Observer { hasPicks ->
                adapter?.enableDisplayDailyPicks(hasPicks)
            })

            statusSelected.observe(viewLifecycleOwner, Observer {
                refreshOnScreenData()
            })

            // A non-empty location set replaces the gender toggle with a two-button location
            // toggle. The first and last locations label the two buttons.
            locationSet.observe(viewLifecycleOwner, Observer { locations ->
                if (locations.isNotEmpty()) {
                    layout.genderRadioButtons.root.visibility = View.GONE
                    // The labels are inserted only while the list does not already hold two
                    // entries, which stops repeated emissions from adding duplicates.
                    if (locationList.size!=2) {
                        locationList.add(0, locations.first())
                        locationList.add(1, locations.last())
                    }
                    layout.locationRadioButtons.root.visibility = View.VISIBLE

                    layout.locationRadioButtons.optionOneButton.apply {
                        text = locations.first()
                        textOn = locations.first()
                        textOff = locations.first()
                        // The first location is checked and bolded only when no saved filter has
                        // been restored.
                        if (selectFirstAsDefault) {
                            isChecked = true
                            typeface = Typeface.create("sans-serif-black", Typeface.BOLD)
                        }
                    }

                    layout.locationRadioButtons.optionTwoButton.apply {
                        text = locations.last()
                        textOn = locations.last()
                        textOff = locations.last()
                    }
                    refreshToggleUI()
                }
            })

            locationSelected.observe(viewLifecycleOwner, Observer {
                refreshOnScreenData()
            })

            selectedDate.observe(viewLifecycleOwner, Observer {
                if(it != null) {
                    refreshOnScreenData()
                }
            })

            showGenderSelector.observe(viewLifecycleOwner, Observer {
                layout.genderRadioButtons.root.visibility = if (it) View.VISIBLE else View.GONE
            })

            genderSelected.observe(viewLifecycleOwner, Observer {
                refreshOnScreenData()
            })

            showSubTypeSelector.observe(viewLifecycleOwner, Observer {
                layout.typeRadioButtons.root.visibility = if (it) View.VISIBLE else View.GONE
            })

            subTypeSelected.observe(viewLifecycleOwner, Observer {
                refreshOnScreenData()
            })

            // The filtered matches go straight to the adapter. refreshUi then updates the clock,
            // empty and loading views to match the new row count.
            onScreenMatchList.observe(viewLifecycleOwner, Observer {
                adapter?.setLiveScoreData(it)
                refreshUi()
            })

            matchesExist.observe(viewLifecycleOwner, Observer {
                // An empty state is shown only when matchesExist is false, and its spinner follows
                // whether TennisService is still loading matches.
                if(!it) {
                    // Show empty state view
                    showEmptyView(TennisService.getInstance().isLoadingMatches)
                }
            })

            onScreenMatchDayTitle.observe(viewLifecycleOwner, Observer {
                // A blank or null title hides the day label. Otherwise the label shows the title
                // and the today flag is refreshed, so refreshToggleUI can bold the label and
                // enable or disable the status toggle.
                if (it.isNullOrBlank()) {
                    layout.dayIndicator.visibility = View.GONE
                }
                else {
                    layout.dayIndicator.visibility = View.VISIBLE
                    layout.dayIndicator.text = it
                    isCurrentMatchDateToday = viewModel.isCurrentMatchDateToday
                    refreshToggleUI()

                }
            })

            liveMatchesExist.observe(viewLifecycleOwner, Observer {
                isLiveMatchExists = it
                refreshToggleUI()
            })

            liveMatchesExistOnSelectedDay.observe(viewLifecycleOwner, Observer {
                isLiveMatchExistsOnSelectedDay = it
                refreshToggleUI()
            })

            liveMatchesExistOnSelectedDay.observe(viewLifecycleOwner, Observer {
                isLiveMatchExistsOnSelectedDay = it
                refreshToggleUI()
            })


            // Changes to the signed-in fan are passed on as a logged-in boolean, so the isLoggedIn
            // observer below runs again on every login or logout.
            UserManager.getInstance().fanLiveData.observe(viewLifecycleOwner, Observer { fan ->
                Log.d("setIsLoggedIn", "MatchesFragment")
                viewModel.setIsLoggedIn(fan != null)
            })

            isLoggedIn.observe(viewLifecycleOwner, Observer { isLoggedIn ->
                val tournamentId = TennisDataManager.getInstance().tournamentId
                val teamID = DataManager.getInstance().team?.id
                // Picks are requested only when daily picks are enabled, a tournament id and a
                // team id are both known, and the user is logged in. The FAB is rebuilt in every
                // case.
                if (viewModel.isDailyPicksEnabled == true && tournamentId != null && teamID != null) {
                    if (isLoggedIn) {
                        Log.d("getPicks", "MatchesFragment")
                        DailyPicksService.getPicks(teamID)
                    }
                }
                setupGameZoneFAB()
            })

            // The initial date is chosen only after all observers above have been registered.
            autoSelectDate()

            // The chevrons are set once at creation from the view model's date bounds. Later
            // changes go through refreshToggleUI(true).
            layout.previousDayBtn.visibility = if(viewModel.isEarliestMatchDate) View.INVISIBLE else View.VISIBLE
            layout.rightChevronLayout.visibility = if(viewModel.isLatestMatchDate) View.INVISIBLE else View.VISIBLE
        }

        return layout.root
    }

    override fun onResume() {
        super.onResume()
        // Sponsors are loaded only while this fragment is the selected tab.
        if (isSelected) {
            UiUtils.setupSponsor(layout.sponsorView, Sponsor.SponsorType.LIVE_SCORES_TOP)
        }
        if(isSelected) {
            val webSponsor = SponsorWebView(Sponsor.SponsorType.LIVE_SCORES_CLOCK_BOTTOM)
            webSponsor.insertSponsor(layout.webSponsor)
        }

        // Restores the status filter saved by selectStatus. The onResume flag in selectStatus
        // stops an analytics event for this restore. The saved value is expected to be a Status
        // enum name.
        viewModel.state.get<String>("status")?.let {
            val status = Status.valueOf(it)
            viewModel.setStatusSelected(status)
            selectStatus(status, true)
            selectFirstAsDefault=false
        }

        // The "gender" key holds either a Gender name or a location label, because selectLocation
        // saves under the same key. Gender.valueOf throws IllegalArgumentException for any other
        // name, and that exception routes the value to the location toggle instead.
        viewModel.state.get<String>("gender")?.let {
            try {
                val gender = Gender.valueOf(it)
                viewModel.setGenderSelected(gender)
                selectGender(gender, true)
            }
            catch (e: java.lang.IllegalArgumentException) {
                viewModel.setLocationSelected(it)
                selectLocation(it, true)
            }
            selectFirstAsDefault=false
        }

        viewModel.state.get<String>("type")?.let {
            val subType = SubType.valueOf(it)
            viewModel.setSubTypeSelected(subType)
            selectType(subType, true)
            selectFirstAsDefault=false
        }

        // With no real rows yet, the empty view is shown. Its spinner follows TennisService's
        // loading flag, because null is passed.
        if(adapter?.realItemCount == 0) {
            showEmptyView(null)
        }

        // Each resume picks a date again, re-filters the list and rebuilds the FAB, so data
        // changed while the fragment was paused shows up.
        viewModel.autoSelectDate()
        viewModel.refreshOnScreenData()
        setupGameZoneFAB()
    }

    override fun refreshUi() {
        super.refreshUi()

        // The empty-state clock shows only before the tournament has started. showEmptyClockView
        // also replaces the clock child fragment on every refresh.
        showEmptyClockView(TennisDataManager.getInstance().isTournamentStarted.not())
        layout.emptyView.visibility = if(adapter?.itemCount == 0) View.VISIBLE else View.GONE
        layout.emptyView.isLoading = true
        layout.emptyView.isLoading = false
        // The empty view is evaluated again, this time from the adapter's real item count and with
        // loading forced off.
        showEmptyView(false)
    }

    /**
     * Rebuilds the game-zone FAB from scratch and leaves it collapsed. It is shown only when
     * tournament details are loaded, the tournament has started, and daily picks or streaks gaming
     * is enabled; in every other case the whole FAB layer is hidden.
     */
    private fun setupGameZoneFAB() {
        isFabExpanded = false

        isDailyPicksEnabled = viewModel.isDailyPicksEnabled ?: false
        isStreaksGamingEnabled = viewModel.isStreaksGamingEnabled ?: false

        // Either game being enabled is enough to show the FAB. Daily picks additionally adds its
        // own button row below.
        var isGameZoneEnabled = isDailyPicksEnabled || isStreaksGamingEnabled

        if(TennisDataManager.getInstance().tournamentDetails != null && TennisDataManager.getInstance().isTournamentStarted) {
            if (isGameZoneEnabled) {
                layout.fabBgLayout.visibility = View.VISIBLE
                layout.gameZoneFab.show()
                // Collapsed state: no dimmed background, action buttons and titles hidden, and the
                // background layer does not take clicks or focus.
                layout.fabBgLayout.setBackgroundResource(0)
                layout.btnLeaderBoardTitle.visibility = View.GONE
                layout.btnDailyPicksTitle.visibility = View.GONE
                layout.btnDailyPicks.hide()
                layout.btnLeaderBoard.hide()
                layout.fabBgLayout.isClickable = false
                layout.fabBgLayout.isFocusable = false

                layout.btnLeaderBoardTitle.text = AppStringManager.getString("game.leaderboard.title")

                if (isDailyPicksEnabled) {
                    layout.dailyPicksBtnLayout.visibility = View.VISIBLE

                    setupDailyPickChallenge()
                } else {
                    layout.dailyPicksBtnLayout.visibility = View.GONE
                }

                layout.gameZoneFab.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // The current flag is passed in, so a tap on a collapsed menu expands it
                        // and a tap on an expanded menu collapses it.
                        animateGameZoneFAB(isFabExpanded)
                    }
                })
            } else {
                layout.fabBgLayout.visibility = View.GONE
            }
        } else {
            layout.fabBgLayout.visibility = View.GONE
        }
    }

    /**
     * Sets the daily-picks button's title, color and enabled state from whether a scheduled match
     * is available, and attaches its tap action. It is called when the FAB is built and again when
     * pick entries arrive.
     */
    private fun setupDailyPickChallenge(){
        viewModel.setIsScheduledMatchAvailable()
        val scheduledMatchAvailable = viewModel.isScheduledMatchAvailable

        // An available scheduled match gives white; otherwise the button is greyed out.
        val color = if(scheduledMatchAvailable) ContextCompat.getColor(context!!, R.color.white) else ContextCompat.getColor(context!!, R.color.gray_B5B5B5)

        val title = when {
            scheduledMatchAvailable -> AppStringManager.getString("game.dailypicks.button.active.title")
            // dailyPicksPlayed, and isLoggedIn when picks exist, must already hold values, because
            // null values throw when force-unwrapped here.
            viewModel.dailyPicksPlayed.value!! -> when {
                viewModel.isLoggedIn.value!! -> AppStringManager.getString("game.daily.picks.title.disabled.withpicks")
                else -> AppStringManager.getString("game.daily.picks.title.disabled.nopicks")
            }
            else -> AppStringManager.getString("game.daily.picks.title.disabled.nopicks")
        }
        layout.btnDailyPicksTitle.text = title
        layout.btnDailyPicksTitle.setTextColor(color)

        // The button can be tapped only while a scheduled match is available, and its tint uses
        // the same color as the title.
        layout.btnDailyPicks.isEnabled = scheduledMatchAvailable
        layout.btnDailyPicks.backgroundTintList = ColorStateList.valueOf(color)

        layout.btnDailyPicks.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                // Taps less than 1000 ms after the last accepted tap are dropped. For example,
                // taps at 5000 ms and 5600 ms of elapsed realtime give a 600 ms gap, so the second
                // tap is ignored.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                if (viewModel.isLoggedIn.value!!) {
                    // Before the picks dialog opens, the menu returns to the same collapsed state
                    // that setupGameZoneFAB sets up.
                    layout.gameZoneFab.show()
                    layout.fabBgLayout.setBackgroundResource(0)
                    layout.fabBgLayout.isClickable = false
                    layout.fabBgLayout.isFocusable = false
                    layout.btnLeaderBoardTitle.visibility = View.GONE
                    layout.btnDailyPicksTitle.visibility = View.GONE
                    layout.btnDailyPicks.hide()
                    layout.btnLeaderBoard.hide()
                    isFabExpanded = false

                    var fragmentManager: FragmentManager = this@MatchesFragment.fragmentManager!!
                    DailyPicksFragment.newInstance(viewModel.getScheduledMatchList()).apply {
                        // The picks dialog cannot be dismissed by back or by touching outside it,
                        // so it has to close itself.
                        isCancelable = false
                    }.show(fragmentManager ,"fragment_daily_picks")
                }
                else {
                    // Signed-out users are sent to login with request code 3000, through the host,
                    // which is cast to TennisTabBarActivity.
                    var intent = FanEngine.getLoginIntent(this@MatchesFragment.context)
                    ActivityCompat.startActivityForResult(this@MatchesFragment.activity as TennisTabBarActivity, intent, 3000, null)
                }
            }
        })
    }

    /**
     * The parameter shadows the field of the same name. Its value picks the direction: true
     * collapses the menu and false expands it.
     */
    private fun animateGameZoneFAB(isFabExpanded: Boolean) {
        if(isFabExpanded) {
            showFabOut()
        }
        else {
            showFabIn()
        }
    }

    private fun showFabIn() {
        animateBgFab(false)
        layout.btnDailyPicks.show()
        layout.btnLeaderBoard.show()
        layout.btnLeaderBoardTitle.visibility = View.VISIBLE
        layout.btnDailyPicksTitle.visibility = View.VISIBLE
        isFabExpanded = true
    }

    private fun showFabOut() {
        animateBgFab(true)
        layout.btnLeaderBoardTitle.visibility = View.GONE
        layout.btnDailyPicksTitle.visibility = View.GONE
        layout.btnLeaderBoard.hide()
        layout.btnDailyPicks.hide()
        isFabExpanded = false
    }

    private fun animateBgFab(fadeOut : Boolean) {
        // The background layer takes clicks and focus only while it is dimmed, that is, while the
        // menu is open.
        layout.fabBgLayout.isClickable = !fadeOut
        layout.fabBgLayout.isFocusable = !fadeOut

        val colorFrom = if (fadeOut) {
            ContextCompat.getColor(context!!, R.color.darkTransparent)
        } else {
            Color.TRANSPARENT
        }
        val colorTo = if (fadeOut) {
            Color.TRANSPARENT
        } else {
            ContextCompat.getColor(context!!, R.color.darkTransparent)
        }
        // ArgbEvaluator blends colors channel by channel. The background moves between the
        // darkTransparent color and fully transparent, in the direction set by fadeOut.
        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        colorAnimation.addUpdateListener(object: ValueAnimator.AnimatorUpdateListener{
            override fun onAnimationUpdate(animation: ValueAnimator?) {
                layout.fabBgLayout.setBackgroundColor(animation?.animatedValue as Int)
            }
        })

        colorAnimation.start()
    }

    /**
     * With the default argument, restyles the day label, the status toggle and, once a saved
     * filter has been restored, the location toggle. With true, it updates only the day chevrons
     * and resets the status filter to ALL, which is what day navigation needs.
     */
    internal fun refreshToggleUI(refreshChevronsOnly: Boolean = false) {
        if(!refreshChevronsOnly) {
            if (isCurrentMatchDateToday) {
                layout.dayIndicator.setTypeface(null, Typeface.BOLD)
            } else {
                layout.dayIndicator.setTypeface(null, Typeface.NORMAL)
            }

            // disable status buttons unless live matches exist on the current day
            if (isLiveMatchExistsOnSelectedDay && isCurrentMatchDateToday) {
                layout.statusRadioButtons.radioGroup.isEnabled = true
                layout.statusRadioButtons.radioGroup.isClickable = true
                layout.statusRadioButtons.optionOneButton.isClickable = true
                layout.statusRadioButtons.optionTwoButton.isClickable = true
            } else {
                layout.statusRadioButtons.radioGroup.isEnabled = false
                layout.statusRadioButtons.radioGroup.isClickable = false
                layout.statusRadioButtons.optionOneButton.isClickable = false
                layout.statusRadioButtons.optionTwoButton.isClickable = false

                // select ALL button by default if live matchs not exist
                layout.statusRadioButtons.optionOneButton.isChecked = true
                layout.statusRadioButtons.optionTwoButton.isChecked = false

            }

            // Once selections are restored, the location buttons follow the view model's current
            // location. The selected button becomes unclickable, so tapping it again does nothing.
            if(!selectFirstAsDefault && locationList.isNotEmpty() ) {
                if (viewModel.locationSelected.value == locationList[0]) {
                    layout.locationRadioButtons.optionOneButton.isClickable = false
                    layout.locationRadioButtons.optionTwoButton.isClickable = true

                    layout.locationRadioButtons.optionOneButton.isChecked = true
                    layout.locationRadioButtons.optionTwoButton.isChecked = false
                } else {
                    layout.locationRadioButtons.optionOneButton.isClickable = true
                    layout.locationRadioButtons.optionTwoButton.isClickable = false

                    layout.locationRadioButtons.optionOneButton.isChecked = false
                    layout.locationRadioButtons.optionTwoButton.isChecked = true
                }
            }
        }
        else {
            // Chevrons hide at the first and last match dates, using INVISIBLE so the layout keeps
            // its spacing.
            layout.previousDayBtn.visibility = if(viewModel.isEarliestMatchDate) View.INVISIBLE else View.VISIBLE
            layout.rightChevronLayout.visibility = if(viewModel.isLatestMatchDate) View.INVISIBLE else View.VISIBLE

            // Changing the day always resets the status filter to ALL in both the view model and
            // the buttons.
            viewModel.setStatusSelected(Status.ALL)
            layout.statusRadioButtons.optionOneButton.isChecked = true
            layout.statusRadioButtons.optionOneButton.typeface = Typeface.create("sans-serif-black", Typeface.BOLD)
            layout.statusRadioButtons.optionTwoButton.isChecked = false
            layout.statusRadioButtons.optionTwoButton.setTypeface(null, Typeface.NORMAL)
        }
    }

    /**
     * Sets labels, default checks and tap handlers for all four toggle rows. The first option of
     * each row is bolded only while selectFirstAsDefault holds. It runs once from onCreateView,
     * before any observer fires.
     */
    private fun setupToggleUI() {
        layout.statusRadioButtons.optionOneButton.apply {
            text = Status.ALL.title
            textOn = Status.ALL.title
            textOff = Status.ALL.title
            setTypeface(null, Typeface.NORMAL)
            if(selectFirstAsDefault) {
                isChecked = true
                typeface = Typeface.create("sans-serif-black", Typeface.BOLD)
            }
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    selectStatus(Status.ALL)
                }
            })
        }

        layout.statusRadioButtons.optionTwoButton.apply {
            text = Status.LIVE.title
            textOn = Status.LIVE.title
            textOff = Status.LIVE.title
            setTypeface(null, Typeface.NORMAL)
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    selectStatus(Status.LIVE)
                }
            })
        }

        layout.genderRadioButtons.allToggleButton.apply {
            text = Gender.ALL.title
            textOn = Gender.ALL.title
            textOff = Gender.ALL.title
            setTypeface(null, Typeface.NORMAL)
            if(selectFirstAsDefault) {
                isChecked = true
                typeface = Typeface.create("sans-serif-black", Typeface.BOLD)
            }
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    selectGender(Gender.ALL)
                }
            })
        }
        layout.genderRadioButtons.optionOneToggleButton.apply {
            text = Gender.MEN.title
            textOn = Gender.MEN.title
            textOff = Gender.MEN.title
            setTypeface(null, Typeface.NORMAL)
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    selectGender(Gender.MEN)
                }
            })
        }
        layout.genderRadioButtons.optionTwoToggleButton.apply {
            text = Gender.WOMEN.title
            textOn = Gender.WOMEN.title
            textOff = Gender.WOMEN.title
            setTypeface(null, Typeface.NORMAL)
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    selectGender(Gender.WOMEN)
                }
            })
        }

        // The location row starts hidden. The locationSet observer shows it, and hides the gender
        // row, when locations arrive.
        layout.locationRadioButtons.root.apply{
            visibility = View.GONE
        }

        layout.locationRadioButtons.optionOneButton.apply {
            //text is set when the location set is observed
            setTypeface(null, Typeface.NORMAL)
            if(selectFirstAsDefault) {
                isChecked = true
                typeface = Typeface.create("sans-serif-black", Typeface.BOLD)
            }
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // locationList must already hold the labels from the locationSet observer,
                    // because an empty list would throw on this index.
                    selectLocation(locationList[0])
                }
            })
        }

        layout.locationRadioButtons.optionTwoButton.apply {
            //text is set when the location set is observed
            if(selectFirstAsDefault) {
                isChecked = false
                typeface = Typeface.DEFAULT
            }
            setTypeface(null, Typeface.NORMAL)
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    selectLocation(locationList[1])
                }
            })
        }

        layout.typeRadioButtons.allToggleButton.apply {
            text = MatchEnums.SubType.ALL.title
            textOn = MatchEnums.SubType.ALL.title
            textOff = MatchEnums.SubType.ALL.title
            setTypeface(null, Typeface.NORMAL)
            if(selectFirstAsDefault) {
                isChecked = true
                typeface = Typeface.create("sans-serif-black", Typeface.BOLD)
            }
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    selectType(MatchEnums.SubType.ALL)
                }
            })
        }

        layout.typeRadioButtons.optionOneToggleButton.apply {
            text = MatchEnums.SubType.SINGLES.title
            textOn = MatchEnums.SubType.SINGLES.title
            textOff = MatchEnums.SubType.SINGLES.title
            setTypeface(null, Typeface.NORMAL)
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    selectType(MatchEnums.SubType.SINGLES)
                }
            })
        }

        layout.typeRadioButtons.optionTwoToggleButton.apply {
            text = MatchEnums.SubType.DOUBLES.title
            textOn = MatchEnums.SubType.DOUBLES.title
            textOff = MatchEnums.SubType.DOUBLES.title
            setTypeface(null, Typeface.NORMAL)
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    selectType(MatchEnums.SubType.DOUBLES)
                }
            })
        }
    }

    /**
     * Shows the empty view when the adapter has no real rows. Its texts are always set, but the
     * spinner is updated only while the view is visible: an explicit loading flag wins, and null
     * falls back to TennisService's flag.
     */
    private fun showEmptyView(loading: Boolean?) {
        var isShowingEmpty = this.adapter?.realItemCount == 0

        layout.emptyView.visibility = if(isShowingEmpty) View.VISIBLE else View.GONE
        layout.emptyView.statusText = AppStringManager.getString(if(isShowingEmpty) "tennis.empty.noLiveMatches.header" else "tennis.empty.noData.header")
        layout.emptyView.statusDetailText = AppStringManager.getString(if(isShowingEmpty) "tennis.empty.noLiveMatches.body" else "tennis.empty.noData.body")
        layout.emptyView.setStatusImage(R.drawable.empty_no_live_matches)

        if(isShowingEmpty) {
            var loadingFinal = loading ?: TennisService.getInstance().isLoadingMatches
            layout.emptyView.isLoading = loadingFinal!!
        }
    }

    private fun handleMatchClicked(match : Match) {
        Log.d("handleMatchClicked: ", match.toString())

        (activity as BaseTabbarActivity).addFragment(TennisUtils.selectFragment(MatchDetailsFragment.newInstance(match.id)), true)
    }

    /**
     * Applies a status choice. The choice is saved under "status" only when it differs from the
     * view model's current value. The chosen button is checked, bolded and made unclickable, the
     * other is reset, and the view model is updated last, which lets the statusSelected observer
     * re-filter the list.
     */
    private fun selectStatus(selection: Status, onResume : Boolean = false) {
        if (selection != viewModel.statusSelected.value) {
            viewModel.state.set("status", selection.name)
        }

        when (selection) {
            Status.ALL -> {
                layout.statusRadioButtons.optionOneButton.apply {
                    isChecked = true
                    isClickable = false
                    typeface = Typeface.create("sans-serif-black", Typeface.BOLD)
                }
                layout.statusRadioButtons.optionTwoButton.apply {
                    isChecked = false
                    isClickable = true
                    setTypeface(null, Typeface.NORMAL)
                }
            }
            Status.LIVE -> {
                layout.statusRadioButtons.optionOneButton.apply {
                    isChecked = false
                    isClickable = true
                    setTypeface(null, Typeface.NORMAL)
                }
                layout.statusRadioButtons.optionTwoButton.apply {
                    isChecked = true
                    isClickable = false
                    typeface = Typeface.create("sans-serif-black", Typeface.BOLD)
                }
            }
        }

        // User taps queue a "toggle_live" filter event with the lowercase enum name, for example
        // "live"; restores from onResume pass true and log nothing.
        if(!onResume) {
            val analyticsEvent =
                AnalyticEventBuilder(context!!).buildFilterEvent(
                    "toggle_live",
                    selection.name.toLowerCase()
                )
            AnalyticsDataManager.getInstance().addToEventsQueue(analyticsEvent)
        }

        viewModel.setStatusSelected(selection)
    }

    /**
     * Applies a gender choice the same way as selectStatus. The choice is saved under "gender" and
     * logged as "toggle_gender", and the view model is updated last.
     */
    private fun selectGender(selection: Gender, onResume : Boolean = false) {
        if (selection != viewModel.genderSelected.value) {
            viewModel.state.set("gender", selection.name)
        }

        when (selection) {
            Gender.ALL -> {
                layout.genderRadioButtons.allToggleButton.isChecked = true
                layout.genderRadioButtons.optionOneToggleButton.isChecked = false
                layout.genderRadioButtons.optionTwoToggleButton.isChecked = false

                layout.typeRadioButtons.allToggleButton.isClickable = false
                layout.typeRadioButtons.optionOneToggleButton.isClickable = true
                layout.typeRadioButtons.optionTwoToggleButton.isClickable = true

                layout.typeRadioButtons.allToggleButton.typeface = Typeface.create("sans-serif-black", Typeface.BOLD)
                layout.typeRadioButtons.optionOneToggleButton.setTypeface(null, Typeface.NORMAL)
                layout.typeRadioButtons.optionTwoToggleButton.setTypeface(null, Typeface.NORMAL)
            }
            Gender.MEN -> {
                layout.genderRadioButtons.allToggleButton.isChecked = false
                layout.genderRadioButtons.optionOneToggleButton.isChecked = true
                layout.genderRadioButtons.optionTwoToggleButton.isChecked = false

                layout.typeRadioButtons.allToggleButton.isClickable = true
                layout.typeRadioButtons.optionOneToggleButton.isClickable = false
                layout.typeRadioButtons.optionTwoToggleButton.isClickable = true

                layout.typeRadioButtons.allToggleButton.setTypeface(null, Typeface.NORMAL)
                layout.typeRadioButtons.optionOneToggleButton.typeface = Typeface.create("sans-serif-black", Typeface.BOLD)
                layout.typeRadioButtons.optionTwoToggleButton.setTypeface(null, Typeface.NORMAL)
            }
            Gender.WOMEN -> {
                layout.genderRadioButtons.allToggleButton.isChecked = false
                layout.genderRadioButtons.optionOneToggleButton.isChecked = false
                layout.genderRadioButtons.optionTwoToggleButton.isChecked = true

                layout.typeRadioButtons.allToggleButton.isClickable = true
                layout.typeRadioButtons.optionOneToggleButton.isClickable = true
                layout.typeRadioButtons.optionTwoToggleButton.isClickable = false

                layout.typeRadioButtons.allToggleButton.setTypeface(null, Typeface.NORMAL)
                layout.typeRadioButtons.optionOneToggleButton.setTypeface(null, Typeface.NORMAL)
                layout.typeRadioButtons.optionTwoToggleButton.typeface = Typeface.create("sans-serif-black", Typeface.BOLD)
            }
        }

        if(!onResume) {
            val analyticsEvent =
                AnalyticEventBuilder(context!!).buildFilterEvent(
                    "toggle_gender",
                    selection.name.toLowerCase()
                )
            AnalyticsDataManager.getInstance().addToEventsQueue(analyticsEvent)
        }

        viewModel.setGenderSelected(selection)
    }

    /**
     * Applies a match sub-type choice, saving it under "type" and logging "toggle_type".
     * QUALIFIERS leaves every button as it is, but is still saved, logged and sent to the view
     * model.
     */
    private fun selectType(selection: SubType, onResume: Boolean = false) {
        if (selection != viewModel.subTypeSelected.value) {
            viewModel.state.set("type", selection.name)
        }

        when (selection) {
            SubType.ALL -> {
                layout.typeRadioButtons.allToggleButton.isChecked = true
                layout.typeRadioButtons.optionOneToggleButton.isChecked = false
                layout.typeRadioButtons.optionTwoToggleButton.isChecked = false

                layout.typeRadioButtons.allToggleButton.isClickable = false
                layout.typeRadioButtons.optionOneToggleButton.isClickable = true
                layout.typeRadioButtons.optionTwoToggleButton.isClickable = true

                layout.typeRadioButtons.allToggleButton.typeface = Typeface.create("sans-serif-black", Typeface.BOLD)
                layout.typeRadioButtons.optionOneToggleButton.setTypeface(null, Typeface.NORMAL)
                layout.typeRadioButtons.optionTwoToggleButton.setTypeface(null, Typeface.NORMAL)
            }
            SubType.SINGLES -> {
                layout.typeRadioButtons.allToggleButton.isChecked = false
                layout.typeRadioButtons.optionOneToggleButton.isChecked = true
                layout.typeRadioButtons.optionTwoToggleButton.isChecked = false

                layout.typeRadioButtons.allToggleButton.isClickable = true
                layout.typeRadioButtons.optionOneToggleButton.isClickable = false
                layout.typeRadioButtons.optionTwoToggleButton.isClickable = true

                layout.typeRadioButtons.allToggleButton.setTypeface(null, Typeface.NORMAL)
                layout.typeRadioButtons.optionOneToggleButton.typeface = Typeface.create("sans-serif-black", Typeface.BOLD)
                layout.typeRadioButtons.optionTwoToggleButton.setTypeface(null, Typeface.NORMAL)
            }
            SubType.DOUBLES -> {
                layout.typeRadioButtons.allToggleButton.isChecked = false
                layout.typeRadioButtons.optionOneToggleButton.isChecked = false
                layout.typeRadioButtons.optionTwoToggleButton.isChecked = true

                layout.typeRadioButtons.allToggleButton.isClickable = true
                layout.typeRadioButtons.optionOneToggleButton.isClickable = true
                layout.typeRadioButtons.optionTwoToggleButton.isClickable = false

                layout.typeRadioButtons.allToggleButton.setTypeface(null, Typeface.NORMAL)
                layout.typeRadioButtons.optionOneToggleButton.setTypeface(null, Typeface.NORMAL)
                layout.typeRadioButtons.optionTwoToggleButton.typeface = Typeface.create("sans-serif-black", Typeface.BOLD)
            }
            SubType.QUALIFIERS -> {}
        }

        if(!onResume) {
            val analyticsEvent =
                AnalyticEventBuilder(context!!).buildFilterEvent(
                    "toggle_type",
                    selection.name.toLowerCase()
                )
            AnalyticsDataManager.getInstance().addToEventsQueue(analyticsEvent)
        }

        viewModel.setSubTypeSelected(selection)
    }

    /**
     * Applies a venue choice. The button whose text equals the label becomes the checked, bold,
     * unclickable one, and any other label selects option two. The label is saved under the shared
     * "gender" key, which onResume relies on to tell locations from genders.
     */
    private fun selectLocation(selection: String, onResume: Boolean = false) {
        if (selection != viewModel.locationSelected.value) {
            viewModel.state.set("gender", selection)
        }

        if (layout.locationRadioButtons.optionOneButton.text == selection) {
            layout.locationRadioButtons.optionOneButton.isChecked = true
            layout.locationRadioButtons.optionTwoButton.isChecked = false

            layout.locationRadioButtons.optionOneButton.isClickable = false
            layout.locationRadioButtons.optionTwoButton.isClickable = true

            layout.locationRadioButtons.optionOneButton.typeface = Typeface.create("sans-serif-black", Typeface.BOLD)
            layout.locationRadioButtons.optionTwoButton.setTypeface(null, Typeface.NORMAL)
        }
        else {
            layout.locationRadioButtons.optionOneButton.isChecked = false
            layout.locationRadioButtons.optionTwoButton.isChecked = true

            layout.locationRadioButtons.optionOneButton.isClickable = true
            layout.locationRadioButtons.optionTwoButton.isClickable = false

            layout.locationRadioButtons.optionOneButton.setTypeface(null, Typeface.NORMAL)
            layout.locationRadioButtons.optionTwoButton.typeface =
                Typeface.create("sans-serif-black", Typeface.BOLD)
        }

        if(!onResume) {
            val analyticsEvent =
                AnalyticEventBuilder(context!!).buildFilterEvent(
                    "toggle_type",
                    selection.toLowerCase()
                )
            AnalyticsDataManager.getInstance().addToEventsQueue(analyticsEvent)
        }

        viewModel.setLocationSelected(selection)
    }

    private fun showEmptyClockView(show: Boolean) {
        layout.emptyContainer.visibility = if(show) View.VISIBLE else View.GONE

        // A new clock fragment replaces whatever is in the child container on each call, even when
        // the container is hidden.
        val timerFragment = EmptyStateClockFragment()
        childFragmentManager.beginTransaction().replace(R.id.child_fragment_container, timerFragment).commit()

        // The pre-tournament sponsor loads only when the clock is shown and this tab is selected.
        // Showing the clock also hides the web sponsor.
        if (show && isSelected) {
            UiUtils.setupSponsor(layout.emptySponsorLayout, Sponsor.SponsorType.PRE_TOURNAMENT_SCORES_BOTTOM)
        }
        if(show) {
            layout.webSponsor.webView.visibility = View.GONE
        }
    }

    @Subscribe
    fun onMatchesFetched(matchesFetched: TennisEvents.MatchesFetched) {
        // A fresh match list from the service makes the view model rebuild its data.
        viewModel.refreshData()
    }

    @Subscribe
    fun onMatchFetched(matchFetched: TennisEvents.MatchFetched) {
        // Events without a match object are ignored.
        if (matchFetched.match == null) {
            return
        }

        val onScreenMatchList = viewModel.onScreenMatchList.value

        // In LIVE mode, a fetched match of the selected sub-type that is not yet on screen
        // triggers a full data rebuild, and one already on screen triggers only a re-filter.
        // Presence is checked with the list's contains, so it depends on Match equality.
        if (viewModel.isLiveSelected()) {
            if (matchFetched.match.type.subType == viewModel.subTypeSelected.value && (onScreenMatchList == null || onScreenMatchList.isEmpty() || !onScreenMatchList.contains(matchFetched.match))) {
                viewModel.refreshData()
            }
            if (matchFetched.match.type.subType == viewModel.subTypeSelected.value && !(onScreenMatchList == null || onScreenMatchList.isEmpty()) && onScreenMatchList.contains(matchFetched.match)) {
                viewModel.refreshOnScreenData()
            }
            // A listed match with the same id whose new status is finished is removed from the
            // live list, and handling stops at the first such match.
            if (!(onScreenMatchList == null || onScreenMatchList.isEmpty())) {
                for (match in onScreenMatchList) {
                    if (StringUtils.equals(match.id, matchFetched.matchId)
                        && matchFetched.match.status != null && matchFetched.match.status.isFinished) {
                        viewModel.removeMatch(match)
                        return
                    }
                }
            }
        } else if (viewModel.isAllSelected() && (matchFetched.match.type.subType == viewModel.subTypeSelected.value || viewModel.subTypeSelected.value!! == SubType.ALL)) {
            if (!(onScreenMatchList == null || onScreenMatchList.isEmpty()) && onScreenMatchList.contains(matchFetched.match)) {
                viewModel.refreshOnScreenData()
            }
        }
    }

    @Subscribe
    fun onDailyPicksEntryFetched(event: DailyPicksEvents.DailyPicksEntryFetched) {
        // Pick display turns on only for a non-null, non-empty response.
        viewModel.displayDailyPicks(event.getResponse != null && event.getResponse.isNotEmpty())

        Log.d("matchesFragment :", "dailypicks: onDailyPicksEntryFetched: # of picked: ${event.getResponse.size}, picked entries: ${event.getResponse}")
        totalMatchesPicked = event.getResponse.size

        // The same response feeds both the view model and the adapter. The picks button is then
        // reconfigured and every row is redrawn, so pick markers appear on the existing rows.
        viewModel.setUserPicksMap(event.getResponse )
        adapter?.setUserPicksMap(event.getResponse)
        setupDailyPickChallenge()
        adapter?.notifyDataSetChanged()
    }

    @Subscribe
    override fun onTabDoubleTapped(tapped: ScrollEvents.TabDoubleTapped) {

    }

    override fun getAnalyticsKey(): String {
        // Screen name reported to analytics for this fragment.
        return "Tennis Scores"
    }
}
