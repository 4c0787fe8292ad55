/*
 * Shows one challenge entry as a tappable card, with an image for photo entries and a still frame
 * plus a video marker otherwise. setEntry must run before the view is created, since onCreateView
 * inflates the binding and at once calls refreshUi, which reads both.
 */
package com.daldalor.fan_engine.fragments.in_stadium

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.activities.in_stadium.EntryDetailActivity
import com.daldalor.fan_engine.api.models.entry.Entry
import com.daldalor.fan_engine.databinding.LayoutChallengeEntryPostBinding
import com.daldalor.fan_engine.fragments.BaseFragment
import com.daldalor.fan_engine.utilities.ImageHelper

class ChallengeResponsesFragment : BaseFragment() {
    /**
     * Unset until setEntry is called; reading it earlier throws.
     */
    private lateinit var e: Entry
    lateinit var layout: LayoutChallengeEntryPostBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layout = DataBindingUtil.inflate(
                layoutInflater,
                R.layout.layout_challenge_entry_post,
                container,
                false
        )

        // Needs layout assigned first, because refreshUi writes into the binding.
        refreshUi()

        return layout.root
    }

    override fun refreshUi() {
        super.refreshUi()

        // Photo entries show the image; otherwise the video's first frame is shown as a preview
        if(e.photoUrl != null) {
            ImageHelper.loadImage(context, e.photoUrl, layout.contentImageView)
            layout.contentImageView.visibility = View.VISIBLE
            layout.videoView.visibility = View.GONE
            layout.isVideo.visibility = View.GONE
        } else {
            layout.contentImageView.visibility = View.GONE

            // The frame is fetched again on each refresh and only used as a background, so nothing
            // plays here.
            val frame = ImageHelper.getFrameFromVideo(e.videoUrl)
            layout.videoView.background = BitmapDrawable(context?.resources, frame)
            layout.videoView.visibility = View.VISIBLE
            layout.isVideo.visibility = View.VISIBLE
        }

        // Each refresh replaces this listener; a tap opens the detail screen for the entry's id
        // and type.
        layout.root.setOnClickListener {
            val intent: Intent = EntryDetailActivity.getIntent(context, null, e.id, e.entryType)
            startActivity(intent)
        }
    }

    fun setEntry(e: Entry) {
        this.e = e
    }
}
