/*
 * Feed query options, each null by default so callers set only some.
 */
package com.daldalor.fan_engine.api.models.feed

class GetFeedsRequest(
    val isSocial: Boolean? = null,
    val type: FeedType? = null,
    val limit: Number? = null,
    val page: Number? = null,
    val excludeNonVisibleInFan: Boolean? = null
)
