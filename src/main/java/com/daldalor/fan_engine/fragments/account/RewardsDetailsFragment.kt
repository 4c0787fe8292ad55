/*
 * Lists rewards detail entries as header and description pairs in a RecyclerView. getDetailStrings
 * fetches every string whose key starts with "rewards.details.header.", orders the entries by the
 * numeric key suffix, and pairs each header with the description string that has the same suffix.
 * onCreateView passes that list to RewardsDetailAdapter and uses a vertical LinearLayoutManager.
 */
package com.daldalor.fan_engine.fragments.account

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.adapters.RewardsDetailAdapter
import com.daldalor.fan_engine.fragments.BaseFragment
import com.daldalor.fan_engine.managers.AppStringManager

class RewardsDetailsFragment : BaseFragment() {

    private lateinit var adapter: RewardsDetailAdapter
    private var layout: View? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val detailMap = getDetailStrings()

        layout = inflater.inflate(R.layout.fragment_bucks_details, container, false)
        // layout was assigned on the previous line, so the !! cannot fail here.
        val recyclerView = layout!!.findViewById<RecyclerView>(R.id.detailsRecyclerView)
        adapter = RewardsDetailAdapter(detailMap)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        return layout
    }

    private fun getDetailStrings(): java.util.ArrayList<Pair<String, String>> {
        val details = ArrayList<Pair<String, String>>()
        // The !! below throws if this returns null. Keys whose suffix isn't a number get a null
        // sort key, and compareBy places null before every number.
        val strings = AppStringManager.getStrings("rewards.details.header.")
        // Sorted by the number after the last dot of the key, then by the whole key
        val sorted = strings!!.toSortedMap(compareBy<String>({ it.substringAfterLast(".").toIntOrNull() }, { it }))
        // Ordering is numeric, so a key ending ".2" comes before one ending ".10".
        for ((key, value) in sorted) {
            // Example: "rewards.details.header.3" becomes "rewards.details.description.3", because
            // everything before the last dot is replaced and ".3" is kept.
            val titleKey = key.replaceBeforeLast(".", "rewards.details.description")
            // Throws if a header has no description with the same suffix.
            val description = AppStringManager.getString(titleKey)!!
            // The header text goes first and the description second, the order the adapter
            // receives.
            details.add(Pair(value, description))
        }
        return details
    }

    override fun getAnalyticsKey(): String {
        return "Rewards store"
    }
}
