/*
 * Shows a tournament draw page in a WebView and lets the user pick the gender and the draw sub
 * type with toggle buttons. Each pick combines gender and sub type into a MatchType and passes it
 * to the activity-scoped DrawsViewModel. The matchTypeSelected observer then asks the view model
 * to derive drawsUrl, and the drawsUrl observer loads that page or shows the empty view. Picks are
 * saved in the view model's state under "gender" and "type", and refreshUi reapplies them on
 * resume. defaultDrawSetup must run before setupDrawsSelectors because the latter reads the
 * default flags it sets; the inner WebViewClient opens match and player links in native screens
 * and toggles the loading view.
 */
package com.daldalor.tennis_app.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProviders
import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager
import daldalor.analyticsengine.analytics.models.AnalyticEventType
import daldalor.core.org.apache.commons.StringUtils
import com.daldalor.fan_engine.activities.BaseTabbarActivity
import com.daldalor.fan_engine.api.events.ScrollEvents
import com.daldalor.fan_engine.api.models.Sponsor
import com.daldalor.fan_engine.fragments.BaseFragment
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.fan_engine.utilities.PreferenceUtils
import com.daldalor.fan_engine.utilities.UiUtils
import com.daldalor.tennis_app.R
import com.daldalor.tennis_app.TennisConstants
import com.daldalor.tennis_app.api.models.MatchEnums
import com.daldalor.tennis_app.api.models.MatchEnums.Gender
import com.daldalor.tennis_app.api.models.MatchEnums.MatchType
import com.daldalor.tennis_app.api.models.MatchEnums.SubType
import com.daldalor.tennis_app.databinding.FragmentDrawsBinding
import com.daldalor.tennis_app.managers.TennisDataManager
import com.daldalor.tennis_app.viewmodels.DrawsViewModel
import com.squareup.otto.Subscribe

/**
 * A [Fragment] to display tournament draws
 */
class DrawsFragment: BaseFragment() {
    /**
     * Current gender and sub type; selectGender and selectType combine them through
     * MatchEnums.getMatchTypeFromParts.
     */
    private var matchGenderEnum = Gender.MEN
    private var matchSubTypeEnum = SubType.SINGLES
    /**
     * Null until defaultDrawSetup runs; every later assignment is passed to the view model with
     * !!, so a null result there throws.
     */
    private var matchTypeEnum: MatchType? = null
    /**
     * Last non-blank draws url handed to the WebView; a blank url leaves it unchanged.
     */
    private var url: String? = null
    private lateinit var layout: FragmentDrawsBinding
    private lateinit var webView: WebView
    //Whether to display qualifier draws by default for the given tournament
    private var isDefaultQualifiers = false
    //Whether to display singles draws by default for the given tournament
    private var isDefaultSingles = true
    /**
     * Set true by onPageFinished and false after a main-frame error; onResume shows the loading
     * spinner only while it is false.
     */
    private var isViewShown = false
    private lateinit var viewModel: DrawsViewModel

    /**
     * Sets up the WebView displaying the draws and observes the selected match type and the draws url
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view model is fetched with the host activity as scope, so its state outlives this
        // fragment's view.
        val factory = SavedStateViewModelFactory(null, this)
        activity?.let {
            viewModel = ViewModelProviders.of(it, factory).get(DrawsViewModel::class.java) ?: throw Exception("Invalid Activity")
            layout = DataBindingUtil.inflate(inflater, R.layout.fragment_draws, container, false)
            webView=layout.drawsWebView
            // Link clicks go through WebClientHandler instead of the default navigation.
            webView.webViewClient = WebClientHandler()
            // Scripts run for the draw page, overview mode with a wide viewport fits the page to
            // the screen width, and pinch zoom works while the on-screen zoom buttons stay hidden.
            webView.settings.javaScriptEnabled = true
            webView.settings.setSupportZoom(true)
            webView.settings.loadWithOverviewMode = true
            webView.settings.useWideViewPort = true
            webView.settings.builtInZoomControls = true
            webView.settings.displayZoomControls = false
            webView.canGoBack()
            // The observed value itself is ignored; any change of match type just asks the view
            // model to derive a new draws url from the context.
            viewModel.matchTypeSelected.observe(viewLifecycleOwner, Observer {
                viewModel.setDrawsUrl(context!!)
            })
            // A null or blank url keeps whatever page was already loaded but shows the empty view,
            // for example "" gives VISIBLE; a real url hides it.
            viewModel.drawsUrl.observe(viewLifecycleOwner, Observer {
                if (!it.isNullOrBlank()) {
                    url = it
                    webView.loadUrl(it)
                }
                layout.emptyView.visibility = if (it.isNullOrBlank()) View.VISIBLE else View.GONE
            })

            // Button title comes from AppStringManager by its string key.
            layout.drawsLegendButton.text = AppStringManager.getString("tennisbracket.draws.legend.button.title")
        } ?: throw Exception("Invalid Activity")
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: defaultDrawSetup sets isDefaultSingles and isDefaultQualifiers, which
        // setupDrawsSelectors reads to check the right toggle. Both run after onCreateView has
        // registered the observers, so the match type set here reaches the url observer.
        defaultDrawSetup()
        setupDrawsSelectors()
    }

    /**
     * When the tab is selected, refreshes the draws and the sponsor, and shows the loading view until the page has been shown
     */
    override fun onResume() {
        super.onResume()
        // Returns early unless isSelected is true, so a tab that is not showing does no refresh or
        // sponsor work.
        if (!isSelected) return

        refreshUi()
        UiUtils.setupSponsor(layout.sponsorView, Sponsor.SponsorType.DRAWS_BELOW)
        // The spinner stays up until onPageFinished marks the page as shown.
        if (!isViewShown) {
            layout.emptyView.visibility = View.VISIBLE
            layout.emptyView.setLoading(true)
        }
    }

    override fun refreshUi() {
        super.refreshUi()
        // The legend opens by itself until displayDrawsLegend stores the preference as true.
        if (!PreferenceUtils.getPreferenceBool("hasSeenDrawsLegend")) {
            displayDrawsLegend()
        }

        // Before refreshing the URL, check for a pre-selected match type
        val gender = viewModel.state.get<String>("gender")
        val type = viewModel.state.get<String>("type")
        if (gender != null) {
            // The stored strings come from Gender.name and SubType.name in selectGender and
            // selectType, so valueOf maps them back to the same constants.
            matchGenderEnum = Gender.valueOf(gender)
            // Passing true as onResume restores the toggle without queuing an analytics event.
            selectGender(matchGenderEnum, true)
        }
        if (type != null) {
            matchSubTypeEnum = SubType.valueOf(type)
            selectType(matchSubTypeEnum, true)
        }
        // Only default to the proper draw type if there wasn't a match type pre-selected
        if (type == null && gender == null) {
            // With no saved pick, the url is derived again from the match type set by
            // defaultDrawSetup.
            viewModel.setDrawsUrl(context!!)
        }
    }

    private fun defaultDrawSetup() {
        val tennisManager = TennisDataManager.getInstance()
        // If we are within two days after the tournament start date, default to qualifiers
        isDefaultQualifiers = tennisManager.isWithinTwoDaysAfterTournamentStarted
        isDefaultSingles = !isDefaultQualifiers
        if (isDefaultQualifiers) {
            matchSubTypeEnum = SubType.QUALIFIERS
            // The men's variant is used when men's data exists, otherwise the women's variant.
            matchTypeEnum = if (TennisConstants.hasMensData()) {
                MatchType.MEN_QUALIFYING_SINGLE
            } else {
                MatchType.WOMEN_QUALIFYING_SINGLE
            }
        } else if (isDefaultSingles) {
            matchSubTypeEnum = SubType.SINGLES
            matchTypeEnum  = if (TennisConstants.hasMensData()) {
                MatchType.MEN_SINGLE
            } else {
                MatchType.WOMAN_SINGLE
            }
        } else {
            matchSubTypeEnum = SubType.DOUBLES
            matchTypeEnum = if (TennisConstants.hasMensData()) {
                MatchType.MEN_DOUBLE
            } else {
                MatchType.WOMEN_DOUBLE
            }
        }
        // Gender follows the same rule, for example no men's data gives WOMEN.
        matchGenderEnum = if (TennisConstants.hasMensData()) {
            Gender.MEN
        } else {
            Gender.WOMEN
        }
        // Publishing the type fires the matchTypeSelected observer, which derives and loads the
        // url.
        viewModel.setMatchTypeSelected(matchTypeEnum!!)
    }

    /**
     * Sets listeners and initial tournament draw selection (see [defaultDrawSetup]) on the draw selector toggle groups
     */
    private fun setupDrawsSelectors() {
        // Gender toggles are made visible only when the view model asks for them.
        if (viewModel.showGenderSelector) {
            layout.genderRadioButtons.root.visibility = View.VISIBLE
            val genderOption1 = layout.genderRadioButtons.optionOneButton
            // Marks MEN as selected and recomputes the match type without logging an analytics
            // event.
            selectGender(Gender.MEN, true)
            genderOption1.textOff=Gender.MEN.title
            genderOption1.textOn=Gender.MEN.title
            genderOption1.text = Gender.MEN.title
            genderOption1.isChecked = true
            // The checked option is made unclickable, so tapping the active choice does nothing;
            // the other option stays clickable.
            genderOption1.isClickable = false
            genderOption1.typeface = Typeface.create("sans-serif-black", Typeface.BOLD)
            genderOption1.setOnClickListener { selectGender(Gender.MEN) }
            val genderOption2 = layout.genderRadioButtons.optionTwoButton
            genderOption2.isChecked = false
            genderOption2.isClickable = true

            genderOption2.textOff = Gender.WOMEN.title
            genderOption2.textOn = Gender.WOMEN.title
            genderOption2.text = Gender.WOMEN.title
            genderOption2.setTypeface(null, Typeface.NORMAL)
            genderOption2.setOnClickListener { selectGender(Gender.WOMEN) }
        }

        // The first toggle of the type group carries the singles title.
        val allButton = layout.typeRadioButtons.allToggleButton
        allButton.textOff = SubType.SINGLES.title
        allButton.textOn = SubType.SINGLES.title
        allButton.text = SubType.SINGLES.title
        allButton.typeface = Typeface.DEFAULT
        // Initial checked, unclickable and bold state follows the defaults chosen in
        // defaultDrawSetup.
        if (isDefaultSingles) {
            allButton.isChecked = true
            allButton.isClickable = false
            allButton.typeface = Typeface.create("sans-serif-black", Typeface.BOLD)
        }
        allButton.setOnClickListener {
            // False is passed so a user tap queues an analytics event.
            selectType(SubType.SINGLES, false)
        }

        val toggleOption1 = layout.typeRadioButtons.optionOneToggleButton
        toggleOption1.textOff = SubType.DOUBLES.title
        toggleOption1.textOn = SubType.DOUBLES.title
        toggleOption1.text = SubType.DOUBLES.title
        toggleOption1.typeface = Typeface.DEFAULT
        if (!isDefaultSingles && !isDefaultQualifiers) {
            toggleOption1.isChecked = true
            toggleOption1.isClickable = false
            toggleOption1.typeface = Typeface.create("sans-serif-black", Typeface.BOLD)
        }
        toggleOption1.setOnClickListener {
            selectType(SubType.DOUBLES, false)
        }

        val toggleOption2 = layout.typeRadioButtons.optionTwoToggleButton
        toggleOption2.textOff = SubType.QUALIFIERS.title
        toggleOption2.textOn = SubType.QUALIFIERS.title
        toggleOption2.text = SubType.QUALIFIERS.title
        toggleOption2.typeface = Typeface.DEFAULT
        if (isDefaultQualifiers) {
            toggleOption2.isChecked = true
            toggleOption2.isClickable = false
            toggleOption2.typeface = Typeface.create("sans-serif-black", Typeface.BOLD)
        }
        toggleOption2.setOnClickListener {
            selectType(SubType.QUALIFIERS, false)
        }
        // The legend can also be opened by hand at any time.
        layout.drawsLegendButton.setOnClickListener { displayDrawsLegend() }
    }

    /**
     * Display the draw legend explaining what each code and color mean
     * Stores a user preference so that it is only displayed automatically once
     */
    private fun displayDrawsLegend() {
        val dialog = DrawsLegendDialog()
        // fragmentManager!! throws if the fragment is not attached when the legend is requested.
        dialog.show(fragmentManager!!,"fragment_draws_legend_dialog")
        // Once stored, refreshUi no longer opens the legend automatically.
        PreferenceUtils.setPreference("hasSeenDrawsLegend", true)
        layout.drawsLegendButton.clearFocus()
    }

    /**
     * Selects the gender button for the given [selection] and updates the selected [MatchType]
     * Disables the button until the user selects the other gender
     */
    private fun selectGender(selection: Gender, onResume: Boolean = false) {
        // Saved before the UI changes so refreshUi can restore the pick after the view is
        // recreated.
        viewModel.state["gender"] = selection.name
        when (selection) {
            Gender.MEN -> {
                val genderOption1 = layout.genderRadioButtons.optionOneButton
                genderOption1.isChecked = true
                genderOption1.isClickable = false
                genderOption1.typeface = Typeface.create("sans-serif-black", Typeface.BOLD)

                val genderOption2 = layout.genderRadioButtons.optionTwoButton
                genderOption2.isChecked = false
                genderOption2.isClickable = true
                genderOption2.setTypeface(null, Typeface.NORMAL)
            }
            Gender.WOMEN -> {
                val genderOption1 = layout.genderRadioButtons.optionOneButton
                genderOption1.isChecked = false
                genderOption1.isClickable = true
                genderOption1.setTypeface(null, Typeface.NORMAL)

                val genderOption2 = layout.genderRadioButtons.optionTwoButton
                genderOption2.isChecked = true
                genderOption2.isClickable = false
                genderOption2.typeface = Typeface.create("sans-serif-black", Typeface.BOLD)
            }
            else -> return
        }

        //Add clicked event to analytics event queue
        if (!onResume) {
            // Queues a filter event named "toggle_gender" with the lowercased gender, for example
            // "women", only for user taps.
            AnalyticsDataManager.getInstance().addToEventsQueue(
                AnalyticEventBuilder(context!!).buildFilterEvent("toggle_gender", selection.name.toLowerCase(), AnalyticEventType.DrawsFilter.key))
        }
        matchGenderEnum = selection
        // The new gender is combined with the current sub type; the !! on the next line throws if
        // no MatchType matches the pair.
        matchTypeEnum = MatchEnums.getMatchTypeFromParts(matchGenderEnum, matchSubTypeEnum)
        viewModel.setMatchTypeSelected(matchTypeEnum!!)
    }

    /**
     * Selects the sub type button for the given [selection] and updates the selected [MatchType]
     * Disables the button until the user selects an alternate sub type
     */
    private fun selectType(selection: SubType, onResume: Boolean = true) {
        // Unlike selectGender, onResume defaults to true here, so calls that omit it log nothing;
        // the click listeners pass false.
        viewModel.state["type"] = selection.name
        when (selection) {
            SubType.SINGLES -> {
                val singles = layout.typeRadioButtons.allToggleButton
                singles.isChecked = true
                singles.isClickable = false
                singles.typeface = Typeface.create("sans-serif-black", Typeface.BOLD)

                val doubles = layout.typeRadioButtons.optionOneToggleButton
                doubles.isChecked = false
                doubles.isClickable = true
                doubles.setTypeface(null, Typeface.NORMAL)

                val qualifiers = layout.typeRadioButtons.optionTwoToggleButton
                qualifiers.isChecked = false
                qualifiers.isClickable = true
                qualifiers.setTypeface(null, Typeface.NORMAL)
            }
            SubType.DOUBLES -> {
                val singles = layout.typeRadioButtons.allToggleButton
                singles.isChecked = false
                singles.isClickable = true
                singles.setTypeface(null, Typeface.NORMAL)

                val doubles = layout.typeRadioButtons.optionOneToggleButton
                doubles.isChecked = true
                doubles.isClickable = false
                doubles.typeface = Typeface.create("sans-serif-black", Typeface.BOLD)

                val qualifiers = layout.typeRadioButtons.optionTwoToggleButton
                qualifiers.isChecked = false
                qualifiers.isClickable = true
                qualifiers.setTypeface(null, Typeface.NORMAL)
            }
            SubType.QUALIFIERS -> {
                val singles = layout.typeRadioButtons.allToggleButton
                singles.isChecked = false
                singles.isClickable = true
                singles.setTypeface(null, Typeface.NORMAL)

                val doubles = layout.typeRadioButtons.optionOneToggleButton
                doubles.isChecked = false
                doubles.isClickable = true
                doubles.setTypeface(null, Typeface.NORMAL)

                val qualifiers = layout.typeRadioButtons.optionTwoToggleButton
                qualifiers.isChecked = true
                qualifiers.isClickable = false
                qualifiers.typeface = Typeface.create("sans-serif-black", Typeface.BOLD)
            }
            else -> return
        }

        //Add clicked event to analytics event queue
        if (!onResume) {
            // Queues a "toggle_type" filter event with the lowercased sub type, for example
            // "doubles", only for user taps.
            AnalyticsDataManager.getInstance().addToEventsQueue(
                AnalyticEventBuilder(context!!).buildFilterEvent("toggle_type", selection.name.toLowerCase(), AnalyticEventType.DrawsFilter.key))
        }
        matchSubTypeEnum = selection
        // The new sub type is combined with the current gender and published to the view model,
        // which reloads the draws.
        matchTypeEnum = MatchEnums.getMatchTypeFromParts(matchGenderEnum, matchSubTypeEnum)
        viewModel.setMatchTypeSelected(matchTypeEnum!!)
    }

    /**
     * On double tapping the given tab, scroll the webview to the top most part of the view
     */
    @Subscribe
    override fun onTabDoubleTapped(events: ScrollEvents.TabDoubleTapped) {
        // Scrolls the WebView back to its top left corner.
        webView.scrollTo(0, 0)
    }

    override fun getAnalyticsKey(): String {
        // Fixed key used to identify this screen in analytics.
        return "Tennis Draws"
    }

    /**
     * Handles links clicked inside the webView - if [StringUtils.contains] check for specific url destinations,
     * load in a separate [MatchDetailsFragment] or [PlayerVsPlayerFragment]. Otherwise, load the [url] normally
     */
    private inner class WebClientHandler : WebViewClient() {
        /**
         * Always returns true, so the WebView never follows a link by itself; plain links are
         * loaded again through webView.loadUrl.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            when {
                StringUtils.contains(url, "tennis_match/") -> {
                    // Splitting on the marker gives two parts when it appears once, for example
                    // ".../tennis_match/123" gives the id "123" for MatchDetailsFragment; with two
                    // or more occurrences the size check fails and the click is ignored.
                    val fullArray = url.split("tennis_match/".toRegex())
                    if (fullArray.size == 2) {
                        val newUrl = fullArray[1]
                        (activity as BaseTabbarActivity).addFragment(MatchDetailsFragment.newInstance(newUrl), true )
                    }
                }
                StringUtils.contains(url, "playervsplayer/") -> {
                    // The text after the marker is split on "/" into path segments.
                    val fullArray = url.split("playervsplayer/".toRegex())
                    if (fullArray.size == 2) {
                        val newArray = fullArray[1].split("/".toRegex())
                        // Four segments, for example "a/b/c/d", build the fragment with false and
                        // all four; any other count builds it with true and the first two.
                        val fragment = if (newArray.size == 4) {
                            PlayerVsPlayerFragment.newInstance(false, newArray[0], newArray[1], newArray[2], newArray[3])
                        } else {
                            PlayerVsPlayerFragment.newInstance(true, newArray[0], newArray[1])
                        }
                        fragmentManager?.let {
                            // The comparison is shown as a dialog only when a fragment manager is
                            // available.
                            fragment.show(it, "fragment_player_vs_player")
                        }
                    }
                }
                else -> webView.loadUrl(url)
            }

            return true
        }

        /**
         * Any finished page, including link navigations, hides the empty view and stops its
         * spinner.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            isViewShown = true
            layout.emptyView.visibility = View.GONE
            layout.emptyView.setLoading(false)
        }

        /**
         * Only delegates to the default behaviour.
         */
        override fun onLoadResource(view: WebView, url: String) {
            super.onLoadResource(view, url)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            // The first argument is the log tag, so the error text is the message.
            Log.w("onReceivedError: {}", error.toString())
            // Errors on images, scripts and other subresources are only logged; only a main-frame
            // failure changes the UI.
            if (!request.isForMainFrame) return

            // Resetting the flag makes the next onResume show the spinner again, while the empty
            // view appears now without one.
            isViewShown = false
            layout.emptyView.visibility = View.VISIBLE
            layout.emptyView.setLoading(false)
        }
    }
}
