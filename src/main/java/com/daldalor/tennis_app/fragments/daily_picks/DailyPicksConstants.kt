/*
 * Groups two string constants, TEAM1 and TEAM2, for the daily picks code to share.
 */
package com.daldalor.tennis_app.fragments.daily_picks

object DailyPicksConstants {

    const val TEAM1 = "team1"
    const val TEAM2 = "team2"

}
