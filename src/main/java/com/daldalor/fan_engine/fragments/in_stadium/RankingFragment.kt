/*
 * Shows an in-stadium leaderboard: the full superfan list in a RecyclerView, plus a top card that
 * features up to three fans with rank badges. onResume either requests superfans from the event
 * service or redraws at once. A fetch reports back through a SuperfansFetched bus event, and both
 * paths end in refreshUi, which copies EventManager's list into the adapter and into topThreeFans.
 * The list and top card appear only while isInStadium is true; otherwise an empty view explains
 * why. Arrow taps rotate topThreeFans so another fan takes the centre slot, and fan taps open a
 * profile dialog, throttled to one per second.
 */
package com.daldalor.fan_engine.fragments.in_stadium

import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.adapters.inStadium.RankingAdapter
import com.daldalor.fan_engine.api.events.EventsEvent
import com.daldalor.fan_engine.api.events.ScrollEvents
import com.daldalor.fan_engine.api.models.Sponsor
import com.daldalor.fan_engine.api.models.user.Superfan
import com.daldalor.fan_engine.databinding.FragmentRankingBinding
import com.daldalor.fan_engine.fragments.BaseFragment
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.fan_engine.managers.EventManager
import com.daldalor.fan_engine.services.NetworkManager
import com.daldalor.fan_engine.utilities.DividerItemDecoration
import com.daldalor.fan_engine.utilities.UiUtils
import com.daldalor.fan_engine.utilities.Utils
import com.squareup.otto.Subscribe

class RankingFragment : BaseFragment() {

    private lateinit var layout: FragmentRankingBinding
    /**
     * Cached copy of the list last drawn. onPause sets it to null so the next onResume fetches
     * again.
     */
    private var superfans: ArrayList<Superfan>? = null
    private lateinit var adapter: RankingAdapter
    private lateinit var refreshHandler: Handler
    /**
     * Time of the last accepted fan tap, in SystemClock.elapsedRealtime milliseconds; fanClicked
     * reads it.
     */
    private var lastClickTime: Long = 0

    override fun sponsorIsVisible(): Boolean {
        return layout.sponsorView.sponsorView.visibility == View.VISIBLE
    }

    override fun getSponsorByType(): Sponsor.SponsorType {
        return Sponsor.SponsorType.LEADERS_TOP
    }

    /**
     * Fans in top-card display order: index 0 is the centre slot, 1 the left slot, 2 the right
     * slot. It is created in onCreateView, so the later non-null assertions depend on that having
     * run.
     */
    private var topThreeFans: ArrayList<Superfan>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_ranking, container, false)
        val layoutManager = LinearLayoutManager(context)
        layout.recyclerView.layoutManager = layoutManager

        layout.recyclerView.addItemDecoration(DividerItemDecoration())
        adapter = RankingAdapter(context, object : RankingAdapter.SuperfanClickListener {
            override fun onSuperfanClicked(superfan: Superfan) {
                fanClicked(superfan)
            }
        })

        layout.recyclerView.adapter = adapter

        topThreeFans = ArrayList(3)

        setUpClickListeners()

        refreshHandler = Handler()

        return layout.root
    }

    override fun onResume() {
        super.onResume()

        // The sponsor banner is set up only when this fragment is the selected tab.
        if (isSelected) {
            UiUtils.setupSponsor(layout.sponsorView, Sponsor.SponsorType.LEADERS_TOP)
        }

        val event = EventManager.getInstance().currentEvent
        // A fetch happens only when there is a current event and nothing is cached. Otherwise the
        // UI is redrawn from EventManager's existing list without a network call.
        if (event != null && (superfans == null || superfans!!.isEmpty())) {
            layout.loading.visibility = View.VISIBLE
            NetworkManager.getEventService().getSuperfans(event.id)
            Log.d("getSuperfans: ", "fetched network data")
        } else {
            refreshUi()
        }
    }

    override fun refreshUi() {
        super.refreshUi()
        layout.loading.visibility = View.GONE
        // Rebuilds only when the cache is null or empty, or when it is not equal to EventManager's
        // list. A repeat call with an unchanged, non-empty list does nothing beyond hiding the
        // loading indicator.
        if (superfans == null || superfans!!.isEmpty() || superfans != EventManager.getInstance().superfans) {
            superfans = EventManager.getInstance().superfans as ArrayList<Superfan>?
            adapter.setFans(superfans)

            val isWithinGeofence = isInStadium

            if (isWithinGeofence) {
                topThreeFans!!.clear()
                // The top card takes the first three ranked fans: 10 fans gives entries 0 to 2,
                // and 2 fans gives both of them.
                if (superfans!!.size > 3)
                    topThreeFans!!.addAll(superfans!!.subList(0, 3))
                else
                    topThreeFans!!.addAll(superfans!!)
                refreshTopThreeFans()
            }
            layout.recyclerView.visibility = if (isWithinGeofence) View.VISIBLE else View.GONE

            refreshEmptyView()
        }
    }

    override fun onPause() {
        super.onPause()
        // Dropping the cache makes the emptiness check in onResume true on return, so fresh data
        // is requested.
        superfans = null
    }

    private fun fanClicked(fan: Superfan) {
        // Debounce: taps at 5000 ms and 5600 ms open one dialog, because 600 is less than 1000. A
        // later tap at 6100 ms is accepted.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()

        val profileDialogFragment = ProfileDialogFragment.newInstance(fan.toFan())
        profileDialogFragment.show(fragmentManager!!, "fragment_profile_dialog")
    }


    private fun refreshEmptyView() {
        val count = adapter.itemCount
        val isEmpty = count == 0

        val isWithinGeofence = isInStadium

        layout.loading.visibility = View.GONE


        // These two visibilities are complementary, so exactly one of the top card and the empty
        // view shows. This overrides whatever refreshTopThreeFans set, based on the adapter count
        // and the geofence.
        layout.topCardView.visibility = if (isEmpty || !isWithinGeofence) View.GONE else View.VISIBLE
        layout.emptyView.visibility = if (!isEmpty && isWithinGeofence) View.GONE else View.VISIBLE

        // Being outside the geofence takes priority over an empty list. The detail text then
        // depends on whether location services are enabled.
        if (!isWithinGeofence) {
            layout.emptyView.setStatusImage(R.drawable.empty_outside_geofence, 180f)

            layout.emptyView.setStatusText(AppStringManager.getString("fanstream.instadium.outgeo.title"))

            if (!Utils.isLocationEnabled(context, true)) {
                layout.emptyView.setStatusDetailText(AppStringManager.getString("fanengine.location.services.needed.short.text"))
            } else {
                layout.emptyView.setStatusDetailText(AppStringManager.getString("fanstream.instadium.outgeo.detail"))
            }
        } else if (isEmpty) {
            layout.emptyView.setStatusImage(R.drawable.empty_get_in_the_game_leaders, 180f)
            layout.emptyView.setStatusText(AppStringManager.getString("superfans.empty.heading"))
            layout.emptyView.setStatusDetailText(AppStringManager.getString("superfans.empty.detail"))
        }
    }



    private fun setUpClickListeners() {
        layout.leftArrowImageView.setOnClickListener({ this.leftArrowClicked(it) })
        layout.rightArrowImageView.setOnClickListener({ this.rightArrowClicked(it) })

        // Each slot reads topThreeFans when tapped, so after a rotation it opens whichever fan
        // currently occupies that slot.
        layout.top3Layout.fanRelativeLayout.setOnClickListener({
            fanClicked(topThreeFans!![0])
        })

        layout.top3Layout.fanRelativeLayout2.setOnClickListener({
            fanClicked(topThreeFans!![1])
        })

        layout.top3Layout.fanRelativeLayout3.setOnClickListener({
            fanClicked(topThreeFans!![2])
        })
    }

    private fun leftArrowClicked(view: View) {
        // Rotates right: [A, B, C] becomes [C, A, B], moving C into the centre.
        val lastInList = topThreeFans!!.removeAt(topThreeFans!!.size - 1)
        topThreeFans!!.add(0, lastInList)
        refreshTopThreeFans()
    }

    private fun rightArrowClicked(view: View) {
        // Rotates left: [A, B, C] becomes [B, C, A], moving B into the centre.
        val firstInList = topThreeFans!!.removeAt(0)
        topThreeFans!!.add(firstInList)
        refreshTopThreeFans()
    }

    private fun refreshTopThreeFans() {
        val fanCount = topThreeFans!!.size

        layout.topCardView.visibility = if (fanCount >= 1) View.VISIBLE else View.GONE

        // With no fans the card is hidden and no slots are filled.
        if (fanCount <= 0) {
            return
        }

        // center
        loadCenterLayout(topThreeFans!![0])

        // Layout 2 is the left slot and layout 3 the right slot. Each is hidden when the list is
        // too short to fill it.
        layout.top3Layout.fanRelativeLayout2.visibility = if (fanCount >= 2) View.VISIBLE else View.GONE
        if (fanCount >= 2) {
            loadLeftLayout(topThreeFans!![1])
        }

        layout.top3Layout.fanRelativeLayout3.visibility = if (fanCount >= 3) View.VISIBLE else View.GONE
        if (fanCount >= 3) {
            loadRightLayout(topThreeFans!![2])
        }
    }

    private fun loadCenterLayout(superfan: Superfan) {
        UiUtils.setupProfileView(layout.top3Layout.profile1View, superfan.toFan())
        val imageView = layout.top3Layout.fanRankImageView
        val middleIcon = layout.top3Layout.fanRankTextMiddle
        setRankIcon(superfan, imageView, middleIcon)

        // Built from firstName and lastName with a single space between, as Superfan.toFan joins them.
        val name = superfan.toFan().name

        // A total of 120 produces "120 " followed by the localized pts string.
        val points = "${superfan.total} ${getString(R.string.pts)}"

        layout.fanNameTextMiddle.text = name
        layout.fanPointsTextMiddle.text = points
    }

    private fun loadLeftLayout(fan: Superfan) {
        UiUtils.setupProfileView(layout.top3Layout.profile2View, fan.toFan())
        val imageView = layout.top3Layout.fanRankImageView2
        val leftIcon = layout.top3Layout.fanRankText2
        setRankIcon(fan, imageView, leftIcon)
    }

    private fun loadRightLayout(fan: Superfan) {
        UiUtils.setupProfileView(layout.top3Layout.profile3View, fan.toFan())
        val imageView = layout.top3Layout.fanRankImageView3
        val rightIcon = layout.top3Layout.fanRankText3
        setRankIcon(fan, imageView, rightIcon)
    }

    /**
     * The badge comes from the fan's true rank, found by matching ids against the first three
     * entries of the full list, so it stays correct whichever slot the fan is in after rotating.
     * First place gets a trophy, and second and third get a numbered circle. The topThreeFans size
     * checks keep the superfans index in range, because that list holds min(3, size) entries. When
     * no branch matches, the views keep their previous state.
     */
    private fun setRankIcon(fan: Superfan, imageView: ImageView?, textView: TextView?) {
        if (fan.id == superfans!![0].id) {
            imageView!!.setImageResource(R.drawable.icon_trophy)
            imageView.setBackgroundResource(R.drawable.circle_primary_color)
            textView!!.visibility = View.INVISIBLE
        } else if (topThreeFans!!.size > 1 && fan.id == superfans!![1].id) {
            textView!!.text = "2"
            textView.visibility = View.VISIBLE
            imageView!!.setBackgroundResource(R.drawable.circle_primary_color)
            imageView.setImageResource(0)
        } else if (topThreeFans!!.size > 2 && fan.id == superfans!![2].id) {
            textView!!.text = "3"
            textView.visibility = View.VISIBLE
            imageView!!.setBackgroundResource(R.drawable.circle_primary_color)
            imageView.setImageResource(0)
        }
    }

    @Subscribe
    fun onSuperfansFetched(event: EventsEvent.SuperfansFetched?) {
        Log.d("onSuperfansFetched:", event?.superfans.toString())
        refreshUi()
    }

    @Subscribe
    override fun onTabDoubleTapped(tabDoubleTapped: ScrollEvents.TabDoubleTapped?) {
        // Double-tapping the tab scrolls the leaderboard back to its top entry.
        layout.recyclerView.smoothScrollToPosition(0)
    }

    /**
     * Identifies this screen as "Leaders" to the analytics reporting in BaseFragment.
     */
    override fun getAnalyticsKey(): String {
        return "Leaders"
    }

}
