/*
 * Wraps a list of DailyPickEntry objects in one Serializable container.
 */
package com.daldalor.tennis_app.api.models

import java.io.Serializable

data class DailyPickEntryList(
    val dailyPickEntryList : List<DailyPickEntry>
): Serializable
