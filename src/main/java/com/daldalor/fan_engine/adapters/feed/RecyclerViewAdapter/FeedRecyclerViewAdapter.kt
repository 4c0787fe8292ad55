/*
 * Lays out a feed's items in a list with sponsor cells mixed in and binds each row, while
 * subclasses create the item holders. The sponsor's occurrence drives three places that must
 * agree: getItemCount adds the sponsor rows, getItemViewType marks which positions are sponsor
 * cells, and bindFeedItemViewHolder maps the other positions back to item indexes. All holders
 * share one bitmap cache and the listener, which also receives a DISPLAY event when an item row is
 * attached.
 */
package com.daldalor.fan_engine.adapters.feed.RecyclerViewAdapter

import android.graphics.Bitmap
import android.util.LruCache
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.adapters.feed.ViewHolder.FeedRecyclerAdapterViewHolder
import com.daldalor.fan_engine.adapters.feed.ViewHolder.SponsorFeedRecyclerViewHolder
import com.daldalor.fan_engine.api.models.Sponsor
import com.daldalor.fan_engine.api.models.feed.Feed
import com.daldalor.fan_engine.api.models.feed.FeedItem
import com.daldalor.fan_engine.fragments.FeedFragment
import com.daldalor.fan_engine.managers.AccountManagerUtility

abstract class FeedRecyclerViewAdapter(feed: Feed?, val listener: (FeedItem, FeedFragment.SocialFeedInteractionKey) -> Unit):
    RecyclerView.Adapter<FeedRecyclerAdapterViewHolder>() {

    var feed: Feed? = feed
        set(value){
            field = value
            notifyDataSetChanged()
        }

    private var resolvedSponsor: Sponsor? = null

    /**
     * Resolved once on the first access that finds one, so assigning a different feed later keeps
     * the sponsor chosen for the first one.
     */
    protected val sponsor: Sponsor?
        get() {
            // While the feed is null nothing is stored, so the lookup runs again on the next
            // access.
            if (resolvedSponsor == null) {
                resolvedSponsor = feed?.let {
                    val type = if (it.isSocial) Sponsor.SponsorType.SOCIAL_FEED else Sponsor.SponsorType.MEDIA_FEED
                    AccountManagerUtility.getAccountManagerInstance().getSponsorByType(type)
                }
            }
            return resolvedSponsor
        }

    protected val bitmapCache: LruCache<String, Bitmap> by lazy {
        // Sizes are in kilobytes: the cache gets one-eighth of the heap limit, so a 256 MB limit
        // gives 262144 KB and a 32768 KB cache. sizeOf also counts in kilobytes so that the units
        // match.
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()

        val cacheSize = maxMemory / 8

        object : LruCache<String, Bitmap>(cacheSize) {
            override fun sizeOf(key: String, bitmap: Bitmap): Int {
                return bitmap.byteCount / 1024
            }
        }
    }

    override fun getItemCount(): Int {
        // A null feed or null item list gives no rows at all, sponsor cells included.
        var count = feed?.items?.size ?: return 0

        // One sponsor cell is inserted every `occurrence` items, or once at the top when it is 0
        sponsor?.occurrence?.let {occurrence ->

            if (occurrence == 0) {

                count += 1
            } else {

                // For example, 10 items with occurrence 3 give 10 + 4 = 14 rows.
                count += (count + occurrence - 1) / occurrence
            }

        }

        return count
    }

    override fun onBindViewHolder(holder: FeedRecyclerAdapterViewHolder, position: Int) {
        when(holder){
            is SponsorFeedRecyclerViewHolder -> bindSponsorViewHolder(holder)
            else -> bindFeedItemViewHolder(holder, position)
        }
    }

    private fun bindFeedItemViewHolder(holder: FeedRecyclerAdapterViewHolder, position: Int){
        feed?.let { feed ->
            val occurrence = sponsor?.occurrence ?: -1
            // Map the adapter position to the item index by skipping the sponsor cells before it
            val itemPosition =
                if (occurrence == 0) position - 1
                else {

                    // With occurrence 3, position 5 gives divide 1 and item 5 - 1 - 1 = 3. With no
                    // sponsor, divide is -1, so the item index equals the position.
                    val divide = if (occurrence > -1) position / (occurrence + 1) else -1
                    position - divide - 1
                }

            // Positions that map past the list, or to a null item, leave the holder unbound.
            if (itemPosition in 0 until (feed.items?.size ?: return)) {

                val item = feed.items?.get(itemPosition)

                holder.bind(item ?: return)
            }
        }
    }

    private fun bindSponsorViewHolder(holder: SponsorFeedRecyclerViewHolder) {

        sponsor?.let {
            holder.bind(it)
        }

    }

    override fun getItemViewType(position: Int): Int {

        // With occurrence 3, the sponsor cells sit at positions 0, 4, 8 and 12, matching the four
        // extra rows getItemCount adds for ten items. An occurrence of 0 puts a single sponsor
        // cell at position 0, and a negative one puts none.
        sponsor?.occurrence?.let {  occurrence ->

            if (occurrence == 0 && position == 0) {

                return ItemViewType.SPONSOR.ordinal
            } else if (occurrence <= 0) {

                return ItemViewType.FEED_ITEM.ordinal
            }


            return if (position % (occurrence + 1) == 0) ItemViewType.SPONSOR.ordinal else ItemViewType.FEED_ITEM.ordinal
        } ?: return ItemViewType.FEED_ITEM.ordinal
    }


    protected fun shouldDisplaySponsor(viewType: Int): Boolean {
        return ItemViewType.SPONSOR.ordinal.equals(viewType)
    }


    protected fun createSponsorFeedRecyclerViewHolder(parent: ViewGroup?): SponsorFeedRecyclerViewHolder{
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.cell_sponsor, parent, false)

        return SponsorFeedRecyclerViewHolder(feed, bitmapCache, listener, view)
    }

    /**
     * Runs each time an item row comes on screen, so the listener can get several DISPLAY events
     * for one item. Sponsor rows send none.
     */
    override fun onViewAttachedToWindow(holder: FeedRecyclerAdapterViewHolder) {

        if (holder is SponsorFeedRecyclerViewHolder){
            return
        }

        holder.item?.let {
            listener.invoke(it, FeedFragment.SocialFeedInteractionKey.DISPLAY)
        }

    }

    override fun onViewRecycled(holder: FeedRecyclerAdapterViewHolder) {
        super.onViewRecycled(holder)

        // Cancels the holder's pending image job before the holder is reused for another row.
        holder.loadVideoImageJob?.cancel()
    }

    protected enum class ItemViewType{
        FEED_ITEM, SPONSOR
    }

}
