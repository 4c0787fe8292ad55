/*
 * Binds one feed item to a row's widgets. Subclasses supply the five widgets and a video-thumbnail
 * loader. bind stores the item, turns tapped description links into view intents, writes a
 * relative publish date, then picks video, image or no-media handling, which decides image and
 * overlay visibility. Taps on the image and share button are reported to the listener with TAPPED
 * or SHARED keys.
 */
package com.daldalor.fan_engine.adapters.feed.ViewHolder

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.util.LruCache
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.daldalor.fan_engine.api.models.feed.Feed
import com.daldalor.fan_engine.api.models.feed.FeedItem
import com.daldalor.fan_engine.api.models.feed.FeedType
import com.daldalor.fan_engine.fragments.FeedFragment
import com.daldalor.fan_engine.utilities.DateUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget
import com.tylersuehr.socialtextview.SocialTextView

import kotlinx.coroutines.Deferred

abstract class FeedRecyclerAdapterViewHolder(
    val feed: Feed?,
    val bitmapCache: LruCache<String, Bitmap>,
    val listener: (item: FeedItem, interactionKey: FeedFragment.SocialFeedInteractionKey) -> Unit,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    abstract val description: SocialTextView
    abstract val videoOverlay: View
    abstract val image: ImageView
    abstract val publishDate: TextView
    abstract val shareButton: Button

    /**
     * Holds the last bound item; it is replaced on each bind.
     */
    var item: FeedItem? = null
    var loadVideoImageJob: Deferred<Unit>? = null

    /**
     * Each step resets state left from an earlier item, because a recycled holder is rebound many
     * times.
     */
    open fun bind(feedItem: FeedItem) {
        item = feedItem

        // An exception while setting up link detection is logged, and binding still goes on to the
        // date and media steps.
        try {
            description.setLinkText(feedItem.description)
            description.setOnLinkClickListener { mode: Int, text: String ->
                var updatedText = text
                val intent = Intent(Intent.ACTION_VIEW)

                // Link modes: 1 = hashtag, 2 = mention, 16 = web URL
                updatedText = when (mode) {
                    // Mention links drop the first two characters of the tapped text with
                    // subSequence(2, length), so a 7-character text keeps its last 5, and the rest
                    // is appended to the network's profile URL.
                    2 -> {
                        when (feed?.type) {
                            FeedType.FACEBOOK -> "https://facebook.com/${updatedText.subSequence(
                                2,
                                text.length
                            )}"
                            FeedType.INSTAGRAM -> "https://instagram.com/${updatedText.subSequence(
                                2,
                                text.length
                            )}"
                            FeedType.TWITTER -> "https://twitter.com/${updatedText.subSequence(
                                2,
                                text.length
                            )}"
                            else -> ""
                        }
                    }
                    // Hashtag links use the same two-character trim; the Twitter form also adds a
                    // source query parameter.
                    1 -> {
                        when(feed?.type) {
                            FeedType.FACEBOOK -> "https://facebook.com/hashtag/${updatedText.subSequence(2, text.length)}"
                            FeedType.INSTAGRAM -> "https://instagram.com/explore/tags/${updatedText.subSequence(2, text.length)}"
                            FeedType.TWITTER -> "https://twitter.com/hashtag/${updatedText.subSequence(2, text.length)}?src=hashtag_click"
                            else -> ""
                        }
                    }
                    // Mode 8 opens the tapped text exactly as given.
                    8 -> updatedText
                    16 -> {
                        if (updatedText.startsWith("www"))
                            updatedText = "http://$updatedText"

                        updatedText
                    }
                    else -> ""
                }
                // An empty result stands for an unknown mode or feed type, so no activity is
                // started.
                if (updatedText != "") {
                    intent.data = Uri.parse(updatedText)
                    itemView.context.startActivity(intent)
                }
            }
        } catch (e: Exception) {
            Log.e("__social_detection__e", e.message)
        }

        publishDate.text = DateUtils.getRelativeDateAndTime(feedItem.publishDate)

        // Visibility is reset to VISIBLE first because a previous no-media bind may have left this
        // recycled view GONE.
        image.visibility = View.VISIBLE
        // Video is checked before image, so an item that sets both flags is shown as a video with
        // its overlay.
        when {
            feedItem.hasVideo -> configureVideo(feedItem)
            feedItem.hasImage -> configureImage(feedItem)
            else -> {
                image.visibility = View.GONE
                configureNoMedia()
            }
        }

        image.setOnClickListener {
            listener(feedItem, FeedFragment.SocialFeedInteractionKey.TAPPED)
        }

        shareButton.setOnClickListener {
            listener(feedItem, FeedFragment.SocialFeedInteractionKey.SHARED)
        }
    }

    private fun configureImage(item: FeedItem) {
        loadImage(item)
        setVideoOverlayVisibility(false)
    }

    /**
     * Glide sizes the request to the item's image width and height, fits it inside the view and
     * cross-fades it into the image widget.
     */
    private fun loadImage(item: FeedItem): ViewTarget<ImageView, Drawable> =
        Glide.with(itemView.context)
            .load(item.mediaContentUrl)
            .apply(RequestOptions.overrideOf(item.imageWidth, item.imageHeight))
            .apply(RequestOptions.fitCenterTransform())
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(image)

    private fun configureVideo(item: FeedItem) {
        loadImageFromVideo(item)
        setVideoOverlayVisibility(true)
    }

    /**
     * Implementations load a still for video items into the image widget, or may do nothing.
     */
    protected abstract fun loadImageFromVideo(feedItem: FeedItem)

    protected fun setVideoOverlayVisibility(isVisible: Boolean) {
        videoOverlay.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun configureNoMedia() {
        setVideoOverlayVisibility(false)
    }
}
