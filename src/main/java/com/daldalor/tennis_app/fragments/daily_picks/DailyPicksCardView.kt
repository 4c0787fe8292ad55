/*
 * A custom card that shows a tennis match as two side-by-side halves and marks the user's pick by
 * resizing them. setupMatchCard is the entry point: it fills either the singles or the doubles
 * views, then sizes the halves from the guess. setupSingleMatch and setupDoubleMatch first toggle
 * which view set is visible, then hand off to setupTeam, which loads photos or initials, flags,
 * ranks and names. displayUsersPicks either restores a neutral split or gives the picked side
 * three quarters of the width, using hideUnselectedBackground for the image circles. Every method
 * reads the binding, which only init sets, so init must run before any of them.
 */
package com.daldalor.tennis_app.fragments.daily_picks

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.daldalor.fan_engine.FanEngine
import com.daldalor.fan_engine.utilities.ImageHelper
import com.daldalor.tennis_app.R
import com.daldalor.tennis_app.api.models.Match
import com.daldalor.tennis_app.databinding.BracketPickCardFragmentBinding
import com.daldalor.tennis_app.utils.TennisUtils

/**
 * A LinearLayout that holds a single inflated card; each of the three constructors calls init, so
 * the binding exists once construction finishes.
 */
class DailyPicksCardView: LinearLayout {

    /**
     * Set only in init; any method that runs before it would throw
     * UninitializedPropertyAccessException, since the property is lateinit.
     */
    private lateinit var layout: BracketPickCardFragmentBinding

    constructor(context: Context): super(context) {
        init(context)
    }

    /**
     * LayoutInflater calls this constructor when the view is declared in XML, so attrs is never
     * null on that path.
     */
    constructor(context: Context, attrs : AttributeSet): super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs : AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        // Passing true for attachToRoot makes the inflated card a child of this LinearLayout, and
        // the binding keeps direct references to its nested views.
        this.layout = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.bracket_pick_card_fragment,
            this,
            true
        )
    }

    /**
     * A null match returns at once and leaves the card as it was. A guess of "team1" marks the
     * first team, any other non-null string marks the second, and null shows the neutral layout.
     */
    fun setupMatchCard(
        match: Match?,
        guess: String?
    ) {
        if (match == null) return
        val view = layout.cardPlayersLayout
        // post queues the work on the UI thread's message queue. displayUsersPicks reads
        // measuredWidth, which stays zero until the view has been measured, so deferring gives a
        // layout pass the chance to run first.
        view.root.post {
            if (match.type.isSingles) setupSingleMatch(match)
            else setupDoubleMatch(match)

            if (guess != null) {
                // The literal is on the left, so this comparison is plain equality and gives false
                // for any other string.
                val isSwipedRight = "team1" == guess
                displayUsersPicks(isSwipedRight)
            } else {
                displayUsersPicks(null)
            }
        }
    }

    /*
         Display user's picks
     */
    private fun displayUsersPicks(isSwipedRight: Boolean?) {
        // Neutral state with no pick. Both halves get width 0 and MATCH_PARENT height, so any
        // space is shared by weight in the ratio 0.55 to 0.5. Inside a horizontal LinearLayout
        // this is about 52.4% against 47.6%, so team1 is a little wider.
        if (isSwipedRight == null) {
            val equally = 0.5f
            val slightly = 0.55f
            val player1Params = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, slightly)
            val player2Params = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, equally)

            layout.cardPlayersLayout.player1Card.lL1.layoutParams = player1Params
            layout.cardPlayersLayout.player2Card.lL2.layoutParams = player2Params

            // All six image backgrounds go back to the white circle. This undoes any transparency
            // that hideUnselectedBackground set during an earlier pick on the same card.
            layout.cardPlayersLayout.player1Card.playerLayout1.playerImageView.setBackgroundResource(
                R.drawable.circle_white_color
            )
            layout.cardPlayersLayout.player1Card.playerLayout1.player1Image.setBackgroundResource(
                R.drawable.circle_white_color
            )
            layout.cardPlayersLayout.player1Card.playerLayout1.player2Image.setBackgroundResource(
                R.drawable.circle_white_color
            )

            layout.cardPlayersLayout.player2Card.playerLayout2.playerImageView.setBackgroundResource(
                R.drawable.circle_white_color
            )
            layout.cardPlayersLayout.player2Card.playerLayout2.player1Image.setBackgroundResource(
                R.drawable.circle_white_color
            )
            layout.cardPlayersLayout.player2Card.playerLayout2.player2Image.setBackgroundResource(
                R.drawable.circle_white_color
            )
        } else {
            // Only this branch calls it, always with a non-null value, so its null check never
            // skips the work here.
            hideUnselectedBackground(isSwipedRight)

            val root = layout.cardPlayersLayout.root
            // If the root has not been measured yet, this is 0, so both halves get width 0.
            val currentWidth = root.measuredWidth
            // Integer division truncates. For a width of 900: highly = 225, equally = 675. A right
            // swipe gives 675 + 225 = 900, and a left swipe gives 225 + 675.
            val highly = currentWidth / 4
            val equally = currentWidth - highly

            // Fixed pixel widths with no weight, which replace the weighted params of the neutral
            // state.
            val equallyParams = LinearLayout.LayoutParams(equally, LayoutParams.MATCH_PARENT)
            val highlyParams = LinearLayout.LayoutParams(highly, LayoutParams.MATCH_PARENT)

            // A right swipe means team1 was picked, so player1Card gets the wider three-quarter
            // share and player2Card the quarter.
            if (isSwipedRight) {
                layout.cardPlayersLayout.player1Card.lL1.layoutParams = equallyParams
                layout.cardPlayersLayout.player2Card.lL2.layoutParams = highlyParams
            } else {
                layout.cardPlayersLayout.player1Card.lL1.layoutParams =
                    highlyParams
                layout.cardPlayersLayout.player2Card.lL2.layoutParams = equallyParams
            }
        }
    }

    /**
     * Both the singles and the doubles view sets are toggled each time, because a card shown
     * earlier for a doubles match would otherwise keep its doubles views visible.
     */
    private fun setupSingleMatch(match: Match) {
        layout.cardPlayersLayout.player1Card.playerLayout1.singleImagesLayout.visibility = View.VISIBLE
        layout.cardPlayersLayout.player2Card.playerLayout2.singleImagesLayout.visibility = View.VISIBLE
        layout.cardPlayersLayout.player1Card.nameLayoutSingles.visibility = View.VISIBLE
        layout.cardPlayersLayout.player2Card.nameLayoutSingles.visibility = View.VISIBLE

        layout.cardPlayersLayout.player1Card.playerLayout1.doubleImagesLayout.visibility = View.GONE
        layout.cardPlayersLayout.player2Card.playerLayout2.doubleImagesLayout.visibility = View.GONE
        layout.cardPlayersLayout.player1Card.nameLayoutDoubles.visibility = View.GONE
        layout.cardPlayersLayout.player2Card.nameLayoutDoubles.visibility = View.GONE

        // Only player1 of each team is used on this path; each team's player2 is never read.
        setupTeam(match, true)
    }

    /**
     * The reverse of setupSingleMatch: the singles views are hidden and the doubles views shown
     * before setupTeam fills both players of each team.
     */
    private fun setupDoubleMatch(match: Match) {
        layout.cardPlayersLayout.player1Card.playerLayout1.singleImagesLayout.visibility = View.GONE
        layout.cardPlayersLayout.player2Card.playerLayout2.singleImagesLayout.visibility = View.GONE
        layout.cardPlayersLayout.player1Card.nameLayoutSingles.visibility = View.GONE
        layout.cardPlayersLayout.player2Card.nameLayoutSingles.visibility = View.GONE

        layout.cardPlayersLayout.player1Card.playerLayout1.doubleImagesLayout.visibility = View.VISIBLE
        layout.cardPlayersLayout.player2Card.playerLayout2.doubleImagesLayout.visibility = View.VISIBLE
        layout.cardPlayersLayout.player1Card.nameLayoutDoubles.visibility = View.VISIBLE
        layout.cardPlayersLayout.player2Card.nameLayoutDoubles.visibility = View.VISIBLE

        setupTeam(match, false)

    }

    /*
        Setup the two teams
     */
    private fun setupTeam(
        match: Match,
        isSingles: Boolean
    ) {
        // The colors are resolved once and passed unchanged to every ImageHelper call below.
        // primary comes from FanEngine's context rather than from this view's context.
        val white = Color.parseColor("#ffffff")
        val primary = ContextCompat.getColor(FanEngine.getContext(), R.color.colorPrimary)

        // All four players are read up front, although the singles branch only uses player1 of
        // each team.
        val player1Team1 = match.team1.player1
        val player2Team1 = match.team1.player2
        val player1Team2 = match.team2.player1
        val player2Team2 = match.team2.player2

        if (isSingles) {
            val player1Initials = player1Team1.initials;
            // Photo or initials go into the single large image view of the left half. Every image
            // call in this method passes the same set of numeric and boolean arguments; only the
            // context, photo, target view and initials change.
            ImageHelper.loadRoundImageInitials(
                context,
                player1Team1.photo,
                layout.cardPlayersLayout.player1Card.playerLayout1.playerImageView,
                0,
                false,
                player1Initials,
                true,
                320,
                300,
                45,
                white,
                primary
            );

            // Flags are shown only on API 23 and above. On older versions the view is set to
            // INVISIBLE rather than GONE, so it still takes up its space in the layout.
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                val flag = TennisUtils.getFlag(player1Team1.country)
                layout.cardPlayersLayout.player1Card.playerLayout1.flagTextView.text = flag
                layout.cardPlayersLayout.player1Card.playerLayout1.flagTextView.visibility = View.VISIBLE
            } else {
                layout.cardPlayersLayout.player1Card.playerLayout1.flagTextView.visibility = View.INVISIBLE
            }
            // A rank is shown only when it is positive, so 0 or a negative value hides the rank
            // view. For example, rank 7 gives the text "7. ".
            layout.cardPlayersLayout.player1Card.playerRank.visibility = if (player1Team1.rank > 0) View.VISIBLE else View.GONE
            // The fallback text is a single space, but it is only set while the view is GONE, so
            // it never shows.
            val rank = if (player1Team1.rank > 0) player1Team1.rank.toString() + ". " else " "
            layout.cardPlayersLayout.player1Card.playerRank.text = rank
            layout.cardPlayersLayout.player1Card.playerFullName.text = player1Team1.abbreviatedName


            // The right half repeats the left-half steps for team2's first player, using the
            // player2Card views.
            val player1Initials2 = player1Team2.initials;
            ImageHelper.loadRoundImageInitials(
                context,
                player1Team2.photo,
                layout.cardPlayersLayout.player2Card.playerLayout2.playerImageView,
                0,
                false,
                player1Initials2,
                true,
                320,
                300,
                45,
                white,
                primary
            );

            if (android.os.Build.VERSION.SDK_INT >= 23) {
                val flag = TennisUtils.getFlag(player1Team2.country)
                layout.cardPlayersLayout.player2Card.playerLayout2.flagTextView.text = flag
                layout.cardPlayersLayout.player2Card.playerLayout2.flagTextView.visibility = View.VISIBLE
            } else {
                layout.cardPlayersLayout.player2Card.playerLayout2.flagTextView.visibility = View.INVISIBLE
            }
            layout.cardPlayersLayout.player2Card.playerRank.visibility = if (player1Team2.rank > 0) View.VISIBLE else View.GONE
            val rank2 = if (player1Team2.rank > 0) player1Team2.rank.toString() + ". " else " "
            layout.cardPlayersLayout.player2Card.playerRank.text = rank2
            layout.cardPlayersLayout.player2Card.playerFullName.text = player1Team2.abbreviatedName

        } else {
            // Doubles path. Each team's two players go into player1Image and player2Image,
            // flagTextView1 and flagTextView2, and their own rank and name views. For example,
            // team1's second player goes into the left half's second row.
            val player1Team1Initials = player1Team1.initials;
            ImageHelper.loadRoundImageInitials(
                context,
                player1Team1.photo,
                layout.cardPlayersLayout.player1Card.playerLayout1.player1Image,
                0,
                false,
                player1Team1Initials,
                true,
                320,
                300,
                45,
                white,
                primary
            );

            if (android.os.Build.VERSION.SDK_INT >= 23) {
                val flag = TennisUtils.getFlag(player1Team1.country)
                layout.cardPlayersLayout.player1Card.playerLayout1.flagTextView1.text = flag
                layout.cardPlayersLayout.player1Card.playerLayout1.flagTextView1.visibility = View.VISIBLE
            } else {
                layout.cardPlayersLayout.player1Card.playerLayout1.flagTextView1.visibility = View.INVISIBLE
            }

            layout.cardPlayersLayout.player1Card.player1Rank.visibility = if (player1Team1.rank > 0) View.VISIBLE else View.GONE
            // Here the fallback is an empty string, unlike the single space in the singles branch;
            // both are set only on a hidden view.
            val rankPlayer1Team1 = if (player1Team1.rank > 0) player1Team1.rank.toString() + ". " else ""
            val namePlayer1Team1 = player1Team1.abbreviatedName
            layout.cardPlayersLayout.player1Card.player1Rank.text = rankPlayer1Team1
            layout.cardPlayersLayout.player1Card.player1Text.text = namePlayer1Team1


            // Team1's second player fills the second image, flag and rank row of the left half.
            val player2Team1Initials = player2Team1.initials;
            ImageHelper.loadRoundImageInitials(
                context,
                player2Team1.photo,
                layout.cardPlayersLayout.player1Card.playerLayout1.player2Image,
                0,
                false,
                player2Team1Initials,
                true,
                320,
                300,
                45,
                white,
                primary
            );

            if (android.os.Build.VERSION.SDK_INT >= 23) {
                val flag = TennisUtils.getFlag(player2Team1.country)
                layout.cardPlayersLayout.player1Card.playerLayout1.flagTextView2.text = flag
                layout.cardPlayersLayout.player1Card.playerLayout1.flagTextView2.visibility = View.VISIBLE
            } else {
                layout.cardPlayersLayout.player1Card.playerLayout1.flagTextView2.visibility = View.INVISIBLE
            }

            layout.cardPlayersLayout.player1Card.player2Rank.visibility = if (player2Team1.rank > 0) View.VISIBLE else View.GONE
            val rankPlayer2Team1 = if (player2Team1.rank > 0) player2Team1.rank.toString() + ". " else ""
            val namePlayer2Team1 = player2Team1.abbreviatedName
            layout.cardPlayersLayout.player1Card.player2Rank.text = rankPlayer2Team1
            layout.cardPlayersLayout.player1Card.player2Text.text = namePlayer2Team1


            // Team2's first player fills the first row of the right half, using the playerLayout2
            // views.
            val player1Team2Initials = player1Team2.initials;
            ImageHelper.loadRoundImageInitials(
                context,
                player1Team2.photo,
                layout.cardPlayersLayout.player2Card.playerLayout2.player1Image,
                0,
                false,
                player1Team2Initials,
                true,
                320,
                300,
                45,
                white,
                primary
            );

            if (android.os.Build.VERSION.SDK_INT >= 23) {
                val flag = TennisUtils.getFlag(player1Team2.country)
                layout.cardPlayersLayout.player2Card.playerLayout2.flagTextView1.text = flag
                layout.cardPlayersLayout.player2Card.playerLayout2.flagTextView1.visibility = View.VISIBLE
            } else {
                layout.cardPlayersLayout.player2Card.playerLayout2.flagTextView1.visibility = View.INVISIBLE
            }

            layout.cardPlayersLayout.player2Card.player1Rank.visibility = if (player1Team2.rank > 0) View.VISIBLE else View.GONE
            val rankPlayer1Team2 = if (player1Team2.rank > 0) player1Team2.rank.toString() + ". " else ""
            val namePlayer1Team2 = player1Team2.abbreviatedName
            layout.cardPlayersLayout.player2Card.player1Rank.text = rankPlayer1Team2
            layout.cardPlayersLayout.player2Card.player1Text.text = namePlayer1Team2


            // Team2's second player fills the last row of the right half; after this, all four
            // doubles slots are set.
            val player2Team2Initials = player2Team2.initials;
            ImageHelper.loadRoundImageInitials(
                context,
                player2Team2.photo,
                layout.cardPlayersLayout.player2Card.playerLayout2.player2Image,
                0,
                false,
                player2Team2Initials,
                true,
                320,
                300,
                45,
                white,
                primary
            );

            if (android.os.Build.VERSION.SDK_INT >= 23) {
                val flag = TennisUtils.getFlag(player2Team2.country)
                layout.cardPlayersLayout.player2Card.playerLayout2.flagTextView2.text = flag
                layout.cardPlayersLayout.player2Card.playerLayout2.flagTextView2.visibility = View.VISIBLE
            } else {
                layout.cardPlayersLayout.player2Card.playerLayout2.flagTextView2.visibility = View.INVISIBLE
            }


            layout.cardPlayersLayout.player2Card.player2Rank.visibility = if (player2Team2.rank > 0) View.VISIBLE else View.GONE
            val rankPlayer2Team2 = if (player2Team2.rank > 0) player2Team2.rank.toString() + ". " else ""
            val namePlayer2Team2 = player2Team2.abbreviatedName
            layout.cardPlayersLayout.player2Card.player2Rank.text = rankPlayer2Team2
            layout.cardPlayersLayout.player2Card.player2Text.text = namePlayer2Team2
        }

    }

    /*
        Hide background of item that user did not select
     */
    private fun hideUnselectedBackground(isSwipedRight: Boolean?) {
        if (isSwipedRight != null) {
            layout.cardPlayersLayout.player1Card.playerLayout1.playerImageView.setBackgroundResource(
                if (isSwipedRight) R.drawable.circle_white_color else android.R.color.transparent
            )
            layout.cardPlayersLayout.player1Card.playerLayout1.player1Image.setBackgroundResource(
                if (isSwipedRight) R.drawable.circle_white_color else android.R.color.transparent
            )
            layout.cardPlayersLayout.player1Card.playerLayout1.player2Image.setBackgroundResource(
                if (isSwipedRight) R.drawable.circle_white_color else android.R.color.transparent
            )

            layout.cardPlayersLayout.player2Card.playerLayout2.playerImageView.setBackgroundResource(
                if (isSwipedRight) android.R.color.transparent else R.drawable.circle_white_color
            )
            layout.cardPlayersLayout.player2Card.playerLayout2.player1Image.setBackgroundResource(
                if (isSwipedRight) android.R.color.transparent else R.drawable.circle_white_color
            )
            layout.cardPlayersLayout.player2Card.playerLayout2.player2Image.setBackgroundResource(
                if (isSwipedRight) android.R.color.transparent else R.drawable.circle_white_color
            )
        }
    }
}
