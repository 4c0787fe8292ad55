/*
 * Supplies a pager with one FeedFragment per feed type and tracks the selected page. Replacing the
 * types or the sponsor asks the pager to redraw, and selecting a page stores its index in a value
 * shared by every instance, then asks the matching fragment to log that it was shown.
 */
package com.daldalor.fan_engine.adapters.feed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.daldalor.fan_engine.adapters.BasePagerAdapter
import com.daldalor.fan_engine.api.models.Sponsor
import com.daldalor.fan_engine.api.models.feed.FeedType
import com.daldalor.fan_engine.fragments.FeedFragment

class FeedPageAdapter(private var feedTypes: Array<FeedType>,
                      private val fragmentManager: FragmentManager) : BasePagerAdapter(fragmentManager) {

    companion object {

        /**
         * Shared by all instances, it holds the last index passed to setSelectedPage, including
         * -1.
         */
        var feedAdapterPosition: Int = 0

    }

    private var sponsor: Sponsor? = null

    override fun getItem(position: Int): Fragment {

        val feedType = feedTypes[position]

        return FeedFragment.newInstance(feedType)
    }


    override fun getCount(): Int {
        return feedTypes.size
    }

    fun setFeedTypes(feedTypes: Array<FeedType>){
        this.feedTypes = feedTypes
        notifyDataSetChanged()
    }

    override fun setSelectedPage(selectedPage: Int) {
        super.setSelectedPage(selectedPage)
        feedAdapterPosition = selectedPage

        try {
            if (fragmentManager.fragments.isNotEmpty() && selectedPage != -1) {
                // Takes the fragment at the page's index in the manager's list. An index past the
                // end of that list lands in the catch below and is only printed.
                val fragment: Fragment = fragmentManager.fragments[selectedPage]
                if (fragment is FeedFragment) {
                        fragment.logFeedDisplay()
                    }
                }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    fun setSponsor(sponsor: Sponsor) {
        this.sponsor = sponsor
        notifyDataSetChanged()
    }

}
