/*
 * Two observable values a fragment can watch: a match id as text and the loaded match object.
 */
package com.daldalor.tennis_app.fragments.streak

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.daldalor.tennis_app.api.models.Match

/**
 * The match whose players StreakPlayersCardFragment shows.
 */
class StreakPlayersCardViewModel : ViewModel() {
    val matchId = MutableLiveData<String>()
    val match = MutableLiveData<Match>()
}
