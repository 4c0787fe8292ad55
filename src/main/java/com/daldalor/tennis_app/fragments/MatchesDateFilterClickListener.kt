package com.daldalor.tennis_app.fragments

import android.view.View
import com.daldalor.tennis_app.utils.TennisUtils

/**
 * Shows the date filter when the user clicks the date button on the matches fragment.
 */
internal class MatchesDateFilterClickListener(val fragment: MatchesFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // MatchesDateTypeListener keeps this listener and reaches the fragment's view model
        // through it when a date is picked.
        TennisUtils.showDatesFilter(
            fragment.context,
            fragment.viewModel.dateList,
            fragment.viewModel.selectedDate.value, fragment.viewModel.dateFormat,
            MatchesDateTypeListener(this)
        )
    }
}
