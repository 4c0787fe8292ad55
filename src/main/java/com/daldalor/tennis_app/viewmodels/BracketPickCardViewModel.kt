/*
 * Holds one card's match id and match as observable values, both empty until a caller sets them.
 */
package com.daldalor.tennis_app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.daldalor.tennis_app.api.models.Match

class BracketPickCardViewModel : ViewModel() {

    var matchId: MutableLiveData<String> = MutableLiveData()
    var match: MutableLiveData<Match> = MutableLiveData()
}
