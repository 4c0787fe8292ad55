/*
 * Maps the server's feed_type strings onto constants through SerializedName; the names must match
 * exactly.
 */
package com.daldalor.fan_engine.api.models.feed

import com.google.gson.annotations.SerializedName

enum class FeedType {
    @SerializedName("Facebook")
    FACEBOOK,

    @SerializedName("Instagram")
    INSTAGRAM,

    @SerializedName("Twitter")
    TWITTER,

    @SerializedName("Photos")
    PHOTOS,

    @SerializedName("Videos")
    VIDEOS
}
