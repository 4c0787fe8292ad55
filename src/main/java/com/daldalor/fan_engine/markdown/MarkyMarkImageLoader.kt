package com.daldalor.fan_engine.markdown

import com.daldalor.fan_engine.utilities.ImageHelper
import com.m2mobi.markymarkandroid.ImageLoader

/**
 * Loads the images of markdown text with the app's ImageHelper.
 */
class MarkyMarkImageLoader : ImageLoader {
    override fun loadImage(imageView: android.widget.ImageView?, url: String?) {
        ImageHelper.loadImage(imageView?.context, url, imageView)
    }
}
