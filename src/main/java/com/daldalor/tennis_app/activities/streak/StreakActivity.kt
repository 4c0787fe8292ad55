/*
 * Runs a timed rally-streak guessing game for one match: the player swipes right to pick team1 or
 * left to pick team2 before a countdown bar runs out. onCreate reads the match id, seeds
 * StreakViewModel and asks StreakService for the current streak. The Otto-subscribed handlers then
 * drive the screen. A MatchFetched event with gaming data shows the picker card, stores the pick
 * hash and starts the countdown. A swipe posts a RallyStreakEntry, and entry and score events show
 * the lobby card or fill in the stats. canSwipe, pickHash and valueAnimator are shared by these
 * paths, and the bar's width must be measured before any countdown can be divided into seconds.
 */
package com.daldalor.tennis_app.activities.streak

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import daldalor.core.org.apache.commons.StringUtils
import com.daldalor.fan_engine.activities.BaseActivity
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.fan_engine.managers.DataManager
import com.daldalor.fan_engine.managers.UserManager
import com.daldalor.tennis_app.R
import com.daldalor.tennis_app.api.events.RallyStreakGameEvents
import com.daldalor.tennis_app.api.events.TennisEvents
import com.daldalor.tennis_app.api.models.Match
import com.daldalor.tennis_app.api.models.MatchEnums
import com.daldalor.tennis_app.api.models.RallyStreakEntry
import com.daldalor.tennis_app.api.models.RallyStreakScore
import com.daldalor.tennis_app.databinding.ActivityStreakBinding
import com.daldalor.tennis_app.fragments.streak.StreakLobbyFragment
import com.daldalor.tennis_app.fragments.streak.StreakPlayersCardFragment
import com.daldalor.tennis_app.fragments.streak.StreakStatusCardFragment
import com.daldalor.tennis_app.fragments.streak.SwipeEvents
import com.daldalor.tennis_app.managers.TennisDataManager
import com.daldalor.tennis_app.services.StreakService
import com.daldalor.tennis_app.views.MatchCellView
import com.daldalor.tennis_app.views.TeamCellView
import com.squareup.otto.Subscribe

class StreakActivity : BaseActivity() {
    private var MATCH_ID_KEY: String = "MATCH_ID"
    var currentStreakEntry: RallyStreakEntry? = null
    /**
     * Allows one guess per countdown: animateProgressBar sets it to true, and a swipe, a finished
     * match or a submitted guess sets it to false.
     */
    private var canSwipe = true
    /**
     * Kept so that a new countdown, a submitted guess or onDestroy can cancel the running
     * animation before it changes the views again.
     */
    private var valueAnimator: ValueAnimator? = null
    var secondsLeft: Int = 0;
    /**
     * Filled in once the layout has been measured; it stays 0 until then, and animateProgressBar
     * divides it by the timer.
     */
    var progressBarMeasuredWitdh: Int = 0
    var progressBarMeasuredHeight: Int = 0
    /**
     * Created here with the match id and replaced on each MatchFetched, so that onSwipe always
     * reaches the card that is currently shown.
     */
    var streakPickerCardFragment: StreakPlayersCardFragment? = null

    lateinit var streakViewModel: StreakViewModel
    lateinit var layout: ActivityStreakBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        layout = DataBindingUtil.inflate(layoutInflater, R.layout.activity_streak, null, false)
        setContentView(layout.root)

        setSupportActionBar(layout.toolbar)
        setStatusBarColor()

        val intent = intent
        // Without a match id nothing can be loaded, so the activity closes at once.
        if (!intent.hasExtra(MATCH_ID_KEY)) {
            finish()
            return
        }

        val match_id: String = intent.getStringExtra(MATCH_ID_KEY)
        streakViewModel = ViewModelProviders.of(this).get(StreakViewModel::class.java)
        streakViewModel.matchId = match_id
        val currentMatch: Match = TennisDataManager.getInstance().getMatchById(match_id)
        streakViewModel.match = currentMatch;
        streakPickerCardFragment = StreakPlayersCardFragment.newInstance(match_id);

        //listen to swipe events on the parent of the content view
        SwipeEvents.detect(layout.content.parent as View, object :
            SwipeEvents.SwipeCallback {
            // A right swipe means a guess for team1; the left-swipe handler below does the same
            // for team2. The canSwipe check ignores repeated swipes until the next countdown
            // starts.
            override fun onSwipeRight() {
                if (!canSwipe) {
                    return;
                }
                showProgressBar(false)
                streakPickerCardFragment?.onSwipe(true)
                canSwipe = false
                submitGuess(true)
            }

            override fun onSwipeLeft() {
                if(!canSwipe){
                    return;
                }
                showProgressBar(false)
                streakPickerCardFragment?.onSwipe(false)
                canSwipe = false
                submitGuess(false)
            }

            override fun onSwipeTop() {

            }

            override fun onSwipeBottom() {

            }
        })

        //show lobby fragment always
        addFragment(StreakLobbyFragment.newInstance(null))
        title = AppStringManager.getString("game.streak.title")
        layout.streakDetailsLayout.streakText.text =
            AppStringManager.getString("game.streak.score.currentstreak.title")
        layout.streakDetailsLayout.pointsText.text =
            AppStringManager.getString("game.streak.score.points.title")
        layout.streakDetailsLayout.bestStreakText.text =
            AppStringManager.getString("game.streak.score.beststreak.title")

        // The reply comes back as bus events handled by the @Subscribe methods below.
        StreakService.getCurrentStreak(streakViewModel.matchId)

        // Runs after layout so the background bar has real measured sizes; the countdown width is
        // taken from here.
        layout.timerProgressLayout.cardStreakProgressBarBackground.post(object : Runnable {
            override fun run() {
                progressBarMeasuredWitdh = layout.timerProgressLayout.cardStreakProgressBarBackground.measuredWidth;
                progressBarMeasuredHeight = layout.timerProgressLayout.cardStreakProgressBarBackground.measuredHeight;
                //reset progress bar
                showProgressBar(false)

            }
        })

        // Until a MatchFetched event starts a pick window, the screen shows the waiting text under
        // the lobby card.
        layout.pointInProgress.text = AppStringManager.getString("game.streak.point.waiting")
    }

    @Subscribe
    fun onMatchFetched(event: TennisEvents.MatchFetched) {
        event.match ?: return

        // Drops events for other matches and events without gaming data, because the pick hash and
        // allowed seconds come from that gaming data.
        if (!StringUtils.equals(streakViewModel.matchId, event.matchId) || event.gaming == null) {
            return
        }

        streakViewModel.match = event.match

        // A live match opens a new pick window; a finished or suspended match shows a status card
        // instead, and swiping stays off.
        if (!event.match.status.isFinished && event.match.status != MatchEnums.MatchStatus.SUSPENDED) {
            streakPickerCardFragment = StreakPlayersCardFragment.newInstance(streakViewModel.matchId)
            addFragment(streakPickerCardFragment!!)
            // A guess needs this hash; submitGuess and the time-up path clear it, so each hash is
            // used at most once.
            streakViewModel.pickHash = event.gaming.entryHash

            animateProgressBar(event.gaming.secondsAllowed)
            // Asks StreakService for the current streak again each time a pick window opens.
            StreakService.getCurrentStreak(streakViewModel.matchId)
        } else {
            addFragment(StreakStatusCardFragment.newInstance(event.match.status!!))
            canSwipe = false
        }
    }

    override fun onResume() {
        super.onResume()

        // Close is the only way out, because onBackPressed does nothing.
        layout.close.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
        }

        // Redrawn on each resume from the match held in the view model, which MatchFetched events
        // may have replaced.
        layout.matchCellView.setUpMatch(
            streakViewModel.match,
            MatchCellView.MatchView.LIVE,
            TeamCellView.ViewType.TYPE_DETAIL,
            false,
            null
        )
        layout.matchCellView.visibility = View.VISIBLE
        layout.matchCellView.hideButtonsBottom()
        layout.matchCellView.findViewById<ImageView>(R.id.arrowImage).visibility = View.GONE
    }

    override fun onDestroy() {
        // Stops the countdown so its update listener does not run after the activity is gone.
        valueAnimator?.cancel()
        super.onDestroy()
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
    }

    private fun setStatusBarColor() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.streak_blue)
    }

    private fun setStreakPointsData(score: RallyStreakScore?) {
        // A missing score shows "--" in all three stat fields.
        if (score == null) {
            layout.streakDetailsLayout.streakValue.text = "--"
            layout.streakDetailsLayout.pointsValue.text = "--"
            layout.streakDetailsLayout.bestStreakValue.text = "--"
            return
        }
        layout.streakDetailsLayout.streakValue.text = score?.currentStreak
        layout.streakDetailsLayout.pointsValue.text = score?.score.toString()
        layout.streakDetailsLayout.bestStreakValue.text = score?.longestStreak.toString()
    }

    /**
     * Shrinks the bar from its full width to -perSecondSize over timer seconds and counts whole
     * seconds from the width used up. Example: width 300 and timer 10 give 30 per second, so a
     * value of 150 means 150/30 = 5 seconds used and 5 left.
     */
    private fun animateProgressBar(timer: Int?) {
        timer ?: return
        showProgressBar(true)
        canSwipe = true
        secondsLeft = timer;

        //divide per second
        val perSecondSize = progressBarMeasuredWitdh / timer;
        // For example, width 5 and timer 10 give 0 here. The bar is then shown and swiping
        // allowed, but no countdown runs and time-up never fires.
        if(perSecondSize == 0){
            //here means that for a number of seconds we don't have enough screen size points to divide
            return;
        }

        valueAnimator?.cancel()
        valueAnimator = ValueAnimator.ofInt(progressBarMeasuredWitdh, -perSecondSize);
        valueAnimator?.addUpdateListener { animator ->
            val layoutParams = layout.timerProgressLayout.cardStreakProgressBar.layoutParams;
            val animatedValue = valueAnimator!!.animatedValue as Int

            // Integer division: with width 300 and step 30, a value of 1 gives 299/30 = 9 seconds
            // used, so 1 is left. A value of 0 gives 10 used and 0 left.
            val remainingSeconds = timer - (progressBarMeasuredWitdh - animatedValue) / perSecondSize;

            // Updates the label only while used seconds do not exceed the timer; past the end of
            // the bar the result would be negative.
            if(timer >= (progressBarMeasuredWitdh - animatedValue) / perSecondSize){
                layout.timerProgressLayout.remainingTime.text = "${remainingSeconds.toString()}s"
            }

            layoutParams.width = animatedValue
            layoutParams.height = layout.timerProgressLayout.cardStreakProgressBar.measuredHeight
            layout.timerProgressLayout.cardStreakProgressBar.layoutParams = layoutParams;

            // At 0 the pick window closes: the hash is cleared so a late swipe goes to the lobby,
            // and the listeners are removed so this runs only once.
            if (remainingSeconds == 0) {
                //time is up, show the lobby fragment;
                addFragment(StreakLobbyFragment.newInstance(null, true))
                streakViewModel.pickHash = null
                showProgressBar(false)
                valueAnimator?.removeAllUpdateListeners()
                layout.pointInProgress.text = AppStringManager.getString("game.streak.point.inprogress")
            }
        }
        // The animation runs from the full width to one step past empty, so time-up at value 0
        // comes just before the animation ends.
        valueAnimator?.duration = timer * 1000L
        valueAnimator?.start()
    }

    private fun addFragment(fragment: Fragment) {
        // Replaces whatever is in the container, so only one card is shown at a time.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment, null).commit();
    }

    fun showProgressBar(show: Boolean) {
        layout.run {
            // The countdown and the "point" text are shown one at a time: showing one hides the
            // other.
            timerProgressLayout.root.visibility = if (show) View.VISIBLE else View.GONE
            if(!show) {
                layout.pointInProgress.visibility = View.VISIBLE
            } else
                layout.pointInProgress.visibility = View.GONE
        }

    }

    fun submitGuess(right: Boolean) {
        // Cancelling first keeps the time-up branch from firing after a guess.
        valueAnimator?.cancel()
        val matchId: String? = streakViewModel.matchId

        // With no open pick window (expired, already used or never opened) the guess is dropped
        // and the lobby is shown.
        if (streakViewModel.pickHash == null) {
            addFragment(StreakLobbyFragment.newInstance(null))
            return
        }
        val entryHash: String? = streakViewModel.pickHash
        val tournamentId = TennisDataManager.getInstance().getTournamentId()
        // Maps the swipe direction to the team key; addLobbyFragment later reads the same key
        // back.
        val guess = if (right) "team1" else "team2"

        val request = RallyStreakEntry(
            id = null,
            entryHash = entryHash,
            matchId = matchId!!,
            tournamentId = tournamentId,
            guess = guess,
            fanId = UserManager.getInstance().fanId,
            teamId = DataManager.getInstance().team?.id!!,
            correct = null,
            createdAt = null,
            updateAt = null,
            resolvedAt = null
        )

        // Stored so the result handlers can show which team was picked.
        currentStreakEntry = request
        StreakService.postGuess(request);
        streakViewModel.pickHash = null
        showProgressBar(false);
        canSwipe = false;
        layout.pointInProgress.text = AppStringManager.getString("game.streak.point.inprogress")
    }

    @Subscribe
    fun onRallyStreakFetched(event: RallyStreakGameEvents.RallyStreakEntryFetched) {
        // Both branches show the lobby for the stored guess.
        if (event.streakEntry != null) {
            addLobbyFragment(currentStreakEntry?.guess)
        } else {
            addLobbyFragment(currentStreakEntry?.guess)

        }
    }

    @Subscribe
    fun onRallyStreakFetchFailed(event: RallyStreakGameEvents.EventFetchRallyStreakFailed) {
        // Only a failure that carries an entry leads to the lobby card.
        if (event.rallyStreakEntry != null) {
            addLobbyFragment(currentStreakEntry?.guess)
        }
    }

    private fun addLobbyFragment(team: String?){
        val match = streakViewModel.match
        // Waits 1500 ms, then shows the lobby with match.team1 when the stored guess is "team1"
        // and match.team2 otherwise. Nothing is shown if no guess was ever made.
        Handler().postDelayed(Runnable {
            currentStreakEntry?:return@Runnable
            val fragment =
                StreakLobbyFragment.newInstance(if (currentStreakEntry?.guess =="team1") match.team1 else match.team2)
            addFragment(fragment)
        }, 1500)
    }

    @Subscribe
    fun onRallyFanScoreFetched(score: RallyStreakGameEvents.RallyFanScoreByMatchFetched) {
        // The score may be null; setStreakPointsData then shows placeholders.
        setStreakPointsData(score.rallyStreakScore)
    }

    /**
     * Back does nothing, so the screen can only be left through the close button.
     */
    override fun onBackPressed() {}

}
