package com.daldalor.fan_engine.api.models.instadium

import com.daldalor.fan_engine.managers.AppStringManager

/**
 * The tabs of the in-stadium screen. Names are matched against the "fan_stream_tabs" resource.
 */
enum class StadiumTabEnum(private val titleKey: String) {
    FAN_STREAM("fanstream.title"),
    CHALLENGES("challenges.title"),
    TRIVIA("trivia.title"),
    RANKINGS("superfans.title"),
    THE_SPOILER("paris.spoiler.match.label");

    /**
     * The tab title, read from the app strings.
     */
    val titleId: String
        get() = AppStringManager.getString(titleKey)
}
