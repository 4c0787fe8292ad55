package com.daldalor.tennis_app.api.events

import com.daldalor.fan_engine.api.events.BaseEvent
import com.daldalor.tennis_app.api.models.RallyStreakEntry
import com.daldalor.tennis_app.api.models.RallyStreakScore

//region RallyStreak
abstract class RallyStreakGameEvents : BaseEvent() {
    /**
     * The server's answer to a posted guess; may be null.
     */
    class RallyStreakEntryFetched(val streakEntry: RallyStreakEntry?) : RallyStreakGameEvents()

    /**
     * Carries the guess that could not be posted.
     */
    class EventFetchRallyStreakFailed(val rallyStreakEntry: RallyStreakEntry?) : RallyStreakGameEvents()

    class RallyFanScoreByMatchFetched(val rallyStreakScore: RallyStreakScore?) : RallyStreakGameEvents()
}
//endregion
