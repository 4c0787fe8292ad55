/*
 * Holds one Gson-mapped feed entry, with SerializedName mapping the snake_case JSON keys onto
 * these properties.
 */
package com.daldalor.fan_engine.api.models.feed

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Only mediaContentUrl is nullable; has_image, has_media and has_video come from the server and
 * are not derived from the URL or sizes.
 */
data class FeedItem(
    val title: String,
    val link: String,
    val author: String,
    val description: String,
    @SerializedName("publication_date")
    val publishDate: Date,
    @SerializedName("media_content")
    val mediaContentUrl: String?,
    val importable: Boolean,
    @SerializedName("image_height")
    val imageHeight: Int,
    @SerializedName("image_width")
    val imageWidth: Int,
    @SerializedName("has_image")
    val hasImage: Boolean,
    @SerializedName("has_media")
    val hasMedia: Boolean,
    @SerializedName("has_video")
    val hasVideo: Boolean,
    @SerializedName("video_height")
    val videoHeight: Int,
    @SerializedName("video_width")
    val videoWidth: Int,
)
