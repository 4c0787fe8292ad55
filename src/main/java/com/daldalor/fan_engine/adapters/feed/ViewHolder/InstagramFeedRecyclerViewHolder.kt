/*
 * Fills in the appearance hooks of the social feed holder for an Instagram row: no start icon, an
 * Instagram logo as the end icon, a transparent background, dark gray text and a follow label from
 * the app string table. All constructor arguments pass unchanged to the parent class.
 */
package com.daldalor.fan_engine.adapters.feed.ViewHolder

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.LruCache
import android.view.View

import androidx.core.content.ContextCompat

import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.api.models.feed.Feed
import com.daldalor.fan_engine.api.models.feed.FeedItem
import com.daldalor.fan_engine.fragments.FeedFragment
import com.daldalor.fan_engine.managers.AppStringManager

class InstagramFeedRecyclerViewHolder(
    feed: Feed,
    bitmapCache: LruCache<String, Bitmap>,
    listener: (item: FeedItem, key: FeedFragment.SocialFeedInteractionKey) -> Unit,
    itemView: View
) : SocialFeedRecyclerViewHolder(feed, bitmapCache, listener, itemView) {

    /**
     * Null means no leading icon; the logo goes at the end instead.
     */
    override fun getStartIconDrawable(): Drawable? = null

    override fun getEndIconDrawable(): Drawable? = ContextCompat.getDrawable(
        itemView.context,
        R.drawable.instagram_logo
    )

    /**
     * A color resource id is returned through the background hook, here transparent.
     */
    override fun getBackgroundDrawableId() = R.color.transparent

    /**
     * Throws a NullPointerException when the string manager has no value for this key.
     */
    override fun getSocialFollowButtonText() = AppStringManager.getString("socialfeed.instagram.follow")!!

    override fun getTextColorId(): Int = R.color.gray_1E1E1E
}
