/*
 * Holds a match, its id and an optional pick hash for the streak screen. Both lateinit fields must
 * be set before they are read.
 */
package com.daldalor.tennis_app.activities.streak

import androidx.lifecycle.ViewModel

import com.daldalor.tennis_app.api.models.Match

class StreakViewModel : ViewModel() {
    lateinit var matchId: String
    lateinit var match: Match
    var pickHash: String? = null
}
