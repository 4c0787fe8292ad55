/*
 * Twitter variant of the social holder. It supplies the Twitter logo as the left icon with no
 * right icon, a rounded Twitter-colored background, white text and a follow label taken from
 * AppStringManager. The drawable and label are resolved once per holder at construction, while the
 * id hooks return constants that the base class resolves on each bind.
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

class TwitterFeedRecyclerViewHolder(feed: Feed,
                                    bitmapCache: LruCache<String, Bitmap>,
                                    listener: (FeedItem, FeedFragment.SocialFeedInteractionKey) -> Unit,
                                    itemView: View) :
        SocialFeedRecyclerViewHolder(
                feed, bitmapCache, listener, itemView) {

    private val startIconDrawable: Drawable? = ContextCompat.getDrawable(itemView.context,
                         R.drawable.tw__ic_logo_default)

    /**
     * If the string key is missing, the non-null assertion throws during construction, so no
     * Twitter holder can be created without it.
     */
    private val socialFollowButtonText: String =
            AppStringManager.getString("socialfeed.twitter.follow")!!

    override fun getStartIconDrawable(): Drawable? {
        return startIconDrawable
    }

    override fun getEndIconDrawable(): Drawable? {
        return null
    }

    override fun getBackgroundDrawableId() : Int {
        return R.drawable.rounded_twitter_color
    }

    override fun getSocialFollowButtonText() : String {
        return socialFollowButtonText
    }

    override fun getTextColorId() : Int {
        return R.color.white
    }

}
