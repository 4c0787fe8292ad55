/*
 * Base holder for social-network feed rows. It looks up the shared views once and binds the author
 * name and a circle-cropped profile icon. It also styles a follow button through hooks that each
 * subclass supplies. For video items it shows a placeholder, then extracts the first frame in a
 * background coroutine, taking it from the shared bitmap cache when present and from
 * MediaMetadataRetriever otherwise. The frame is scaled to the display width and handed back to
 * the main thread, where it is applied only if the holder still shows that item.
 */
package com.daldalor.fan_engine.adapters.feed.ViewHolder

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.util.LruCache
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.api.models.feed.Feed
import com.daldalor.fan_engine.api.models.feed.FeedItem
import com.daldalor.fan_engine.fragments.FeedFragment
import com.daldalor.fan_engine.utilities.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.tylersuehr.socialtextview.SocialTextView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

abstract class SocialFeedRecyclerViewHolder(
    feed: Feed,
    bitmapCache: LruCache<String, Bitmap>,
    listener: (FeedItem, FeedFragment.SocialFeedInteractionKey) -> Unit,
    itemView: View
) : FeedRecyclerAdapterViewHolder(
    feed,
    bitmapCache,
    listener,
    itemView
) {

    final override val description: SocialTextView
    final override val image: ImageView
    final override val videoOverlay: View
    final override val publishDate: TextView
    final override val shareButton: Button

    abstract fun getStartIconDrawable(): Drawable?
    abstract fun getEndIconDrawable(): Drawable?
    abstract fun getBackgroundDrawableId(): Int
    abstract fun getSocialFollowButtonText(): String
    abstract fun getTextColorId(): Int

    /**
     * The views are looked up once per holder rather than on every bind, so every layout used with
     * a subclass must contain all five ids.
     */
    init {
        description = itemView.findViewById(R.id.description)
        image = itemView.findViewById(R.id.image)
        videoOverlay = itemView.findViewById(R.id.videoOverlay)
        publishDate = itemView.findViewById(R.id.publishDate)
        shareButton = itemView.findViewById(R.id.shareButton)
    }

    override fun bind(feedItem: FeedItem) {
        super.bind(feedItem)

        itemView.findViewById<TextView>(R.id.author).text = feedItem.author

        // The icon URL comes from the feed rather than the item, so every row bound by this holder
        // shows the same profile icon.
        Glide.with(itemView.context)
                .load(feed?.profileIconUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(itemView.findViewById<ImageView>(R.id.profileIcon))

        bindSocialFollowButton(feedItem)

    }

    private fun bindSocialFollowButton(feedItem: FeedItem) {

        // The base class resolves the two id hooks through ContextCompat on every bind, so they
        // must return valid drawable and color resource ids.
        val socialFollowButton = itemView.findViewById<Button>(R.id.socialFollowButton)

        // The start hook fills the left slot and the end hook the right slot, and the top and
        // bottom slots are cleared.
        socialFollowButton.setCompoundDrawablesWithIntrinsicBounds(
                getStartIconDrawable(), null, getEndIconDrawable(), null)

        socialFollowButton.background =
                ContextCompat.getDrawable(itemView.context,
                        getBackgroundDrawableId())

        socialFollowButton.text = getSocialFollowButtonText()
        socialFollowButton.setTextColor(ContextCompat.getColor(itemView.context, getTextColorId()))

        // The listener is replaced on each bind so that it captures the item currently shown and
        // reports FOLLOWED for it.
        socialFollowButton.setOnClickListener { listener.invoke(
                feedItem, FeedFragment.SocialFeedInteractionKey.FOLLOWED)}
    }

    override fun loadImageFromVideo(feedItem: FeedItem) {

        // Fit the video frame to the display width, keeping its aspect ratio
        val deviceWidth = itemView.context.resources.displayMetrics.widthPixels
        // The multiplication runs before the integer division to keep precision: a 1080 px display
        // and a 1920x1080 video give 1080*1080/1920 = 607 after truncation.
        val scaledHeight = deviceWidth * feedItem.videoHeight / feedItem.videoWidth

        image.layoutParams.width = deviceWidth
        image.layoutParams.height = scaledHeight
        videoOverlay.layoutParams.width = deviceWidth
        videoOverlay.layoutParams.height = scaledHeight
        // The placeholder is set right away so a recycled row does not keep showing the previous
        // item's frame while the new one loads.
        image.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.team_logo_large))

        // The job runs outside the main thread and is not tied to this holder's lifetime, which is
        // why the item check below guards the result.
        loadVideoImageJob = GlobalScope.async {

            feedItem.mediaContentUrl?.let { mediaContentUrl ->
                var thumb: Bitmap?

                thumb = bitmapCache[mediaContentUrl]
                // A cache hit skips the network read, and a successful extraction stores its frame
                // in the cache for later binds.
                if (thumb == null)
                    thumb = loadVideoBitmapFromUrl(mediaContentUrl)
                if (thumb == null)
                    // With no URL or a failed extraction, the placeholder stays and the overlay is
                    // left as it was.
                    return@let

                // The frame is scaled to the same size the layout params were given above, so it
                // fills the view exactly.
                val scaledThumb =
                    Bitmap.createScaledBitmap(thumb, deviceWidth, scaledHeight, true)

                // Views may only be touched on the main thread, and only while this holder still
                // shows the item the frame was extracted for.
                Utils.runOnMainThread(Runnable {
                    if (item !== feedItem) return@Runnable
                    image.setImageBitmap(scaledThumb)
                    setVideoOverlayVisibility(true)
                })
            }

        }

    }

    /**
     * This does a blocking network read, so it must be called off the main thread. It asks for the
     * frame closest to time 0, and any exception yields null. If no frame is found, LruCache.put
     * throws on the null value, and the catch turns that into a null result as well. The retriever
     * is released on both paths.
     */
    fun loadVideoBitmapFromUrl(videoUrl: String) : Bitmap? {

        val mediaMetadataRetriever = MediaMetadataRetriever()
        var bitmap: Bitmap? = null

        try {

            mediaMetadataRetriever.setDataSource(videoUrl, HashMap())
            bitmap = mediaMetadataRetriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST)
            bitmapCache.put(videoUrl, bitmap)

        } catch (e: Exception) {
            print(e.message)
            return null
        } finally {
            mediaMetadataRetriever.release()
        }

        return bitmap

    }

}
