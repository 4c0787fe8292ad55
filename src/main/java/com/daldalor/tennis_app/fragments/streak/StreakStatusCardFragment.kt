/*
 * Inflates a data-bound card and, when a status was given, fills its text with the app string
 * looked up by that status's key. The status is set through newInstance before the fragment is
 * shown, and onCreateView reads it.
 */
package com.daldalor.tennis_app.fragments.streak

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.tennis_app.R
import com.daldalor.tennis_app.api.models.MatchEnums
import com.daldalor.tennis_app.databinding.FragmentStreakStatusCardBinding

/**
 * Card shown instead of the players card once the match can no longer be played (finished or
 * suspended): it names the match status.
 */
class StreakStatusCardFragment : Fragment() {

    lateinit var layout: FragmentStreakStatusCardBinding

    /**
     * Held as a plain property rather than a Bundle argument, so it is only set on the instance
     * newInstance returns.
     */
    var status: MatchEnums.MatchStatus? = null

    companion object {
        fun newInstance(status: MatchEnums.MatchStatus): StreakStatusCardFragment {
            return StreakStatusCardFragment().apply {
                this.status = status
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_streak_status_card, container, false)

        // A null status leaves the text as the layout inflates it.
        status?.let {
            layout.matchStatusText.text = AppStringManager.getString(it.statusKey)
        }

        return layout.root
    }
}
