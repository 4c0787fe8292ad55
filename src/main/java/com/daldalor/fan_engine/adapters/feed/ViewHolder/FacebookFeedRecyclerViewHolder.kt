/*
 * Fills in the appearance hooks of the social feed holder for a Facebook row: a start icon from
 * the Facebook button drawable, no end icon, a rounded background, white text and a follow label
 * from the app string table. Feed, bitmap cache, listener and item view pass unchanged to the
 * parent, which is not shown here.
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

class FacebookFeedRecyclerViewHolder(
    feed: Feed,
    bitmapCache: LruCache<String, Bitmap>,
    listener: (item: FeedItem, key: FeedFragment.SocialFeedInteractionKey) -> Unit,
    itemView: View
) : SocialFeedRecyclerViewHolder(feed, bitmapCache, listener, itemView){

    /**
     * Can return null if the drawable cannot be resolved, which the nullable return type allows.
     */
    override fun getStartIconDrawable(): Drawable? = ContextCompat.getDrawable(
        itemView.context,
        R.drawable.com_facebook_button_icon
    )

    /**
     * Null means this row shows no trailing icon.
     */
    override fun getEndIconDrawable(): Drawable? = null

    override fun getBackgroundDrawableId() = R.drawable.rounded_facebook_color

    /**
     * The double-bang throws a NullPointerException when the string manager has no entry for this
     * key.
     */
    override fun getSocialFollowButtonText() = AppStringManager.getString("socialfeed.facebook.follow")!!

    override fun getTextColorId(): Int = R.color.white
}
