/*
 * Gson-mapped feed with extension checks that sort a feed into social or media by its type alone.
 */
package com.daldalor.fan_engine.api.models.feed

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Locale

/**
 * type is nullable, so a feed_type string that Gson matches to no FeedType constant leaves it
 * null.
 */
data class Feed(
    @SerializedName("feed_type")
    val type: FeedType?,
    @SerializedName("account_id")
    val accountId: String,
    val url: String,
    val enabled: Boolean,
    val name: String,
    @SerializedName("profile_icon")
    val profileIconUrl: String,
    @SerializedName("tabbar_icon")
    val tabBarIconUrl: String?,
    @SerializedName("default_number_of_items")
    val defaultNumberOfItems: Int,
    @SerializedName("is_social")
    val isSocial: Boolean,
    val locale: Locale,
    val items: List<FeedItem>?
) : Serializable

// Derived from the feed type, independent of the serialized is_social flag.
fun Feed.isSocial(): Boolean = type == FeedType.FACEBOOK || type == FeedType.TWITTER || type == FeedType.INSTAGRAM

/**
 * Any type outside the three social ones counts as media, so PHOTOS, VIDEOS and a null type all
 * return true.
 */
fun Feed.isMedia(): Boolean = !isSocial()
