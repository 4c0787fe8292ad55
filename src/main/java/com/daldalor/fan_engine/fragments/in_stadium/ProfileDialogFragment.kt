/*
 * Shows a full-screen dialog with either a fan's profile or the team's profile. The factory
 * methods pack either a team flag or the fan as a Gson JSON string into the arguments.
 * onCreateView reads them through handleArguments, works out whether the profile belongs to the
 * signed-in user, and sets up the tabs and buttons. onResume registers on the bus, sends
 * logged-out users to login, asks for the profile and refreshes the UI. A later ProfileFetched
 * event can fill in a missing fan. Bus delivery happens only between onResume and onPause.
 */
package com.daldalor.fan_engine.fragments.in_stadium

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager
import daldalor.analyticsengine.analytics.models.AnalyticEventType
import daldalor.core.GsonFactory
import com.daldalor.fan_engine.FanEngine
import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.activities.ordering.TransactionActivity
import com.daldalor.fan_engine.activities.profile.SettingsActivity
import com.daldalor.fan_engine.adapters.ProfilePagerAdapter
import com.daldalor.fan_engine.adapters.RewardsPagerAdapter
import com.daldalor.fan_engine.api.events.UserEvent
import com.daldalor.fan_engine.api.models.entry.Entry
import com.daldalor.fan_engine.api.models.user.Fan
import com.daldalor.fan_engine.config.FanEngineConfig
import com.daldalor.fan_engine.databinding.FragmentProfileDialogBinding
import com.daldalor.fan_engine.fragments.ordering.RewardsDialogFragment
import com.daldalor.fan_engine.managers.EventManager
import com.daldalor.fan_engine.managers.UserManager
import com.daldalor.fan_engine.services.NetworkManager
import com.daldalor.fan_engine.utilities.ImageHelper
import com.daldalor.fan_engine.utilities.MainBus
import com.daldalor.fan_engine.utilities.UiUtils
import com.daldalor.fan_engine.utilities.Utils
import com.squareup.otto.Subscribe
import java.io.Serializable

class ProfileDialogFragment : DialogFragment() {

    private lateinit var layout: FragmentProfileDialogBinding
    private var isTeamView: Boolean = false
    private var isFanMe: Boolean = false
    private var fan: Fan? = null

    private var messagingUserId: String? = null// uid of user who started messaging with
    private var showSeasonPtsTab = false

    /**
     * Instance property rather than a constant, so the companion factories read it through the
     * freshly created fragment.
     */
    val MESSAGING_USER_ID = "MESSAGING_USER_ID"
    private val REQUEST_EDIT_PROFILE = 1001
    val RESULT_ACCEPTED = 2001
    val RESULT_BLOCKED = 2002
    private val EXTRA_USER_DATA = "EXTRA_USER_DATA"
    private val EXTRA_IS_TEAM = "EXTRA_IS_TEAM"

    /**
     * When the view is not the team view, it counts as the user's own profile if no fan was passed
     * or if UserManager recognises the passed fan as the current user.
     */
    private fun handleArguments() {
        arguments?.let { args ->
            fan = Utils.getObjectFromBundle(args, EXTRA_USER_DATA, Fan::class.java)
            isTeamView = args.getBoolean(EXTRA_IS_TEAM)
            messagingUserId = args.getString(MESSAGING_USER_ID)
        }

        if (!isTeamView && (fan == null || UserManager.getInstance().isFanMe(fan))) {
            isFanMe = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_profile_dialog, container, false)

        // Must run before the visibility setup below, which depends on isTeamView.
        handleArguments()

        ImageHelper.loadImage(context, FanEngine.getFanEngineImages().gamedayBackground, layout.backgroundImageView, R.drawable.gameday_background)

        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation

        layout.teamDescription.visibility = if (isTeamView) View.VISIBLE else View.GONE
        layout.tabLayout.tabLayout.visibility = if (isTeamView) View.GONE else View.VISIBLE
        layout.tabViewPager.visibility = if (isTeamView) View.GONE else View.VISIBLE
        if (!isTeamView) {
            // Tennis leaves out the season-points tab. The whole tab strip is hidden for tennis or
            // when there is no current event, but the pager itself stays visible.
            val showSeasonPtsTab = FanEngine.getInstance().config.sportTypeEnum != FanEngineConfig.SportTypeEnum.SPORT_TENNIS
            if (!showSeasonPtsTab || EventManager.getInstance().currentEvent == null) {
                layout.tabLayout.tabLayout.visibility = View.GONE
            }

            // fan?.id is null when the user's own profile was opened without a fan.
            val adapter = ProfilePagerAdapter(childFragmentManager, context, fan?.id, showSeasonPtsTab)
            layout.tabViewPager.adapter = adapter
            layout.tabLayout.tabLayout.setupWithViewPager(layout.tabViewPager)
        }

        // The balance and history buttons are wired only when account tabs exist; otherwise the
        // whole button row is hidden.
        val myAccountTabs = FanEngine.getMyAccountTabsForAccount()
        if (myAccountTabs.isNotEmpty()) {
            layout.saintsBucksButton.setOnClickListener { onSaintsBucksButtonClicked() }
            layout.transactionHistoryButton.setOnClickListener { onTransactionHistoryClicked() }
        }
        else {
            layout.buttonLayout.visibility = View.GONE
        }

        layout.closeButton.setOnClickListener {
            dismiss()
        }
        layout.settingsButton.setOnClickListener {
            activity?.let {
                it.startActivity(Intent(it, SettingsActivity::class.java))
            }
        }
        // The page-view event is queued only while the fragment has a context.
        context?.let {
            val event = AnalyticEventBuilder(FanEngine.getContext()).buildPageViewEvent("Fan details")
            AnalyticsDataManager.getInstance().addToQueueIfCan(event, this, this, AnalyticEventType.PageView.getKey());
        }

        return layout.root
    }

    override fun onResume() {
        super.onResume()
        MainBus.getBus().register(this)

        // Dismissing does not stop this method, so the code below still runs after the login
        // screen is launched. context!! throws if the fragment is detached.
        if (!UserManager.getInstance().isLoggedIn) {
            dismiss()
            val loginIntent = FanEngine.getLoginIntent(context)
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context!!.startActivity(loginIntent)
        }

        // The user's own fan is re-read from UserManager on every resume, so it replaces whatever
        // came from the arguments.
        if (isFanMe) {
            fan = UserManager.getInstance().fan
        }
        if (fan == null && !isTeamView) {
            Log.e("onResume:", "no fan or team to view")
            return
        }

        // The profile request is sent only when a fan is present. onFanFetched handles any
        // UserEvent.ProfileFetched delivered on the bus while registered.
        fan?.let {
            NetworkManager.getUserService().getProfile()
        }

        refreshUi()
    }

    override fun onPause() {
        super.onPause()
        MainBus.getBus().unregister(this)
    }

    /**
     * Team view has no fan, so it falls back to the small logo and the full team name.
     */
    private fun refreshUi() {
        if (fan == null && !isTeamView) {
            Log.d("refreshUi:", "no fan or team")
            return
        }

        var fullName: String? = null
        var city: String? = null
        fan?.let { fan ->
            UiUtils.setupProfileView(layout.profileView, fan)
            fullName = fan.fullName
            city = fan.city
        } ?: run {
            UiUtils.setupProfileView(layout.profileView, FanEngine.getFanEngineImages().smallLogoUrl)
            fullName = FanEngine.getFanEngineStrings().teamNameFull
        }

        layout.nameTextView.text = fullName

        // Recomputed from the current fan instead of using the field. When no fan was passed, the
        // field is true but this result depends on how UserManager treats a null fan.
        val isFanMe = isFanMe()

        layout.transactionHistoryButton.visibility = if (isFanMe) View.VISIBLE else View.GONE
        layout.saintsBucksButton.visibility = if (isFanMe) View.VISIBLE else View.GONE

        // The balance text comes from UserManager's rewards balance, not from the displayed fan.
        if (!isTeamView) {
            updateBucksView()
        }
    }

    private fun isFanMe() = UserManager.getInstance().isFanMe(fan)

    private fun onSaintsBucksButtonClicked() {
        // fragmentManager!! throws if the fragment is no longer attached.
        val fm = fragmentManager
        val fragment = RewardsDialogFragment.newInstance(RewardsPagerAdapter.MyAccountTab.BALANCE)
        fragment.show(fm!!, "fragment_profile_dialog")
    }

    private fun onTransactionHistoryClicked() {
        startActivity(Intent(context, TransactionActivity::class.java))
    }

    private fun updateBucksView() {
        val bucks = UserManager.getInstance().formattedRewardsBalance
        layout.saintsBucksTextView.text = bucks
    }

    @Subscribe
    fun onFanFetched(event: UserEvent.ProfileFetched) {
        // Events without a fan are ignored and leave the UI unchanged.
        if (event.fan == null) {
            Log.d("onFanFetched:", "null fan")
            return
        }

        // An existing fan is kept. Only a missing one is filled from the event, and the UI is
        // refreshed either way.
        if (fan == null) {
            fan = event.fan
        }
        refreshUi()
    }

    companion object {

        /**
         * Announcement and premium-announcement entries open the team view with no fan. Any other
         * entry stores its fan as a JSON String, which is what the Serializable cast relies on.
         */
        fun newInstance(entry: Entry): ProfileDialogFragment {
            val fragment = ProfileDialogFragment()
            val args = Bundle()
            val userType = entry.entryType
            if (userType == Entry.EntryType.ANNOUNCEMENT
                || userType == Entry.EntryType.PREMIUM_ANNOUNCEMENT
            ) {
                args.putBoolean(fragment.EXTRA_IS_TEAM, true)
            } else {
                args.putSerializable(fragment.EXTRA_USER_DATA, GsonFactory.getInstance().toJson(entry.fan) as Serializable)
            }
            fragment.arguments = args
            return fragment
        }

        /**
         * The fan may be null. That is still serialised, so the stored value is whatever Gson
         * produces for null.
         */
        fun newInstance(fan: Fan?): ProfileDialogFragment {
            val fragment = ProfileDialogFragment()
            val args = Bundle()
            args.putSerializable(fragment.EXTRA_USER_DATA, GsonFactory.getInstance().toJson(fan) as Serializable)
            fragment.arguments = args
            return fragment
        }

        /**
         * Also stores the messaging user id, which handleArguments reads back into
         * messagingUserId.
         */
        fun newInstance(fan: Fan, messagingUserId: String): ProfileDialogFragment {
            val fragment = ProfileDialogFragment()
            val args = Bundle()
            args.putSerializable(fragment.EXTRA_USER_DATA, GsonFactory.getInstance().toJson(fan) as Serializable)
            args.putString(fragment.MESSAGING_USER_ID, messagingUserId)
            fragment.arguments = args
            return fragment
        }

    }
}
