package com.daldalor.tennis_app.fragments

import android.view.View

/**
 * Shows the date filter when the user clicks the day indicator on the matches fragment, as the
 * date button does.
 */
internal class DayIndicatorClickListener(val fragment: MatchesFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        MatchesDateFilterClickListener(fragment).onClick(v)
    }
}
