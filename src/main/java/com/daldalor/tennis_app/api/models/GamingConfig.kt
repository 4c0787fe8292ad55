/*
 * Gson reads a nested config with optional sections for streak, bracket and daily-picks gaming;
 * each section comes from its own snake_case key, carries an enabled flag and stays null when
 * missing.
 */
package com.daldalor.tennis_app.api.models

import com.google.gson.annotations.SerializedName

data class GamingConfig (

        @SerializedName("streak_gaming")
        var streakGaming: StreakGaming? = null,

        @SerializedName("bracket_gaming")
        var bracketGaming: BracketGaming? = null,

        @SerializedName("daily_picks_gaming")
        var dailyPicksGaming: DailyPicksGaming? = null
) {
    /**
     * Declared inner, so constructing one directly needs an enclosing GamingConfig instance.
     */
    inner class StreakGaming(
            @SerializedName("rally_streak_time_seconds")
            var rallyStreakTimeSecond: Int? = null,
            @SerializedName("enabled")
            var enabled: Boolean? = null
    )

    inner class BracketGaming(
            @SerializedName("scoring_scale")
            var scoringScale: Int? = null,
            @SerializedName("enabled")
            var enabled: Boolean? = null
    )

    /**
     * Has the same fields as BracketGaming but is read from the daily_picks_gaming key.
     */
    inner class DailyPicksGaming(
            @SerializedName("scoring_scale")
            var scoringScale: Int? = null,
            @SerializedName("enabled")
            var enabled: Boolean? = null
    )
}
