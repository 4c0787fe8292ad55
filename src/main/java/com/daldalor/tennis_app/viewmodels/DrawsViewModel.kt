/*
 * Builds the web address of the draws page and exposes it, along with the selected match type, as
 * LiveData. setMatchTypeSelected must run before setDrawsUrl whenever a team exists, because the
 * URL reads matchTypeEnum with a non-null assertion that throws if no type was chosen. The gender
 * selector flag is computed once at construction and is true only when both men's and women's data
 * exist.
 */
package com.daldalor.tennis_app.viewmodels

import android.content.Context
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import daldalor.core.org.apache.commons.StringUtils

import com.daldalor.fan_engine.managers.AccountManager
import com.daldalor.fan_engine.managers.DataManager
import com.daldalor.fan_engine.managers.UserManager
import com.daldalor.fan_engine.utilities.PreferenceUtils
import com.daldalor.tennis_app.R
import com.daldalor.tennis_app.TennisConstants
import com.daldalor.tennis_app.api.models.MatchEnums

import java.util.Locale

class DrawsViewModel(val state: SavedStateHandle) : ViewModel() {
    private val mutableMatchTypeSelected = MutableLiveData<MatchEnums.MatchType>()
    private val mutableDrawsUrl = MutableLiveData<String>()
    private var matchTypeEnum: MatchEnums.MatchType? = null
    var showGenderSelector: Boolean = false
    var url: String? = null

    val matchTypeSelected: LiveData<MatchEnums.MatchType>
        get() = mutableMatchTypeSelected

    val drawsUrl: LiveData<String>
        get() = this.mutableDrawsUrl

    init {
        setGenderSelectors()
    }

    private fun setGenderSelectors() {
        this.showGenderSelector = TennisConstants.hasMensData() && TennisConstants.hasWomensData()

    }

    fun setMatchTypeSelected(matchType: MatchEnums.MatchType) {
        matchTypeEnum = matchType
        mutableMatchTypeSelected.postValue(matchType)
    }

    /**
     * With no team or an empty team id, an empty string is posted and the FAQ flag is left
     * unchanged.
     */
    fun setDrawsUrl(context: Context) {
        val myUser = UserManager.getInstance()
        val fingerprint = myUser.fingerprint
        val team = DataManager.getInstance().team
        var teamId: String = ""
        if(team != null) teamId = team.id

        url = ""

        // The faq parameter is 1 until the first URL has been built, and 0 after that.
        val showFaq = if (!PreferenceUtils.getPreferenceBool("HasSeenFaq")) 1 else 0

        if (!StringUtils.isEmpty(teamId)) {
            // Theme colour is sent as hex without the alpha byte
            url = (AccountManager.getInstance().webClientUrl
                    + "tennis-draws"
                    + "?team_id=" + teamId
                    + "&theme="
                    + Integer.toHexString(ContextCompat.getColor(context, R.color.colorPrimary)).substring(2)
                    + "&type=" + matchTypeEnum!!.serializedName
                    + "&device_id=" + fingerprint
                    + "&locale=" + Locale.getDefault().language
                    + "&faq=" + showFaq
                    + "&match_id=" + "")
            Log.d("drawsUrl", url)
        }
        // The flag is set only when a URL was built.
        if (!StringUtils.isEmpty(teamId)) PreferenceUtils.setPreference("HasSeenFaq", true)
        // postValue lets this run from any thread; the value is posted even when url is empty.
        mutableDrawsUrl.postValue(url)
    }

}
