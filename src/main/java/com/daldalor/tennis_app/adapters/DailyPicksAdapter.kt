/*
 * Shows one pick card per match and records which player the user picks in each match. Binding a
 * card makes a swipe or double tap on either player's card call onCardSwipe. onCardSwipe stores
 * "team1" or "team2" in userPicksMap under the match id and redraws that card. Half a second later
 * it gives matchGuessSelectListener the next position. setMatchData and setUserPicksData swap in
 * new data, and each redraws the whole list.
 */
package com.daldalor.tennis_app.adapters

import android.content.Context
import android.os.Handler
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.tennis_app.R
import com.daldalor.tennis_app.api.models.Match
import com.daldalor.tennis_app.databinding.BracketPickCardConfirmationLayoutBinding
import com.daldalor.tennis_app.fragments.streak.SwipeEvents

class DailyPicksAdapter(private val context: Context) : RecyclerView.Adapter<ViewHolder>() {
    private var matches: ArrayList<Match>? = null

    /**
     * Maps a match id to "team1" or "team2". onCardSwipe writes to this map directly.
     */
    var userPicksMap = HashMap<String, String>()
    private val handler = Handler()
    private var currentPosition = 0
    /**
     * The given map is kept by reference, not copied, so picks made by swiping also land in the
     * caller's map.
     */
    fun setUserPicksData(hashMap: HashMap<String, String>) {
        userPicksMap = hashMap
        notifyDataSetChanged()
    }


    var matchGuessSelectListener: MatchGuessSelectListener? = null

    fun setMatchData(matchData: ArrayList<Match>?) {
        matches = matchData
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<BracketPickCardConfirmationLayoutBinding>(
            LayoutInflater.from(context),
            R.layout.bracket_pick_card_confirmation_layout, parent, false
        )
        return BracketPickCardViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return if (matches == null) {
            0
        } else matches!!.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        setupMatch(viewHolder as BracketPickCardViewHolder, position)
    }

    private fun setupMatch(vh: BracketPickCardViewHolder, position: Int) {
        // Only the first card shows the daily title block. Every other card sets it to GONE, so it
        // takes no space.
        val showDailyBracketHeader = position == 0
        vh.layout.topLayout.visibility = if (showDailyBracketHeader) View.VISIBLE else View.GONE
        vh.layout.confirmTitle.text = AppStringManager.getString("game.dailypicks.title")
        vh.layout.confirmSubTitle.text = AppStringManager.getString("game.dailypicks.subtitle")
        val match = getMatchByAbsolutePosition(position)
        // This is null when the user has no pick for the match yet, so the card is set up with no
        // selection.
        val selectedGuess = userPicksMap[match?.id]
        vh.layout.bracketPickCardView.setupMatchCard(
            getMatchByAbsolutePosition(position),
            selectedGuess
        )
        eventListenersSetup(vh, match?.id, position)
    }

    private fun eventListenersSetup(
        vh: BracketPickCardViewHolder,
        matchId: String?,
        position: Int
    ) {
        // New detectors are built on every bind so that they capture this card's match id and
        // position. Double taps map team1 to player1Card and team2 to player2Card, the same as
        // swipes.
        val doubleTapDetectorTeam1 =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener(){
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    onCardSwipe(true, matchId, position)
                    return true
                }
            })

        val doubleTapDetectorTeam2 =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener(){
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    onCardSwipe(false, matchId, position)
                    return true
                }
            })

        // A left swipe or a double tap on the second player's card picks team2.
        SwipeEvents.Companion.detectLeftAndDoubleTap(vh.layout.bracketPickCardView.findViewById<View>(
            R.id.cardPlayersLayout
        ).findViewById(R.id.player2Card), object : SwipeEvents.SwipeSingleCallback {
            override fun onSwipe() {
                onCardSwipe(false, matchId, position)
            }
        }, doubleTapDetectorTeam2)


        // A right swipe or a double tap on the first player's card picks team1.
        SwipeEvents.Companion.detectRightAndDoubleTap(vh.layout.bracketPickCardView.findViewById<View>(
            R.id.cardPlayersLayout
        ).findViewById(R.id.player1Card), object : SwipeEvents.SwipeSingleCallback {
            override fun onSwipe() {
                onCardSwipe(true, matchId, position)
            }
        }, doubleTapDetectorTeam1)

    }

    private fun getMatchByAbsolutePosition(position: Int): Match? {
        // Returns null for positions outside 0 to size minus 1. matches must be non-null here,
        // which holds whenever getItemCount is above 0.
        return if (position < 0 || position >= matches!!.size) {
            null
        } else matches!![position]
    }

    private fun onCardSwipe(swipedToRight: Boolean, matchId: String?, position: Int) {
        // A card bound to a match without an id ignores every pick.
        if (matchId == null) {
            return
        }
        // Repeating the pick already stored does nothing, so there is no redraw and no listener
        // call. Picking the other player overwrites the stored pick.
        if (swipedToRight && userPicksMap[matchId] == "team1") {
            return
        }
        if (!swipedToRight && userPicksMap[matchId] == "team2") {
            return
        }
        userPicksMap[matchId] = if (swipedToRight) "team1" else "team2"
        currentPosition = position
        notifyItemChanged(position)

        // The 500 ms delay lets the redrawn card show the new pick before the listener acts. For a
        // pick at position 2 the listener gets 3, even when that is past the last card.
        handler.postDelayed(

            Runnable { matchGuessSelectListener?.onGuessSelected(position + 1) }, 500
        )
    }

    inner class BracketPickCardViewHolder(val layout: BracketPickCardConfirmationLayoutBinding) :
        ViewHolder(layout.root)

    interface MatchGuessSelectListener {
        fun onGuessSelected(position: Int)
    }
}
