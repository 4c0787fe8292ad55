/*
 * Shows the two sides of a match as side-by-side player cards and lets the user pick one by
 * swiping or double-tapping. newInstance puts the match id in the arguments. onActivityCreated
 * reads it back, seeds the view model from TennisDataManager and observes its match, so each new
 * value redraws the cards through onChanged. A MatchFetched bus event replaces the match only when
 * its id equals the stored one. A pick first animates the cards and then passes the choice to
 * StreakActivity.submitGuess; the P1 card sends true and the P2 card sends false.
 */
package com.daldalor.tennis_app.fragments.streak

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import daldalor.core.org.apache.commons.StringUtils
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.fan_engine.utilities.ImageHelper
import com.daldalor.fan_engine.utilities.MainBus
import com.daldalor.tennis_app.R
import com.daldalor.tennis_app.activities.streak.StreakActivity
import com.daldalor.tennis_app.api.events.TennisEvents
import com.daldalor.tennis_app.api.models.Match
import com.daldalor.tennis_app.databinding.StreakPlayersCardFragmentBinding
import com.daldalor.tennis_app.managers.TennisDataManager
import com.daldalor.tennis_app.utils.TennisUtils
import com.squareup.otto.Subscribe

class StreakPlayersCardFragment : Fragment(), Observer<Match> {
    lateinit var layout: StreakPlayersCardFragmentBinding
    private lateinit var viewModel: StreakPlayersCardViewModel

    /**
     * Lets animateCard return early instead of throwing UninitializedPropertyAccessException when
     * it is called before onCreateView has inflated the binding.
     */
    val isLayoutInitialized: Boolean
        get() = this::layout.isInitialized

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bus registration lasts from here until the matching unregister in onDestroy, so
        // MatchFetched events are received for the whole fragment lifetime, not only while the
        // view exists.
        MainBus.getBus().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        layout = DataBindingUtil.inflate(inflater, R.layout.streak_players_card_fragment, container, false)
        return layout.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(StreakPlayersCardViewModel::class.java)
        with(viewModel) {
            // The fragment is both the lifecycle owner and the observer. Observing before the two
            // postValue calls below means the first posted match reaches onChanged once the
            // fragment is started.
            match.observe(this@StreakPlayersCardFragment, this@StreakPlayersCardFragment)
            // `also` runs even when there are no arguments, so a null id is posted and handed to
            // getMatchById unchanged.
            arguments?.getString("match_id").also {
                matchId.postValue(it)

                match.postValue(TennisDataManager.getInstance().getMatchById(it))
            }
        }
    }

    /**
     * A null match is ignored, so the cards keep whatever they last showed.
     */
    override fun onChanged(match: Match?) {
        match?.apply {
            setPlayersCard(this)
        }
    }

    /**
     * Only player1 of each team is shown. Every call builds new gesture detectors and attaches new
     * swipe handlers, so they are rebuilt on each match update.
     */
    private fun setPlayersCard(match: Match) {
        layout.cardPlayersLayout.layoutCardP1.playerName.text =
            "${match.team1.player1.firstName}\n${match.team1.player1.lastName}"
        // Every "@" in the fetched template becomes "s", so a "%@" placeholder turns into "%s" for
        // String.format. The `!!` throws if the key has no string.
        layout.cardPlayersLayout.layoutCardP1.playerRank.text = String.format(
            AppStringManager.getString("game.card.player.rank")
                ?.replace("@", "s")!!, match.team1.rank
        )
        layout.cardPlayersLayout.layoutCardP1.playerLayout1.flagTextView.text =
            TennisUtils.getFlag(match.team1.player1.country)
        val imageUrl1 = match.team1.player1.photo
        ImageHelper.loadRoundImage(
            context,
            imageUrl1,
            layout.cardPlayersLayout.layoutCardP1.playerLayout1.playerImageView,
            -1
        )

        layout.cardPlayersLayout.layoutCardP2.playerName2.text =
            "${match.team2.player1.firstName}\n${match.team2.player1.lastName}"
        layout.cardPlayersLayout.layoutCardP2.playerRank2.text = String.format(
            AppStringManager.getString("game.card.player.rank")
                ?.replace("@", "s")!!, match.team2.rank
        )
        layout.cardPlayersLayout.layoutCardP2.playerLayout2.flagTextView.text =
            TennisUtils.getFlag(match.team2.player1.country)
        val imageUrl2 = match.team2.player1.photo
        ImageHelper.loadRoundImage(
            context,
            imageUrl2,
            layout.cardPlayersLayout.layoutCardP2.playerLayout2.playerImageView,
            -1
        )


        // A double-tap on the P2 card counts as a false pick, and a double-tap on the P1 card
        // counts as a true pick. Each path returns true to consume the event.
        val leftAndDoubleTapListener = GestureDetector(context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    onSwipe(false)
                    (activity as StreakActivity).submitGuess(false)
                    return true
                }
            })
        val rightAndDoubleTapListener = GestureDetector(context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    onSwipe(true)
                    (activity as StreakActivity).submitGuess(true)
                    return true
                }
            })
        // A left swipe on the P2 card picks false and a right swipe on the P1 card picks true.
        // Each path animates first and then reports the guess to the hosting activity, which must
        // be a StreakActivity or the cast throws.
        SwipeEvents.detectLeftAndDoubleTap(layout.cardPlayersLayout.layoutCardP2.root, object :
            SwipeEvents.SwipeSingleCallback {
            override fun onSwipe() {
                onSwipe(false)
                (activity as StreakActivity).submitGuess(false)
            }
        }, leftAndDoubleTapListener)
        SwipeEvents.detectRightAndDoubleTap(layout.cardPlayersLayout.layoutCardP1.root, object :
            SwipeEvents.SwipeSingleCallback {
            override fun onSwipe() {
                onSwipe(true)
                (activity as StreakActivity).submitGuess(true)
            }
        }, rightAndDoubleTapListener)
    }

    @Subscribe
    fun onMatchFetched(event: TennisEvents.MatchFetched) {
        event.match?.apply {
            // StringUtils.equals handles null on either side. Events for other match ids are
            // dropped, so one fragment never shows another card's match.
            if (StringUtils.equals(viewModel.matchId.value, event.matchId)) {
                viewModel.match.postValue(event.match)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MainBus.getBus().unregister(this)
    }

    /**
     * Only runs the card animation; the guess itself is submitted by the gesture handlers.
     */
    fun onSwipe(right: Boolean) {
        animateCard(right)
    }

    private fun animateCard(right: Boolean) {
        if (!isLayoutInitialized) {
            return
        }

        // Hides the inner content of the card that is about to shrink before the widths start
        // changing.
        hidePlayerLayout(right)

        // Widen the chosen player's card and shrink the other one at the same time
        layout.cardPlayersLayout.layoutCardP1.root.apply {
            val params = layoutParams
            // Example with a container measuredWidth of 1000: for right=true, P1 grows to 920 and
            // P2 shrinks to 80; for right=false, P1 goes to 400 and P2 to 920. Each animation runs
            // for 500 ms from the card's current width.
            val valueAnimator = ValueAnimator.ofInt(
                params.width,
                if (right) layout.cardPlayersLayout.root.measuredWidth - 80 else 400
            ).apply {
                duration = 500


                addUpdateListener {
                    with(params) {
                        // Setting layoutParams again, rather than only changing width, makes the
                        // view request a new layout on each animation frame.
                        width = getAnimatedValue() as Int
                        layout.cardPlayersLayout.layoutCardP1.root.layoutParams = params
                    }
                }
            }

            layout.cardPlayersLayout.layoutCardP2.root.apply {
                val params2 = layoutParams
                val valueAnimator2 = ValueAnimator.ofInt(
                    params2.width,
                    if (right) 80 else layout.cardPlayersLayout.root.measuredWidth - 80
                ).apply {
                    duration = 500

                    addUpdateListener {
                        with(params2) {
                            width = getAnimatedValue() as Int
                            layout.cardPlayersLayout.layoutCardP2.root.layoutParams = params2
                        }
                    }
                }


                // Playing both animators together keeps the two widths changing in step.
                val set = AnimatorSet()
                set.playTogether(valueAnimator, valueAnimator2)
                set.start()
            }
        }
    }

    /**
     * right=true hides player2's content and shows player1's; false does the reverse. This means
     * the card that animates toward 80 or 400 loses its content.
     */
    private fun hidePlayerLayout(right: Boolean) {
        if (right) {
            layout.cardPlayersLayout.layoutCardP2.player2.visibility = View.GONE
            layout.cardPlayersLayout.layoutCardP1.player1.visibility = View.VISIBLE
        } else {
            layout.cardPlayersLayout.layoutCardP2.player2.visibility = View.VISIBLE
            layout.cardPlayersLayout.layoutCardP1.player1.visibility = View.GONE
        }
    }

    companion object {
        /**
         * The id goes into the arguments Bundle, which survives fragment recreation, and is read
         * back under the same "match_id" key in onActivityCreated.
         */
        fun newInstance(matchId: String): StreakPlayersCardFragment {
            val fragment = StreakPlayersCardFragment()

            Bundle().apply {
                putString("match_id", matchId)
                fragment.arguments = this
            }

            return fragment
        }
    }
}
