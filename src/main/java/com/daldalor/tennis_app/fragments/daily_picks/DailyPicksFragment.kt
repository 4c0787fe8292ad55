/*
 * Shows a dialog that lists matches passed in through its arguments, lets the user make picks
 * through DailyPicksAdapter, and submits them. newInstance stores the list under "matches", and
 * onCreateView builds the adapter before handleArguments feeds the list into it. onViewCreated
 * then wires the title and the confirm and close buttons. Confirm turns adapter.userPicksMap into
 * DailyPickEntry objects, keeps them in entryList and posts them through DailyPicksService. The
 * result comes back as Otto bus events, so the fragment stays registered from onCreate to
 * onDestroy; on success it reloads picks, shows the success dialog 500 ms later and dismisses
 * itself.
 */
package com.daldalor.tennis_app.fragments.daily_picks

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller

import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.fan_engine.managers.DataManager
import com.daldalor.fan_engine.utilities.MainBus
import com.daldalor.tennis_app.R
import com.daldalor.tennis_app.adapters.DailyPicksAdapter
import com.daldalor.tennis_app.api.events.DailyPicksEvents
import com.daldalor.tennis_app.api.models.DailyPickEntry
import com.daldalor.tennis_app.api.models.Match
import com.daldalor.tennis_app.databinding.FragmentDailyPicksBinding
import com.daldalor.tennis_app.managers.TennisDataManager
import com.daldalor.tennis_app.services.DailyPicksService
import com.squareup.otto.Subscribe

class DailyPicksFragment: DialogFragment() {

    /**
     * Set only by handleArguments; being lateinit, reading it before the "matches" argument is
     * handled throws.
     */
    private lateinit var matchList: ArrayList<Match>

    private var matchTotalNum: Int = 0

    private lateinit var layout: FragmentDailyPicksBinding

    private var title: TextView? = null
    private var confirmBtn: Button? = null
    private var closeBtn: ImageView? = null

    private lateinit var adapter: DailyPicksAdapter

    /**
     * Bound to the creating thread's looper; used only to delay showing the success dialog.
     */
    private var handler = Handler()

    /**
     * The last submitted packet; onDailyPicksEntryPosted compares the response size against it, so
     * it must be set before a post result arrives.
     */
    private var entryList: List<DailyPickEntry>? = null

    companion object {
        /**
         * The list is stored as a Serializable under "matches", the key handleArguments looks for.
         */
        fun newInstance(matches: ArrayList<Match>): DailyPicksFragment {
            val f = DailyPicksFragment()

            val args = Bundle()
            args.putSerializable("matches", matches)

            f.arguments = args

            return f
        }
    }

    /**
     * Calls adapter.setMatchData, so it must run after the adapter exists. The key is removed
     * after reading, so the list is loaded from the arguments once.
     */
    private fun handleArguments() {
        if (arguments?.containsKey("matches") == true) {
            matchList = arguments?.getSerializable("matches") as ArrayList<Match>
            matchTotalNum = matchList.size
            adapter.setMatchData(matchList)

            arguments?.remove("matches")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0 is STYLE_NORMAL; only the theme changes.
        setStyle(0, R.style.DialogFragmentTheme)

        // The @Subscribe handlers below only receive post results while registered; the matching
        // unregister is in onDestroy.
        MainBus.getBus().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_daily_picks, container, false)

        val manager = LinearLayoutManager(context)
        layout.recyclerView.layoutManager = manager

        // context!! relies on the fragment being attached, which holds during onCreateView.
        adapter = DailyPicksAdapter(context!!)
        layout.recyclerView.adapter = adapter
        // turn off nested scrolling
        layout.recyclerView.isNestedScrollingEnabled = false

        // One scroller is reused: each selection resets targetPosition before starting it again.
        val smoothScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                super.getVerticalSnapPreference()
                // align the selected item with the top of the list
                return SNAP_TO_START
            }
        }

        // When a guess is chosen at a position, the list scrolls until that row sits at the top.
        adapter.matchGuessSelectListener = object : DailyPicksAdapter.MatchGuessSelectListener{
            override fun onGuessSelected(position: Int) {
                smoothScroller.targetPosition = position
                manager.startSmoothScroll(smoothScroller)
            }
        }

        // Placed after the adapter setup because it pushes the match list into the adapter.
        handleArguments()

        // making the background transparent
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.attributes?.windowAnimations = R.style.DailyPicksDialogAnimation

        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title = layout.dailyPicksTitle
        confirmBtn = layout.confirmBtn
        closeBtn = layout.closeButton

        title?.text = AppStringManager.getString("dailypicks.title")
        confirmBtn?.text = AppStringManager.getString("game.dailypicks.confirmation.button.submit.title")

        confirmBtn?.setOnClickListener {
            handlePostEntries()
        }
        closeBtn?.setOnClickListener {
            handleCloseDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MainBus.getBus().unregister(this)
    }


    /**
     * Builds one entry per map entry, in the map's iteration order. The index from withIndex
     * always equals the list's current size, so add(index, …) appends: a map with 3 picks gives
     * entries at 0, 1 and 2. The team id is unwrapped with !!, so this throws if no team is set.
     */
    private fun handlePostEntries() {
        var packet = mutableListOf<DailyPickEntry>()
        for ((index, entry) in adapter.userPicksMap.entries.withIndex()) {
            packet.add(
                index,
                DailyPickEntry(entry.key, TennisDataManager.getInstance().tournamentId, DataManager.getInstance().team?.id!!, entry.value)
            )
        }

        entryList = packet.toList()

        // With no picks, only a toast is shown and nothing is posted, though entryList is still
        // replaced with the empty list.
        if (entryList?.size == 0) {
            Toast.makeText(context, "Please make at least one pick before submitting.", Toast.LENGTH_LONG).show()
        } else {
            DailyPicksService.postGuess(entryList!!)
            Log.d("dailypicksconfirmation:", "dailypicks: entry #: ${entryList!!.size}, entries: ${entryList}!!")
        }
    }

    /**
     * Asks before closing. setCancelable(false) stops back presses and outside taps from
     * dismissing the alert; "yes" closes the alert and then this fragment, and "cancel" closes
     * only the alert.
     */
    private fun handleCloseDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setCancelable(false)
            .setPositiveButton(AppStringManager.getString("game.dailypicks.exit.option.yes")) { dialog, which ->
                dialog.dismiss()
                dismiss()
            }
            .setNegativeButton(AppStringManager.getString("game.dailypicks.exit.option.cancel")) { dialog, which ->
                dialog.cancel()
            }
        val alert = builder.create()
        alert.window?.attributes?.windowAnimations = R.style.DailyPicksDialogAnimation
        alert.setTitle(AppStringManager.getString("game.dailypicks.exit.title"))
        alert.setMessage(AppStringManager.getString("game.dailypicks.exit.message"))

        alert.show()
    }

    /**
     * On success the message key is the success title when confirmAll is true and the rejected
     * title when it is false. Picks are reloaded and the current dialog is dismissed. On failure
     * only a toast is shown and the picks dialog stays open.
     */
    private fun launchSuccessDialog(success: Boolean, confirmAll: Boolean = true) {
        if (success) {
            val message = if (confirmAll) {
                "game.dailypicks.submitted.success.title"
            } else {
                "game.dailypicks.submitted.rejected.title"
            }
            DailyPicksService.getPicks(DataManager.getInstance().team?.id!!)

            // Captured before the dismiss below, so the delayed show still has a manager to use.
            val fragManager = fragmentManager
            val dialogFragment = DailyPicksSubmitSuccessDialog.newInstance(message)

            if (fragManager != null) {
                handler.postDelayed({ 
                    dialogFragment.show(fragManager, "fragment_bracket_pick_celebrate_dialog")
                }, 500)
            }
            dialog?.dismiss()
        } else {
            // error
            Toast.makeText(context, AppStringManager.getString("game.dailypicks.submitted.error.title"), Toast.LENGTH_SHORT).show()
        }

    }

    @Subscribe
    fun onDailyPicksEntryPosted(event: DailyPicksEvents.DailyPicksEntryPosted) {
        Log.d("onDailyPicksEntryPosted", event.postResponse.toString())
        // Fewer items in the response than were sent means not every pick was accepted: sending 5
        // and getting 3 back shows the rejected message, while getting 5 back shows the success
        // message.
        if (event.postResponse.raw.size < entryList?.size!!) {
            launchSuccessDialog(true, false)
        } else {
            launchSuccessDialog(true)
        }
    }

    @Subscribe
    fun onDailyPicksEntryPostFailed(event: DailyPicksEvents.DailyPicksEntryPostFailed) {
        Log.d("onEntryPostFailed", event.errorResponse.toString())
        launchSuccessDialog(false)
    }

    @Subscribe
    fun onDailyPicksEntryGetFailed(event: DailyPicksEvents.DailyPicksEntryGetFailed) {
        // A failed fetch of picks is only logged; nothing changes on screen.
        Log.d("onEntryGetFailed", event.errorResponse.toString())
    }
}
