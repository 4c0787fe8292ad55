package com.daldalor.tennis_app.fragments

import com.daldalor.tennis_app.utils.TennisUtils
import java.util.Date

/**
 * Called whenever the user selects a type for the date filter on the matches fragment.
 */
internal class MatchesDateTypeListener(private val listener: MatchesDateFilterClickListener) :
    TennisUtils.DateTypeListener {
    override fun onTypeSelected(date: Date) {
        // Date equality compares exact instants, so re-picking the current date skips both the
        // update and the toggle refresh.
        if (date != listener.fragment.viewModel.selectedDate.value) {
            listener.fragment.viewModel.setSelectedDate(date)
            listener.fragment.refreshToggleUI(true)
        }
    }
}
