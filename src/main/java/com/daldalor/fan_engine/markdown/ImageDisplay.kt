/*
 * Turns each markdown image item into a platform image view. The view spans the full width, takes
 * its height from the loaded image's proportions and uses the item's alt text as its content
 * description; ImageHelper loads the item's url into it.
 */
package com.daldalor.fan_engine.markdown

import android.content.Context
import android.text.Spanned
import android.view.View
import android.view.ViewGroup

import com.daldalor.fan_engine.utilities.ImageHelper
import com.m2mobi.markymark.DisplayItem
import com.m2mobi.markymark.InlineConverter

/**
 * Shows a markdown image (see ImageRule) across the full width, its height following the image.
 */
class ImageDisplay(private val context: Context?) : DisplayItem<View, ImageView, Spanned> {

    override fun create(imageView: ImageView, inlineConverter: InlineConverter<Spanned>): View {
        // Fully qualified because ImageView here names the markdown image item whose alt and url
        // feed the view.
        val view = android.widget.ImageView(context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Together with the wrap_content height, this lets the height follow the image's aspect
        // ratio at full width.
        view.adjustViewBounds = true
        view.contentDescription = imageView.alt
        ImageHelper.loadImage(context, imageView.url, view)
        return view
    }
}
