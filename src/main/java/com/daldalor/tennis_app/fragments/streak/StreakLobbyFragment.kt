/*
 * Builds a streak lobby card that shows which player was picked, or a time-expired message, and
 * tints the card when the pick was wrong. newInstance sets three fields before the view exists,
 * and onCreateView reads them in a fixed order, so the timeout text overrides the picked-player
 * text. onResume fills the sponsor slot each time the fragment resumes, which needs layout to be
 * inflated first.
 */
package com.daldalor.tennis_app.fragments.streak

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.daldalor.fan_engine.api.models.Sponsor
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.fan_engine.utilities.UiUtils
import com.daldalor.tennis_app.R
import com.daldalor.tennis_app.api.models.TennisTeam
import com.daldalor.tennis_app.databinding.LayoutLobbyCardBinding
import java.util.Observable
import java.util.Observer

class StreakLobbyFragment : Fragment(), Observer {

    lateinit var layout: LayoutLobbyCardBinding

    var selectedTeam: TennisTeam? = null
    var timedOut = false
    var rightSelection = true

    companion object {
        /**
         * With the defaults, the card shows a plain, untimed pick.
         */
        fun newInstance(team: TennisTeam?, timedOut: Boolean = false, rightSelection: Boolean = true): StreakLobbyFragment {
            return StreakLobbyFragment().apply {
                selectedTeam = team
                this.timedOut = timedOut
                this.rightSelection = rightSelection
            }
        }
    }

    override fun update(o: Observable?, arg: Any?) {
        TODO("not implemented")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        layout = DataBindingUtil.inflate(inflater, R.layout.layout_lobby_card, container, false)

        selectedTeam?.let {
            layout.pickedPlayerName.text = "Picked ${it.player1?.fullName}"
        }

        // This runs after the team text, so a timeout replaces "Picked ..." even when a team was
        // chosen.
        if (timedOut) {
            layout.pickedPlayerName.text = AppStringManager.getString("game.streak.point.timeexpired")
        }

        // A wrong pick turns the label's parent container yellow and the label text black. The
        // context!! call relies on the fragment being attached, which holds while onCreateView
        // runs.
        if (!rightSelection) {
            (layout.pickedPlayerName.parent as View).setBackgroundColor(ContextCompat.getColor(context!!, R.color.streak_yellow))
            layout.pickedPlayerName.setTextColor(Color.BLACK)
        }

        return layout.root
    }

    override fun onResume() {
        super.onResume()
        UiUtils.setupSponsor(layout.sponsorLayout, Sponsor.SponsorType.STREAK_LOBBY)
    }
}
